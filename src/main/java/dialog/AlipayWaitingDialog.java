/*
 * Bounces three dot images up and down in a staggered wave while the dialog is shown. show creates
 * one endlessly repeating ObjectAnimator per dot on translationY. Each pass takes 750 ms through
 * 0, -10, 6 and back to 0 pixels, and the second and third dots start 250 ms and 500 ms after the
 * first. The animators are kept in the three fields so cancelAnimators can stop them, both before
 * show builds new ones and in onStop.
 */
package dialog;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.lannorio.android.R;

public class AlipayWaitingDialog extends Dialog {

    private final Handler handler = new Handler(Looper.getMainLooper());

    private ObjectAnimator moveAnim;
    private ObjectAnimator moveAnim1;
    private ObjectAnimator moveAnim2;

    public AlipayWaitingDialog(Context context) {
        this(context, R.style.OasisTheme_AlipaySimulation_Dialog);
    }

    public AlipayWaitingDialog(Context context, int style) {
        super(context, style);
        setContentView(R.layout.custom_alipay_waiting_dialog_layout);
        final Window window = getWindow();
        final WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
    }

    @Override
    public void show() {
        super.show();
        // Cancelling the old animators first keeps a repeated show from leaving two animators
        // driving the same dot.
        cancelAnimators();
        ImageView view0 = findViewById(R.id.wechat_waiting_dot_0);
        ImageView view1 = findViewById(R.id.wechat_waiting_dot_1);
        ImageView view2 = findViewById(R.id.wechat_waiting_dot_2);

        // 使用属性改变动画构造器动画
        moveAnim = ObjectAnimator.ofFloat(view0,//属性动画作用到 ImageView 上
                "translationY",//在Y轴方向移动
                0, -10, 6, 0);
        moveAnim.setDuration(750);// 动画时长
        moveAnim.setRepeatCount(ObjectAnimator.INFINITE);//无限循环
        moveAnim.start();

        // 使用属性改变动画构造器动画
        moveAnim1 = ObjectAnimator.ofFloat(view1,//属性动画作用到 ImageView 上
                "translationY",//在Y轴方向移动
                0, -10, 6, 0);
        moveAnim1.setDuration(750);// 动画时长
        moveAnim1.setRepeatCount(ObjectAnimator.INFINITE);//无限循环
        // A start delay applies only before the first run, not between repeats, so the dots stay a
        // third of a cycle apart for as long as they run.
        moveAnim1.setStartDelay(250);
        moveAnim1.start();

        moveAnim2 = ObjectAnimator.ofFloat(view2,//属性动画作用到 ImageView 上
                "translationY",//在Y轴方向移动
                0, -10, 6, 0);
        moveAnim2.setDuration(750);// 动画时长
        moveAnim2.setRepeatCount(ObjectAnimator.INFINITE);//无限循环
        moveAnim2.setStartDelay(500);
        moveAnim2.start();

    }

    @Override
    protected void onStop() {
        super.onStop();
        cancelAnimators();
    }

    /**
     * The null checks cover onStop running before show has ever created the animators.
     */
    private void cancelAnimators() {
        if (moveAnim != null) moveAnim.cancel();
        if (moveAnim1 != null) moveAnim1.cancel();
        if (moveAnim2 != null) moveAnim2.cancel();
    }
}
