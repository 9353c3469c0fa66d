/*
 * Resizes an activity's root content view when the soft keyboard opens or closes while the window
 * is in immersive full-screen mode. assist creates an adjuster that registers a global-layout
 * listener on the first child of android.R.id.content. On each layout pass the listener derives
 * the full height for the current orientation, then calls applyImmersiveMode, which runs
 * adjustContentHeight and reapplies the immersive system UI flags. adjustContentHeight compares
 * the visible window frame with the root view's height to judge whether the keyboard is up and
 * sets the view's layout height to match.
 */
package gsdk.impl.webview.DEFAULT;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.bytedance.ttgame.module.webview.WebViewService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 解决Android沉浸式模式下软键盘弹出全屏问题
 */
public class SoftKeyboardAdjuster {

    /**
     * Redirect handle given to every PatchProxy.proxy call here; when that call returns a result,
     * the method skips its own body and returns that result instead.
     */
    public static ChangeQuickRedirect patchRedirect;
    private View contentView;// 这个视图是xml布局的根视图
    private int usableHeightPrevious;// 用于缓存上次软键盘弹出后的真实高度
    private FrameLayout.LayoutParams contentLayoutParams;// 用于调节contentView的高度来使其上移
    private boolean firstLayout = true;// 是否第一次全局Layout
    private int rootHeight; // 根视图的高度
    private int rootWidth;// 根视图的宽度
    /**
     * Height of the platform's status_bar_height dimension in pixels, added back to the
     * keyboard-up height on KitKat and later.
     */
    private int statusBarHeight;
    /**
     * Full content height for the current orientation, applied whenever the keyboard is judged
     * closed.
     */
    private int currentHeight;

    private SoftKeyboardAdjuster(Activity activity) {
        int identifier = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        statusBarHeight = activity.getResources().getDimensionPixelSize(identifier);
        WebViewService.logUtil.d("statusBarHeight", "height:" + statusBarHeight);

        FrameLayout content = activity.findViewById(android.R.id.content);

        // Only the first child of the content frame is measured and resized, so the activity must
        // have set its content before assist is called.
        contentView = content.getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "5841412feb157e2aadf3417a1889a790") != null) {
                            return;
                        }
                        // The size is captured only once, on the first layout. For example, 1080
                        // by 2340 gives currentHeight 2340 in portrait and 1080 in landscape.
                        if (firstLayout) {
                            firstLayout = false;
                            rootHeight = contentView.getHeight();
                            rootWidth = contentView.getWidth();
                        }
                        if(isLandscape()) {
                            currentHeight = Math.min(rootHeight, rootWidth);
                        } else {
                            currentHeight = Math.max(rootHeight, rootWidth);
                        }
                        WebViewService.logUtil.d("onGlobalLayout", "currentHeight:" + currentHeight);
                        applyImmersiveMode(activity);
                    }
                });

        // 获取 contentView 的布局参数
        contentLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    private void applyImmersiveMode(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, patchRedirect, false, "9bf0cabfccbcff6451d6f1b9eab7fd30") != null) {
            return;
        }
        adjustContentHeight();
        // These flags are reapplied after every layout pass, so a keyboard or swipe that brings
        // the system bars back is followed by hiding them again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    private void adjustContentHeight() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "f2f56a163ced3fa222792a2c253240c3") != null) {
            return;
        }
        int usableHeightNow = computeUsableHeight();
        WebViewService.logUtil.d("usableHeightNow", "usableHeightNow:" + usableHeightNow);
        // Acting only when the visible height changes stops the requestLayout below from looping
        // through this same layout callback.
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = contentView.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // A gap larger than a quarter of the root height counts as an open keyboard. For
            // example, root 2000 and visible 1200 give a gap of 800, more than 500, so the height
            // becomes 1200 plus the status bar; visible 1900 gives a gap of 100, so currentHeight
            // is restored.
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                // 弹出软键盘时
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    contentLayoutParams.height = usableHeightSansKeyboard - heightDifference + statusBarHeight;
                } else {
                    contentLayoutParams.height = usableHeightSansKeyboard - heightDifference;
                }
            } else {
                contentLayoutParams.height = currentHeight;
            }
            contentView.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }

    /**
     * Height of the visible window area in pixels, which shrinks by the part covered by the
     * keyboard.
     */
    private int computeUsableHeight() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "38ecca1003a7fce7e5ea6da3eb98732d");
        if (proxy != null) {
            return (int) proxy.result;
        }
        Rect visibleFrame = new Rect();
        contentView.getWindowVisibleDisplayFrame(visibleFrame);
        return (visibleFrame.bottom - visibleFrame.top);
    }

    /**
     * The new instance is not stored; it stays reachable through the listener held by the view
     * tree observer, so each call registers one more listener.
     */
    public static void assist(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, patchRedirect, true, "57bba5ff2db1c31d5e0699eb0c2b43de") != null) {
            return;
        }
        new SoftKeyboardAdjuster(activity);
    }

    /**
     * 判断屏幕是否是横向
     *
     * @return 如果宽度大于高度就是横向展示，否则就是竖向展示
     */
    private boolean isLandscape() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "8f40278b4a13c638d052123c1fda756e");
        if (proxy != null) {
            return (boolean) proxy.result;
        }
        Rect rect = new Rect();
        // 获取当前窗口可见区域的矩形。
        contentView.getRootView().getWindowVisibleDisplayFrame(rect);
        return rect.width() > rect.height();
    }
}
