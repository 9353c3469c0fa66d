// Stand-in for the vendor game SDK's share-panel callback, with its empty implementation.
package com.bytedance.ttgame.module.share.api.panel;

import com.bytedance.ttgame.module.share.api.entity.TTShareResult;

public interface OnTTPanelActionCallback {
    void onPanelDismissByShareCanel(TTShareResult result);

    class EmptyPanelActionCallback implements OnTTPanelActionCallback {
        @Override
        public void onPanelDismissByShareCanel(TTShareResult result) {
        }
    }
}
