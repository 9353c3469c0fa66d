// Stand-in for the vendor game SDK's real-name (identity verification) service interface.
package com.bytedance.ttgame.module.compliance.api.realname;

import android.app.Activity;

import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.module.compliance.api.realname.callback.IRealNameCallback;
import com.bytedance.ttgame.module.compliance.api.realname.pojo.IRealVerifyListener;
import com.bytedance.ttgame.module.compliance.api.realname.pojo.RealNameResult;

public interface IRealNameService {
    void requestComplianceRealNameAuth(Activity activity, IRealNameCallback callback);

    void checkResult(Activity activity, ICallback<RealNameResult> callback);

    void hasVerified(Activity activity, IRealVerifyListener listener);
}
