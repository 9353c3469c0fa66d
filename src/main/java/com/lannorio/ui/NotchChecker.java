package com.lannorio.ui;

import android.content.Context;

/**
 * Tells whether the screen has a notch or folds, and where the area beside the notch lies.
 */
interface NotchChecker {
    boolean isSdkAtLeastP();

    boolean hasNotch(Context context);

    boolean isFoldScreen();

    /**
     * The {x, y, width, height} of the screen area beside the notch, or null when unknown.
     */
    int[] getNotchRect(Context context);
}
