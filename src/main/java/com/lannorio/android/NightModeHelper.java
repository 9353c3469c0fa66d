/*
 * Reports whether the device's eye-protection or night-light display mode is on, by reading one
 * brand-specific entry from the platform settings tables. isEyeProtectionEnabled gets the brand
 * and model from DeviceInfoAgent and switches on the exact brand string. Most brands map to one
 * key in the System, Secure or Global table, read by a helper that treats only a stored 1 as on.
 * HUAWEI alone decodes a mode value and, for scheduled mode, compares the clock against a start
 * and end time. Brands not listed, and any missing or unreadable setting, give false.
 * openDisplaySettings opens the matching settings screen from the activity that
 * ActivityManager.getActivity() returns.
 */
package com.lannorio.android;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import com.lannorio.Logger.Logger;

import java.util.Calendar;

public abstract class NightModeHelper{

    /**
     * Uses the application context from OasisApplication, so it can be called before any activity
     * exists. A null brand would make the string switch throw NullPointerException.
     */
    public static boolean isEyeProtectionEnabled() {
        boolean isEnable = false;

        Context context = OasisApplication.getOasisApplicationContext();
        ContentResolver resolver = context.getContentResolver();
        String deviceModel = DeviceInfoAgent.getInstance().getDeviceModel();
        String deviceBrand = DeviceInfoAgent.getInstance().getDeviceBrand();
        Logger.d("DeviceSetting", "device info,deviceModel:" + deviceModel + "  brand:" + deviceBrand);
        // Cases match the exact, case-sensitive brand text, so "docomo" and "DOCOMO" each need a
        // label, and a brand such as "oppo" falls through to false.
        switch (deviceBrand){
            case "OnePlus":
            case "Android":
            case "google":
            case "motorola":
            case "lge":
            case "docomo":
            case "DOCOMO":
            case "nubia":
                isEnable = isSecureSettingEnabled(context, resolver, "night_display_activated");
                break;
            case "samsung":
                isEnable = isSystemSettingEnabled(context, resolver, "blue_light_filter");
                break;
            case "realme":
            case "OPPO":
                isEnable = isSystemSettingEnabled(context, resolver, "color_eyeprotect_enable");
                break;
            case "HUAWEI":
                try {
                    // getInt without a default throws SettingNotFoundException when the key is
                    // missing or not an integer, which the catch below turns into false.
                    int mode = Settings.System.getInt(resolver, "eyes_protection_mode");
                    Logger.d("DeviceSetting", "mode:" + String.valueOf(mode));
                    if (mode == 0) {           //关闭
                        isEnable = false;
                    } else if (mode == 1) {    //打开
                        isEnable = true;
                    } else if (mode == 3) {     //定时
                        // Start and end are compared with currentTime, so they are read as minutes
                        // since midnight.
                        int startTime = Settings.System.getInt(resolver, "eye_comfort_starttime");
                        int endTime = Settings.System.getInt(resolver, "eye_comfort_endtime");
                        Calendar calendar = Calendar.getInstance();
                        int hour = calendar.get(Calendar.HOUR_OF_DAY);
                        int minute = calendar.get(Calendar.MINUTE);
                        // For example 22:30 gives 22 * 60 + 30 = 1350.
                        int currentTime = hour * 60 + minute;
                        Logger.d("DeviceSetting", "currentTime:" + String.valueOf(currentTime));
                        // Enabled inside the window from start to end, which may run past midnight.
                        if (startTime <= endTime ? (currentTime >= startTime && currentTime <= endTime) : (currentTime >= startTime || currentTime <= endTime)) {
                            // With start 1320 and end 420 the window wraps midnight: 1350 passes
                            // the start test and 300 passes the end test, while 600 passes neither
                            // and leaves false.
                            isEnable = true;
                        }
                    }
                } catch (Settings.SettingNotFoundException e) {
                    e.printStackTrace();
                }
                break;
            case "vivo":
                // This one vivo model uses the Secure-table key shared with the first group of
                // brands; every other vivo model reads a System-table key.
                if ("V2012A".equals(deviceModel)) {
                    isEnable = isSecureSettingEnabled(context, resolver, "night_display_activated");
                } else {
                    isEnable = isSystemSettingEnabled(context, resolver, "color_regulate_limit_state");
                }
                break;
            case "SMARTISAN":
                isEnable = isGlobalSettingEnabled(context, resolver, "protect_eyes_enable");
                break;
            case "Xiaomi":
                isEnable = isSystemSettingEnabled(context, resolver, "screen_paper_mode_enabled");
                break;

            case "asus":
                isEnable = isSystemSettingEnabled(context, resolver, "any_color_mode_activated");
                break;
        }
        return isEnable;
    }

    /**
     * Only a stored value of exactly 1 counts as on; a value such as 2, a missing key, a
     * non-integer value or any other throwable all yield false. The context argument is not read.
     */
    private static boolean isSystemSettingEnabled(Context context, ContentResolver resolver, String key) {
        try {
            return Settings.System.getInt(resolver, key) == 1;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        } catch (Throwable t) {
        }
        return false;
    }

    /**
     * Same rule as the System-table helper, applied to the Global table.
     */
    private static boolean isGlobalSettingEnabled(Context context, ContentResolver resolver,String key){
        try {
            return Settings.Global.getInt(resolver, key) == 1;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        } catch (Throwable t) {
        }
        return false;
    }

    /**
     * Same rule as the System-table helper, applied to the Secure table.
     */
    private static boolean isSecureSettingEnabled(Context context, ContentResolver resolver, String key){
        try {
            return Settings.Secure.getInt(resolver, key) == 1;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        } catch (Throwable t) {
        }
        return false;
    }

    /**
     * From API 26 it opens the night-display screen by its action string; older releases get the
     * general display settings. An activity is required, because ActivityManager.getActivity() is
     * the one that starts the intent.
     */
    public static void openDisplaySettings() {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent("android.settings.NIGHT_DISPLAY_SETTINGS");
        } else {
            intent = new Intent(Settings.ACTION_DISPLAY_SETTINGS);
        }
        ActivityManager.getActivity().startActivity(intent);
    }

}
