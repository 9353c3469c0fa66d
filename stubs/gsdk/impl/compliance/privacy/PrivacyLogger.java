// Stand-in for the vendor game SDK's privacy-module logger.
package gsdk.impl.compliance.privacy;

import android.util.Log;

public final class PrivacyLogger {
    private PrivacyLogger() {
    }

    public static void debug(String tag, String message) {
        Log.d("gsdk.Privacy." + tag, message);
    }

    public static void info(String tag, String message) {
        Log.i("gsdk.Privacy." + tag, message);
    }
}
