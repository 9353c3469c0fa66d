// Stand-in for the vendor game SDK's notice (announcement) service interface.
package com.bytedance.ttgame.module.notice.api;

import android.app.Activity;

import com.bytedance.ttgame.base.GSDKError;

import java.util.HashMap;

public interface INoticeService {
    interface FetchNoticesCallback {
        void onSuccess(ResponseData responseData);

        void onFail(GSDKError gsdkError);
    }

    void fetchNotices(Activity activity, HashMap<String, String> params, FetchNoticesCallback callback);
}
