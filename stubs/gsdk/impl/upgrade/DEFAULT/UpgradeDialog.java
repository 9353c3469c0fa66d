// Stand-in for the SDK's upgrade module dialog for a device without network: Retry runs the retry.
package gsdk.impl.upgrade.DEFAULT;

import android.app.Activity;
import android.app.AlertDialog;

public final class UpgradeDialog {
    private UpgradeDialog() {
    }

    public static void showNoNetworkDialog(Activity activity, String from, Runnable retry) {
        new AlertDialog.Builder(activity)
                .setTitle("No network")
                .setMessage("The update needs a network connection.")
                .setCancelable(false)
                .setPositiveButton("Retry", (dialog, which) -> retry.run())
                .show();
    }
}
