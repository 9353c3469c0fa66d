package com.lannorio.ui;

import android.content.Context;
import android.os.Build;

/**
 * Tells whether the screen has a notch or folds, and where the area beside the notch lies.
 */
interface NotchChecker {
    /**
     * The checker for the device's maker: XiaomiNotchChecker on Xiaomi devices, null elsewhere.
     */
    static NotchChecker forDevice() {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER) ? new XiaomiNotchChecker() : null;
    }

    boolean isSdkAtLeastP();

    boolean hasNotch(Context context);

    boolean isFoldScreen();

    /**
     * The {x, y, width, height} of the screen area beside the notch, or null when unknown.
     */
    int[] getNotchRect(Context context);
}
