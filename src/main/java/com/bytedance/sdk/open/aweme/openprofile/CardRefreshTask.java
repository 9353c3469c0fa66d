/*
 * Runs the last step of playing a card video after PlayVideoCallback has cached the refreshed
 * list. It reads every argument through the callback's PlayVideoTask, reports a play event, then
 * asks ProfileCardManager to play the video at the stored position.
 */
package com.bytedance.sdk.open.aweme.openprofile;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CardRefreshTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    final PlayVideoCallback callback;

    CardRefreshTask(PlayVideoCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "5757ad316e39496f6318fab7fa2c4690") != null) {
            return;
        }
        // The video id is looked up in the freshly cached list at videoPosition. The role is
        // "personal" when the viewer is the card's host and "others" otherwise.
        ProfileCardEvents.INSTANCE.reportVideoPlay(
                "",
                callback.playVideoTask.model.hostOpenId,
                callback.playVideoTask.model.showCardOpenId,
                callback.playVideoTask.model.isHost ? "personal" : "others",
                callback.playVideoTask.openProfileImpl.getVideoIdAt(callback.playVideoTask.model, callback.playVideoTask.videoPosition));
        ProfileCardManager.getInstance().
                playVideo(callback.playVideoTask.activity,
                        callback.playVideoTask.model.showCardOpenId,
                        callback.playVideoTask.videoPosition,
                        callback.playVideoTask.videoModel,
                        callback.playVideoTask.listener);
    }
}
