// Stand-in for the vendor game SDK's image review callback.
package com.bytedance.ttgame.module.mediaupload.api;

import com.bytedance.ttgame.base.GSDKError;

public interface ReviewImgCallback {
    void onReviewSuccess(ReviewImageResult result);

    void onReviewFailed(GSDKError error);
}
