// Stand-in for the vendor game SDK's permission-module logger.
package gsdk.impl.compliance.permission;

import android.util.Log;

public final class PermissionLogger {
    private PermissionLogger() {
    }

    public static void debug(String tag, String message) {
        Log.d("gsdk.Permission." + tag, message);
    }

    public static void error(String tag, String message) {
        Log.e("gsdk.Permission." + tag, message);
    }
}
