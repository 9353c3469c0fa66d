// Stand-in for the vendor game SDK's listener of the engine's upgrade dialog.
package com.bytedance.ttgame.module.thanos.api.v2.customui;

public interface DialogNewListener {
    void clickConfirm();

    void clickCancel();
}
