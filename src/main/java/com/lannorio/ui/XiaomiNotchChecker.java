/*
 * Answers NotchChecker's screen-cutout queries for one device family by reading vendor system
 * properties through reflection on the hidden android.os.SystemProperties class, and by measuring
 * the screen for a few model strings. hasNotch and isFoldScreen fall back to false when the
 * reflective call throws. getNotchRect returns null whenever it cannot work out a rectangle, so
 * callers must handle a null result.
 */
package com.lannorio.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import java.lang.reflect.Method;

final class XiaomiNotchChecker implements NotchChecker {

    @Override
    public final boolean isSdkAtLeastP() {
        // Level 28 is the API level that Build.VERSION_CODES.P stands for.
        return Build.VERSION.SDK_INT >= 28;
    }

    @Override
    public final boolean hasNotch(Context context) {
        final String KEY_NOTCH = "ro.miui.notch";
        // Stays 0 if the reflective lookup throws, so an exception gives false instead of
        // propagating to the caller.
        int result = 0;
        try {
            ClassLoader classLoader = context.getClassLoader();
            Class<?> clz = classLoader.loadClass("android.os.SystemProperties");
            Class[] paramTypes = {String.class, int.class};
            Method getInt = clz.getMethod("getInt", paramTypes);
            Object[] params = {KEY_NOTCH, 0};
            // getInt is static, so the receiver argument is ignored, and the 0 passed in params is
            // returned when the property is unset.
            Object o = getInt.invoke(clz, params);
            if (o == null) {
                return false;
            }
            result = (int) o;
        } catch (Exception e) {
            Log.e("XiaomiNotch", "hasNotch throw exception.", e);
        }
        return result == 1;
    }

    @Override
    public final boolean isFoldScreen() {
        int foldType = 0;
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getDeclaredMethod("getInt", String.class, int.class);
            foldType = (int) get.invoke(clazz, "persist.sys.muiltdisplay_type", 0);
        } catch (Exception e) {
            Log.e("Oasis.UI", "[XiaomiNotch]Get foldType failed.", e);
        }

        // Only the exact value 2 counts; the 0 default, a failed lookup and any other value all
        // give false.
        return foldType == 2;
    }

    @Override
    public final int[] getNotchRect(Context context) {
        // For these model strings the rectangle is derived from screen sizes; every other model
        // reads the platform notch_height dimension below.
        if (Build.MODEL.contains("PLAY") || Build.MODEL.contains("Redmi 6 Pro")) {

            int[] screenRealSize = ScreenUtils.getRealScreenSize(
                    ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
            );
            Rect rect = ScreenUtils.getVisibleFrame(context);

            // Goes on only when the visible frame's width plus height reaches the real screen's,
            // so a 1080x2280 screen needs a frame summing to at least 3360; a smaller frame gives
            // null.
            if (rect.width() + rect.height() >= screenRealSize[0] + screenRealSize[1]){
                WindowManager windowManager = (WindowManager) context.getSystemService(
                        Context.WINDOW_SERVICE);
                int notchSize = ScreenUtils.getNotchSize(context);
                if (windowManager == null) {
                    return null;
                }

                Display display = windowManager.getDefaultDisplay();
                int[] screenRealSizes = ScreenUtils.getRealScreenSize(display);
                int width = screenRealSizes[0];
                int height = screenRealSizes[1];

                // Each rotation trims notchSize from a different side; with a 1080x2280 screen and
                // notchSize 80, ROTATION_0 gives {0, 80, 1080, 2200}.
                switch (display.getRotation()) {
                    case Surface.ROTATION_0:
                        return new int[] { 0, notchSize, width, height - notchSize };
                    case Surface.ROTATION_90:
                        return new int[] { notchSize, 0, width - notchSize, height };
                    case Surface.ROTATION_180:
                        return new int[] { 0, 0, width, height - notchSize };
                    case Surface.ROTATION_270:
                        return new int[] { 0, 0, width - notchSize, height };
                    default:
                        return new int[] { 0, 0, width, height };
                }
            } else {
                return null;
            }
        }
        Resources resources = context.getResources();
        // getIdentifier returns 0 when the dimension does not exist, which leads to the null
        // below.
        int resourceId = resources.getIdentifier("notch_height", "dimen", "android");
        if (resourceId > 0) {
            return ScreenUtils.getRectFromHeight(resources.getDimensionPixelSize(resourceId));
        }
        return null;
    }

}
