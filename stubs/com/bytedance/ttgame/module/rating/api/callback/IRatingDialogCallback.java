// Stand-in for the vendor game SDK's handler of the game's own rating dialog: the game reports
// its dialog's events here.
package com.bytedance.ttgame.module.rating.api.callback;

public interface IRatingDialogCallback {
    void onDialogShow();

    void onDialogDismiss();

    void onPraiseBtnClick();

    void onFeedbackBtnClick();
}
