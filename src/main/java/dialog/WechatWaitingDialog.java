/*
 * Cycles three dot images through a four-frame pattern every 200 ms on the main looper while the
 * dialog is shown. show looks up the dots, sets frame 0, resets the index and posts dotRunnable.
 * Each run of dotRunnable advances dotIndex modulo 4, applies that frame's drawables, then reposts
 * itself. hide only stops the frame changes; dismiss also removes the pending runnable.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.lannorio.android.R;

public class WechatWaitingDialog extends Dialog {

    private final ImageView[] dotViews = new ImageView[3];

    private int dotIndex = 0;

    /**
     * Drawables selected by the values stored in dotFrames.
     */
    private final int[] dotDrawables = {
            R.drawable.oasis_ui_alipay_qmf_circle_dot_0,
            R.drawable.oasis_ui_alipay_qmf_circle_dot_1,
            R.drawable.oasis_ui_alipay_qmf_circle_dot_2,
    };

    /**
     * Each row gives the drawable index for dots 0, 1 and 2, and a full cycle takes 800 ms. For
     * example, the dots show {1,0,1} at 200 ms, {2,1,0} at 400 ms, {1,2,1} at 600 ms and {0,1,2}
     * again at 800 ms.
     */
    private final int[][] dotFrames = new int[][]{
            {0, 1, 2},
            {1, 0, 1},
            {2, 1, 0},
            {1, 2, 1},
    };

    /**
     * Gates frame changes inside dotRunnable: set by show, cleared by hide and dismiss.
     */
    private boolean animating = false;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable dotRunnable = new Runnable() {

        @Override
        public void run() {
            // The runnable reschedules itself every 200 ms even when not animating, for example
            // after hide(). dismiss() removes it, and show() replaces it.
            if (animating
                    && dotViews[0] != null
                    && dotViews[1] != null
                    && dotViews[2] != null) {
                // After 3 the index wraps to 0, so it always selects one of the four rows.
                dotIndex = (dotIndex + 1) % 4;
                for (int i = 0; i < 3; ++i) {
                    dotViews[i].setImageResource(dotDrawables[dotFrames[dotIndex][i]]);
                }
            }
            handler.postDelayed(this, 200L);
        }
    };

    public WechatWaitingDialog(Context context) {
        this(context, R.style.OasisTheme_AlipaySimulation_Dialog);
    }

    public WechatWaitingDialog(Context context, int style) {
        super(context, style);
        setContentView(R.layout.custom_wechat_waiting_dialog_layout);
        final Window window = getWindow();
        final WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        animating = false;
        handler.removeCallbacks(dotRunnable);
    }

    @Override
    public void hide() {
        super.hide();
        animating = false;
    }

    @Override
    public void show() {
        super.show();

        animating = true;

        dotViews[0] = findViewById(R.id.wechat_waiting_dot_0);
        dotViews[1] = findViewById(R.id.wechat_waiting_dot_1);
        dotViews[2] = findViewById(R.id.wechat_waiting_dot_2);
        // These images match frame 0, so the first tick moves straight to frame 1.
        dotViews[0].setImageResource(dotDrawables[0]);
        dotViews[1].setImageResource(dotDrawables[1]);
        dotViews[2].setImageResource(dotDrawables[2]);

        dotIndex = 0;
        // Removing the runnable before posting keeps repeated show calls from running two loops,
        // which would advance frames twice as often.
        handler.removeCallbacks(dotRunnable);
        handler.postDelayed(dotRunnable, 200L);
    }
}
