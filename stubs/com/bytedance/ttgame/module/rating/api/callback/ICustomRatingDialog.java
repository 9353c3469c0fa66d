// Stand-in for the vendor game SDK's call to show the game's own rating dialog.
package com.bytedance.ttgame.module.rating.api.callback;

public interface ICustomRatingDialog {
    void onCustomRatingShow();
}
