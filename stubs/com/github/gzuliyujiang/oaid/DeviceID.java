// Stand-in for the Android_CN_OAID library's OAID entry point (published on JitPack only, which
// this build cannot reach). Only the members that the app calls. The OAID comes from the device's
// system: here, the value that the ROM publishes in Settings.Global "oaid".
package com.github.gzuliyujiang.oaid;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

public final class DeviceID {
    private DeviceID() {
    }

    public static boolean supportedOAID(Context context) {
        return !TextUtils.isEmpty(systemOAID(context));
    }

    /**
     * Answers at once: the OAID, or an error on a device that publishes none.
     */
    public static void getOAID(Context context, IGetter getter) {
        String oaid = systemOAID(context);
        if (TextUtils.isEmpty(oaid)) {
            getter.onOAIDGetError(new Exception("OAID is not supported on this device"));
            return;
        }
        DeviceIdentifier.oaid = oaid;
        getter.onOAIDGetComplete(oaid);
    }

    private static String systemOAID(Context context) {
        return Settings.Global.getString(context.getContentResolver(), "oaid");
    }
}
