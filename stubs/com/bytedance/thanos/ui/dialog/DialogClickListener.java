// Stand-in for the hot-update engine's dialog button listener.
package com.bytedance.thanos.ui.dialog;

public interface DialogClickListener {
    void clickConfirm();

    void clickCancel();
}
