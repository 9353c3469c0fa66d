// Stand-in for the vendor game SDK's share-event callback, with its empty implementation: the
// share's result, and, for a video share, the download of a remote video, a permission granted for
// it and the share's status.
package com.bytedance.ttgame.module.share.api.callback;

import com.bytedance.ttgame.module.share.api.entity.TTShareDownloadStatus;
import com.bytedance.ttgame.module.share.api.entity.TTShareModel;
import com.bytedance.ttgame.module.share.api.entity.TTSharePermissionType;
import com.bytedance.ttgame.module.share.api.entity.TTShareResult;
import com.bytedance.ttgame.module.share.api.entity.TTShareStatus;

public interface TTShareEventCallback {
    void onShareResultEvent(TTShareResult result);

    void onDownloadEvent(TTShareDownloadStatus status, String url, TTShareModel model);

    void onPermissionGrantedEvent(TTSharePermissionType permissionType, TTShareModel model, String permission);

    void onStatusEvent(TTShareStatus status);

    class EmptyShareEventCallBack implements TTShareEventCallback {
        @Override
        public void onShareResultEvent(TTShareResult result) {
        }

        @Override
        public void onDownloadEvent(TTShareDownloadStatus status, String url, TTShareModel model) {
        }

        @Override
        public void onPermissionGrantedEvent(TTSharePermissionType permissionType, TTShareModel model, String permission) {
        }

        @Override
        public void onStatusEvent(TTShareStatus status) {
        }
    }
}
