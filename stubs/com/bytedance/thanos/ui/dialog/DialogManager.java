// Stand-in for the hot-update engine's upgrade dialog: an Android dialog with the title, the content
// and the splash image as icon; the confirm button says buttonInfo (or OK); dialog type 1 is a forced
// upgrade, which cannot be cancelled.
package com.bytedance.thanos.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;

public final class DialogManager {
    public static final int DIALOG_TYPE_FORCE = 1;

    private DialogManager() {
    }

    public static void showCheckDialog(Activity activity, int splashId, int dialogType, String title, String content,
                                       DialogClickListener listener, String buttonInfo) {
        activity.runOnUiThread(() -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(content)
                    .setCancelable(false)
                    .setPositiveButton(TextUtils.isEmpty(buttonInfo) ? activity.getString(android.R.string.ok) : buttonInfo,
                            (dialog, which) -> listener.clickConfirm());
            if (splashId != 0) {
                builder.setIcon(splashId);
            }
            if (dialogType != DIALOG_TYPE_FORCE) {
                builder.setNegativeButton(android.R.string.cancel, (dialog, which) -> listener.clickCancel());
            }
            builder.show();
        });
    }
}
