// Stand-in for the vendor game SDK's permission mediator: after Android answers a permission
// request, a refusal is told to the player in a toast, the permanent-refusal text (go to the
// settings) when Android will not ask again, else the refusal text. The once-refused text is for
// the SDK's own dialogs, which the stand-in does not show.
package com.bytedance.ttgame.framework.module.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.widget.Toast;

public final class PermissionMediator {
    private PermissionMediator() {
    }

    public static void dispatchPermissionResultNew(String scene, Activity activity, int requestCode, String[] permissions,
                                                   int[] grantResults, String onceTip, String refusedTip, String permanentTip) {
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                String tip = activity.shouldShowRequestPermissionRationale(permissions[i]) ? refusedTip : permanentTip;
                if (tip != null) {
                    Toast.makeText(activity, tip, Toast.LENGTH_LONG).show();
                }
                return;
            }
        }
    }
}
