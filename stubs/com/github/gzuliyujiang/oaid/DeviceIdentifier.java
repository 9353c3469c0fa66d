// Stand-in for the Android_CN_OAID library's device identifiers (published on JitPack only, which
// this build cannot reach). Only the members that the app calls, each read from the system.
package com.github.gzuliyujiang.oaid;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaDrm;
import android.os.Build;
import android.provider.Settings;

import java.util.UUID;

public final class DeviceIdentifier {
    /**
     * The OAID of the last successful DeviceID.getOAID call.
     */
    static volatile String oaid = "";

    private DeviceIdentifier() {
    }

    /**
     * Reads the OAID once at start, for getOAID to answer later.
     */
    public static void register(Application application) {
        DeviceID.getOAID(application, new IGetter() {
            @Override
            public void onOAIDGetComplete(String result) {
            }

            @Override
            public void onOAIDGetError(Exception error) {
                android.util.Log.w("DeviceIdentifier", "no OAID: " + error.getMessage());
            }
        });
    }

    /**
     * A hash of the build's hardware fields: the same on devices of one model and build.
     */
    public static String getPseudoID() {
        String fields = Build.BOARD + Build.BRAND + Build.DEVICE + Build.HARDWARE + Build.MANUFACTURER
                + Build.MODEL + Build.PRODUCT + Build.ID;
        return new UUID(fields.hashCode(), Build.FINGERPRINT.hashCode()).toString();
    }

    public static String getAndroidID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * A random id made on first use and kept in the app's preferences.
     */
    public static String getGUID(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("device_identifier", Context.MODE_PRIVATE);
        String guid = preferences.getString("guid", "");
        if (guid.isEmpty()) {
            guid = UUID.randomUUID().toString();
            preferences.edit().putString("guid", guid).apply();
        }
        return guid;
    }

    /**
     * Apps cannot read the IMEI since Android 10.
     */
    public static String getIMEI(Context context) {
        return "";
    }

    public static String getOAID(Context context) {
        return oaid;
    }

    /**
     * The device's Widevine id in hex, or "" where the device has no Widevine DRM.
     */
    public static String getWidevineID() {
        MediaDrm drm = null;
        try {
            drm = new MediaDrm(new UUID(0xEDEF8BA979D64ACEL, 0xA3C827DCD51D21EDL));
            StringBuilder hex = new StringBuilder();
            for (byte b : drm.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception | LinkageError e) {
            return "";
        } finally {
            if (drm != null) {
                drm.close();
            }
        }
    }
}
