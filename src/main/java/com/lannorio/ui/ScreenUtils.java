package com.lannorio.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Display;

/**
 * Screen sizes for the notch checkers.
 */
final class ScreenUtils {
    private ScreenUtils() {
    }

    /**
     * The display's {width, height} in pixels, system bars included.
     */
    static int[] getRealScreenSize(Display display) {
        Point size = new Point();
        display.getRealSize(size);
        return new int[] { size.x, size.y };
    }

    /**
     * The part of an activity's window that is not covered by system bars; an empty rect for any
     * other context.
     */
    static Rect getVisibleFrame(Context context) {
        Rect rect = new Rect();
        if (context instanceof Activity) {
            ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        }
        return rect;
    }

    /**
     * The notch is taken to be as tall as the status bar; 0 when the platform names no height.
     */
    static int getNotchSize(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * The {x, y, width, height} of the portrait screen below a notch of the given height.
     */
    static int[] getRectFromHeight(int notchHeight) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return new int[] { 0, notchHeight, metrics.widthPixels, metrics.heightPixels - notchHeight };
    }
}
