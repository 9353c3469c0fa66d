/*
 * Static helpers for screen geometry and window chrome: pixel sizes and dp conversion, status and
 * navigation bar colours and system UI flags, a circle radius and an inset rectangle derived from
 * the display, and a clickable coloured span in a TextView. The bar methods read an Activity's
 * Window and either overwrite or edit its decor view's system UI flags. getCenterRect builds on
 * dpToPx, and getRealScreenHeight falls back to getScreenHeight. Every method first calls
 * PatchProxy.proxy and, when that yields non-null, returns its value or returns early.
 */
package com.ss.android.bytedcert.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ss.android.bytedcert.R;
import com.ss.android.bytedcert.manager.AutoTestManager;

public class ScreenUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Reads the height from the resources' display metrics, which can leave out system bars;
     * getRealScreenHeight reports the full display instead.
     */
    public static int getScreenHeight(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true,
                "0b59752d68277c57e641886da267739b");
        if (result != null) {
            return (Integer) result.result;
        }
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * On API 17 and above getRealSize includes system bars; below 17 getSize gives the usable
     * area. If no WindowManager is returned, the resource metrics height is used.
     */
    public static int getRealScreenHeight(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true,
                "378cee2a9330195c61371ee886b40ca2");
        if (result != null) {
            return (Integer) result.result;
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return getScreenHeight(context);
        }

        Point outPoint = new Point();
        if (Build.VERSION.SDK_INT >= 17) {
            windowManager.getDefaultDisplay().getRealSize(outPoint);
        } else {
            windowManager.getDefaultDisplay().getSize(outPoint);
        }
        return outPoint.y;
    }

    public static int getScreenWidth(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true,
                "ba06a5a2f040977a294fd952c44af09b");
        if (result != null) {
            return (Integer) result.result;
        }
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Scales by the display density, so 3 dp at density 3.0 gives 9.0 px and at density 2.0 gives
     * 6.0 px.
     */
    public static float dpToPx(Context context, float dp) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Float(dp)}, null, changeQuickRedirect, true,
                "6d09dc2af32bde5996f97a26fe1ac478");
        if (result != null) {
            return (Float) result.result;
        }
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, context.getResources().getDisplayMetrics());
    }

    /**
     * 修改状态栏颜色，仅在6.0及以上版本生效
     *
     * @param colorString 状态栏颜色
     * @param context     当前的Activity
     */
    public static void setStatusBarColor(String colorString, Context context) {
        if (PatchProxy.proxy(new Object[]{colorString, context}, null, changeQuickRedirect, true,
                "cc59402a39e99afe5bfe12597e8d0742") != null) {
            return;
        }
        // Below API 23 nothing changes. colorString must be accepted by Color.parseColor, such as
        // "#FFFFFF", or parseColor throws; the context must be an Activity for the cast to
        // succeed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = ((Activity) context).getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor(colorString));
            // This replaces every system UI flag with the light status bar flag alone, so dark
            // icons are drawn and any flag set earlier, such as fullscreen layout, is cleared.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * The bar colour is set only on API 21+, but the icon contrast is chosen from the same colour
     * either way: white has luminance 1.0 and takes the light branch, black has 0.0 and takes the
     * dark branch.
     */
    public static void setStatusBarColorWithIcon(Activity activity, int color) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(color)}, null, changeQuickRedirect, true,
                "3086386db4431d36a0215739a845cf47") != null) {
            return;
        }
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }

        // calculateLuminance can convert color into grayColor from 0 to 1, < 0.5 and will be thinked as darkColor.
        if (ColorUtils.calculateLuminance(color) < 0.5) {
            // A dark color (luminance below 0.5) clears only the light status bar flag, on API
            // 23+ only.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility()
                        & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        } else {
            // Unlike the dark branch, which clears one bit and keeps the rest, the light branch
            // overwrites all flags with the light status bar flag alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }

    public static void setNavigationBarColor(Activity activity, int color) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(color)}, null, changeQuickRedirect, true,
                "00b90e23242c4eae1f2cbda3cd7b3187") != null) {
            return;
        }
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setNavigationBarColor(color);
        }

        // Starting from the current flags means only the light navigation bar bit changes and
        // every other flag survives the write below.
        int systemUiVisibility = activity.getWindow().getDecorView().getSystemUiVisibility();
        if (ColorUtils.calculateLuminance(color) < 0.5) {
            // The light navigation bar flag needs API 26, so on older versions the flags are
            // written back unchanged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                systemUiVisibility &= ~(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                systemUiVisibility |= (View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            }
        }
        window.getDecorView().setSystemUiVisibility(systemUiVisibility);
    }

    public static void setFullscreenLayout(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true,
                "438c733ead8b3f1541be3f2d812ecdb4") != null) {
            return;
        }
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        // Overwrites all flags: content is laid out behind the status bar, the status bar is
        // hidden, and LAYOUT_STABLE keeps insets steady while bars show or hide.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_FULLSCREEN);

        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // From API 28 the window may extend into the display cutout on the short edges, so
        // fullscreen content also fills that area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        // The edited attributes take effect only once they are passed back to the window.
        window.setAttributes(lp);
    }

    /**
     * 获取当前屏幕的圆形半径
     */
    public static float getCircleRadius(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true,
                "951c2f0ea19ecf26f9cfac1a2a66c1ef");
        if (result != null) {
            return (Float) result.result;
        }
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);

        // Using the shorter side keeps the circle inside the screen in either orientation.
        int pair = Math.min(outMetrics.widthPixels, outMetrics.heightPixels);

        // In auto-test mode the radius is 0.375 of the shorter side, otherwise 0.75910366 / 2,
        // about 0.3796. For a 1080 x 2340 screen these give 405.0 and about 409.9 pixels.
        if (AutoTestManager.getInstance().isAutoTest()) {
            return 0.375f * pair;
        } else {
            return 0.75910366F * pair / 2;
        }
    }

    /**
     * @param context
     * @param centerX
     * @param centerY
     * @param width
     * @param height
     * @return
     * 根据中心点和宽高计算四边各内缩3dp的矩形区域
     */
    public static RectF getCenterRect(Context context, int centerX, int centerY, int width, int height) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Integer(centerX), new Integer(centerY),
                new Integer(width), new Integer(height)}, null, changeQuickRedirect, true,
                "303e8fda6fa21fb8ebbff9482465e3ae");
        if (result != null) {
            return (RectF) result.result;
        }

        // Dividing by 2.0F keeps half pixels, so an odd width of 601 gives a half-width of 300.5.
        // Worked case: centre (540, 960), width 600, height 800, density 3 gives left 249, right
        // 831, top 569, bottom 1351, each side 9 px inward.
        float left = centerX - width / 2.0F + ScreenUtils.dpToPx(context, 3);
        float right = centerX + width / 2.0F - ScreenUtils.dpToPx(context, 3);
        float bottom = centerY + height / 2.0F - ScreenUtils.dpToPx(context, 3);
        float top = centerY - height / 2.0F + ScreenUtils.dpToPx(context, 3);

        // Logged at error level on every call, including in normal use.
        Logger.e("getCenterRect",
                "width " + width + " rect left " + left + " top : " + top + " right: " + right + " bottom: " + bottom + " rectWidth: " + (float) width + " rectHeight " + (float) height);
        return new RectF(left, top, right, bottom);
    }

    /**
     * 设置虚拟按键的颜色和状态栏的颜色为透明
     *
     * @param activity
     */
    public static void makeStatusNavigationTransparent(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true,
                "8f40fbd0210bb5f3647fb0e942bdcbcc") != null) {
            return;
        }
        // Below API 21 nothing happens. On 21+ both bars become transparent and content is laid
        // out behind them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // These LAYOUT flags only move the content; both bars stay visible, unlike
            // setFullscreenLayout, which also hides the status bar.
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            window.getDecorView().setSystemUiVisibility(uiOptions);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * 富文本设置同意协议的点击事件
     *
     * @param tv        显示文本的TextView
     * @param string    原始的字符串
     * @param signature 需要点击的字符串
     * @param color     点击文字的颜色，为空时使用默认红色
     * @param listener  点击事件
     */
    public static void setClickableText(TextView tv, String string, String signature, String color, View.OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{tv, string, signature, color, listener}, null, changeQuickRedirect, true,
                "c63cc9030bfe4c0eff13f307f5f9f9c8") != null) {
            return;
        }
        SpannableString spanString = new SpannableString(string);
        // Only the first occurrence of signature receives the click and colour spans.
        int first = string.indexOf(signature);//找到要点击的那个字符串
        int last = first + signature.length();

        // Nothing is applied when tv is null or string is empty.
        if (tv != null && !TextUtils.isEmpty(spanString)) {
            ClickableSpan clickableSpan = new ClickableSpan() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View widget) {
                    if (PatchProxy.proxy(new Object[]{widget}, this, changeQuickRedirect, false,
                            "d26b96a7a1ff7b932cd636d7735d6b6d") != null) {
                        return;
                    }
                    // A null listener leaves the span clickable but makes the click do nothing.
                    if (listener != null) {
                        listener.onClick(widget);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    if (PatchProxy.proxy(new Object[]{ds}, this, changeQuickRedirect, false,
                            "8534f1f5f677fcf3b74f07c26cf26be1") != null) {
                        return;
                    }
                    // super sets the link colour and underline on the paint, so the underline has
                    // to be switched off after that call.
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);//设置不要下划线
                }
            };
            spanString.setSpan(clickableSpan, first, last, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//第一参数为点击的事件
            // A null or empty color uses the resource colour; any other value goes through
            // Color.parseColor and must be a colour it accepts.
            ForegroundColorSpan red = new ForegroundColorSpan(TextUtils.isEmpty(color) ? tv.getContext().getResources().getColor(R.color.byted_red_FE2C55) : Color.parseColor(color));
            spanString.setSpan(red, first, last, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//改变字体颜色
            // Without LinkMovementMethod, touches on the text never reach the ClickableSpan and
            // onClick is not called.
            tv.setMovementMethod(LinkMovementMethod.getInstance());
            tv.setText(spanString);
        }
    }
}
