/*
 * Asks the user to continue or abandon payment in a window sized from the width and height extras,
 * then returns the choice to its caller through setResult and finishes. Close and cancel both
 * return RESULT_CANCELED with qmfEnsurePayResult false and fade out. Continue returns result code
 * 1 with qmfEnsurePayResult true and uses the default exit transition.
 */
package com.bytedance.ttgame.channel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

public class QmfEnsureCloseActivity extends Activity {

    // 继续支付按钮
    private Button qmf_pay_ensure_continue_pay;

    // 取消按钮
    private Button qmf_pay_ensure_cancel_pay;

    // 关闭按钮
    private View qmf_pay_ensure_close;

    // 根结点
    private View qmf_pay_ensure_close_root;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qmf_pay_ensure_close);

        // Both sizes default to 1000 pixels when the extra is missing, and they become absolute
        // layout sizes, so a 600x800 request makes the root exactly 600 wide and 800 tall.
        final int height = getIntent().getIntExtra("height", 1000);
        final int width = getIntent().getIntExtra("width", 1000);

        qmf_pay_ensure_close_root   = findViewById(R.id.qmf_pay_ensure_close_root);
        qmf_pay_ensure_close = findViewById(R.id.qmf_pay_ensure_close);
        qmf_pay_ensure_cancel_pay = findViewById(R.id.qmf_pay_ensure_cancel_pay);
        qmf_pay_ensure_continue_pay = findViewById(R.id.qmf_pay_ensure_continue_pay);

        ViewGroup.LayoutParams layoutParams = qmf_pay_ensure_close_root.getLayoutParams();

        // 宽高：
        layoutParams.height = height;
        layoutParams.width = width;

        // Setting the params back is what makes the root re-layout at the new size.
        qmf_pay_ensure_close_root.setLayoutParams(layoutParams);

        qmf_pay_ensure_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("qmfEnsurePayResult", false);

                setResult(Activity.RESULT_CANCELED, intent);

                finish();
                // Called right after finish so the exit uses the fade-out animation, and 0 means
                // no enter animation for the screen beneath.
                overridePendingTransition(0, R.anim.qmf_exit_alpha_anim);
            }
        });

        qmf_pay_ensure_cancel_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1 继续支付  0 取消支付
                Intent intent = new Intent();
                intent.putExtra("qmfEnsurePayResult", false);

                setResult(Activity.RESULT_CANCELED, intent);

                finish();
                overridePendingTransition(0, R.anim.qmf_exit_alpha_anim);
            }
        });

        qmf_pay_ensure_continue_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1 继续支付  0 取消支付
                Intent intent = new Intent();
                intent.putExtra("qmfEnsurePayResult", true);

                // The caller must test for result code 1, which equals RESULT_FIRST_USER, or read
                // the extra, because RESULT_OK (-1) is never sent here.
                setResult(1, intent);
                finish();

            }
        });
    }


    /**
     * Only delegates to the base finish, and each button applies its own exit animation after
     * calling it.
     */
    @Override
    public void finish() {
        super.finish();
    }
}
