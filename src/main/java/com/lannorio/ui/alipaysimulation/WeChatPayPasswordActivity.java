/*
 * Shows a bottom-anchored six-digit password pad for a simulated WeChat-style payment, then
 * decides after a short wait whether to report success or open the no-balance page. onCreate fills
 * the amount and card views from static AlipaySimulationAgent state and sends every keypad tap to
 * onNumKeyClick, which keeps the typed digits in password and shows one dot per digit. On the
 * sixth digit it swaps the pay panel for a waiting indicator and posts checkPasswordRunnable after
 * 1 s and waitingAnimationRunnable every 200 ms on the main-thread handler. finish removes both
 * runnables, so neither fires once the screen is closing.
 */
package com.lannorio.ui.alipaysimulation;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.lannorio.Logger.Logger;
import com.lannorio.android.R;

public class WeChatPayPasswordActivity extends AppCompatActivity {
    /**
     * Digits typed so far; its length is also the index of the next dot to show, so it stays
     * between 0 and 6 in step with passwordDots.
     */
    private StringBuilder password;
    private ImageView[] passwordDots;
    private LinearLayout keyboardGroup;
    /**
     * Bound in onCreate; the animation checks these for null and retries rather than failing.
     */
    private final ImageView[] waitingDots = new ImageView[3];
    private int waitingFrame = 0;
    private final int[] waitingDotDrawables = {R.drawable.oasis_ui_alipay_qmf_circle_dot_0, R.drawable.oasis_ui_alipay_qmf_circle_dot_1, R.drawable.oasis_ui_alipay_qmf_circle_dot_2};
    /**
     * Each row is one animation frame giving, for dots 0..2, an index into waitingDotDrawables;
     * e.g. frame 1 {1,0,1} gives the middle dot drawable 0, and cycling rows 0→3 moves drawable 0
     * left to right and back.
     */
    private final int[][] waitingFramePattern = {
            {0, 1, 2},
            {1, 0, 1},
            {2, 1, 0},
            {1, 2, 1}
    };

    /**
     * Indexed by the payCardType value of the selected card; must keep the same order and length
     * as bankNames.
     */
    private int[] bankIcons = {
            R.drawable.oasis_ui_alipay_input_password_zhaoshang_bank,
            R.drawable.oasis_ui_alipay_input_password_jianshe_bank,
            R.drawable.oasis_ui_alipay_input_password_guangda_bank,
            R.drawable.oasis_ui_alipay_input_password_gongshang_bank,
            R.drawable.oasis_ui_alipay_input_password_nongye_bank,
            R.drawable.oasis_ui_alipay_input_password_youzheng_bank,
    };

    /**
     * Card display names, parallel to bankIcons.
     */
    private String[] bankNames = {
            "招商银行储蓄卡",
            "中国建设银行储蓄卡",
            "中国光大银行储蓄卡",
            "中国工商银行储蓄卡",
            "中国农业银行储蓄卡",
            "中国邮政储蓄银行储蓄卡"
    };


    /**
     * Bound to the main looper so the posted runnables can touch views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Closes this screen, clears the agent's paying flag and reports success through sPayListener,
     * which is dereferenced without a null check, then opens the success screen.
     */
    private void onPaySuccess() {
        setResult(RESULT_OK);
        finish();
        AlipaySimulationAgent.isPaying = false;
        AlipaySimulationAgent.sPayListener.onResult(true, AlipaySimulationAgent.getError(0,"success."));
        startActivity(new Intent(this, WeChatPaySuccessActivity.class));
    }

    private final Runnable checkPasswordRunnable = new Runnable() {
        @Override
        public void run() {
            // Stops the dot animation first, because both branches leave this screen.
            handler.removeCallbacks(waitingAnimationRunnable);
            // If the user already closed the screen during the wait, no result is reported.
            if (isFinishing()) {
                return;
            }
            // Success needs balanceNotEnoughPassword to differ from "******" and either the
            // no-balance mode off or a typed password that differs from it. E.g. mode on with
            // "123456" configured: typing 123456 opens the no-balance page, 111111 succeeds; with
            // "******" configured every entry goes to the no-balance page.
            if (!AlipaySimulationAgent.balanceNotEnoughPassword.equals("******")
                    && (!AlipaySimulationAgent.enableBalanceNotEnough
                    || !AlipaySimulationAgent.balanceNotEnoughPassword.equals(password.toString()))) {
                onPaySuccess();
            } else {
                openNoBalancePage();
            }
        }
    };

    private final Runnable waitingAnimationRunnable = new Runnable() {
        @Override
        public void run() {
            if (waitingDots[0] == null || waitingDots[1] == null || waitingDots[2] == null) {
                handler.postDelayed(this, 200);
                return;
            }
            // Advances modulo 4, the row count of waitingFramePattern; onCreate already shows
            // frame 0, so the first tick shows frame 1.
            waitingFrame = (waitingFrame + 1) % 4;
            for (int i = 0; i < 3; i++) {
                waitingDots[i].setImageResource(waitingDotDrawables[waitingFramePattern[waitingFrame][i]]);
            }
            // Reschedules itself; only the removeCallbacks calls in checkPasswordRunnable and
            // finish stop the loop.
            handler.postDelayed(this, 200);
        }
    };

    /**
     * Must run before setContentView, since window features cannot be requested once content is
     * added. Sizes the window to the full screen width and its content height, anchored at the
     * bottom over a transparent background.
     */
    private void setupWindow() {

        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point screenSize = new Point();
        display.getSize(screenSize);
        int width = screenSize.x;


        Window window = getWindow();

        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));

        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        View decor = window.getDecorView();
        // Removes decor padding so the panel reaches both screen edges.
        decor.setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = width;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(wl);
        window.setGravity(Gravity.BOTTOM);

        getWindow().setNavigationBarColor(Color.parseColor("#EDEDED"));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }


    /**
     * Calls finish first, which also cancels pending runnables, then opens PayNoBalanceActivity
     * with a fade.
     */
    private void openNoBalancePage() {
        this.finish();
        Intent intent = new Intent(this, PayNoBalanceActivity.class);
        this.startActivity(intent);
        overridePendingTransition(R.anim.oasis_ui_fade_in, R.anim.oasis_ui_fade_out);
    }

    @Override
    public void finish() {
        // Cancelling here covers every exit path (close button, success, no balance), so no check
        // or animation frame runs against a finishing activity.
        handler.removeCallbacks(checkPasswordRunnable);
        handler.removeCallbacks(waitingAnimationRunnable);
        super.finish();
        overridePendingTransition(0, R.anim.oasis_ui_wechat_pay_dialog_push_bottom_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the request code used for PayCardSelectionActivity; resultCode is not checked,
        // so the card views refresh from the current cardSelection even if selection was
        // cancelled.
        if (requestCode == 1001) {
            ImageView bankView = findViewById(R.id.oasis_ui_alipay_simulation_bank);
            bankView.setImageResource(bankIcons[AlipaySimulationAgent.payCardType[AlipaySimulationAgent.cardSelection]]);

            TextView bankName = findViewById(R.id.oasis_ui_alipay_simulation_bank_name);
            bankName.setText(bankNames[AlipaySimulationAgent.payCardType[AlipaySimulationAgent.cardSelection]]);

            TextView bankNumber = findViewById(R.id.oasis_ui_alipay_simulation_bank_number);
            bankNumber.setText("**** **** **** " + AlipaySimulationAgent.payCardCode[AlipaySimulationAgent.cardSelection]);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window setup has to precede setContentView.
        setupWindow();
        setContentView(R.layout.oasis_ui_alipay_simulation_activity_pay_password_wechat);

        waitingDots[0] = findViewById(R.id.wechat_waiting_dot_0);
        waitingDots[1] = findViewById(R.id.wechat_waiting_dot_1);
        waitingDots[2] = findViewById(R.id.wechat_waiting_dot_2);
        // Initial drawables match frame 0 of waitingFramePattern.
        waitingDots[0].setImageResource(waitingDotDrawables[0]);
        waitingDots[1].setImageResource(waitingDotDrawables[1]);
        waitingDots[2].setImageResource(waitingDotDrawables[2]);
        waitingFrame = 0;

        TextView itemPrice = findViewById(R.id.item_price);
        itemPrice.setText("￥" + AlipaySimulationAgent.payAmount);

        ImageView bankView = findViewById(R.id.oasis_ui_alipay_simulation_bank);
        bankView.setImageResource(bankIcons[AlipaySimulationAgent.payCardType[AlipaySimulationAgent.cardSelection]]);

        TextView bankName = findViewById(R.id.oasis_ui_alipay_simulation_bank_name);
        bankName.setText(bankNames[AlipaySimulationAgent.payCardType[AlipaySimulationAgent.cardSelection]]);

        TextView bankNumber = findViewById(R.id.oasis_ui_alipay_simulation_bank_number);
        bankNumber.setText("**** **** **** " + AlipaySimulationAgent.payCardCode[AlipaySimulationAgent.cardSelection]);

        keyboardGroup = findViewById(R.id.keyboard_group);

        ImageView exitBtn = findViewById(R.id.btn_exit);

        TextView smallChargeText = findViewById(R.id.oasis_ui_wechat_simulation_text_small_charge);
        smallChargeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WeChatPayPasswordActivity.this, PayCardSelectionActivity.class);
                // The result comes back through onActivityResult under 1001, which redraws the
                // card views.
                startActivityForResult(intent, 1001);
                overridePendingTransition(R.anim.oasis_ui_fade_in, R.anim.oasis_ui_fade_out);
            }
        });

        exitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        RelativeLayout rl_1 = findViewById(R.id.oasis_ui_alipay_simulation_rl_1);
        RelativeLayout rl_2 = findViewById(R.id.oasis_ui_alipay_simulation_rl_2);
        RelativeLayout rl_3 = findViewById(R.id.oasis_ui_alipay_simulation_rl_3);
        RelativeLayout rl_4 = findViewById(R.id.oasis_ui_alipay_simulation_rl_4);

        // The same condition that sends a full password to the no-balance page hides rl_1 and
        // rl_3; otherwise rl_2 and rl_4 are hidden.
        if (AlipaySimulationAgent.enableBalanceNotEnough || AlipaySimulationAgent.balanceNotEnoughPassword.equals("******")) {
            rl_1.setVisibility(View.GONE);
            rl_3.setVisibility(View.GONE);
        } else {
            rl_2.setVisibility(View.GONE);
            rl_4.setVisibility(View.GONE);
        }

        // password dots
        passwordDots = new ImageView[]{
                (ImageView) findViewById(R.id.dot_0),
                (ImageView) findViewById(R.id.dot_1),
                (ImageView) findViewById(R.id.dot_2),
                (ImageView) findViewById(R.id.dot_3),
                (ImageView) findViewById(R.id.dot_4),
                (ImageView) findViewById(R.id.dot_5)
        };

        // num key
        Button[] numKeys = {
                (Button) findViewById(R.id.key_0),
                (Button) findViewById(R.id.key_1),
                (Button) findViewById(R.id.key_2),
                (Button) findViewById(R.id.key_3),
                (Button) findViewById(R.id.key_4),
                (Button) findViewById(R.id.key_5),
                (Button) findViewById(R.id.key_6),
                (Button) findViewById(R.id.key_7),
                (Button) findViewById(R.id.key_8),
                (Button) findViewById(R.id.key_9)
        };

        // onNumKeyClick tells this key from digits by type, so key_back must stay an ImageButton
        // and the digit keys Buttons.
        ImageButton keyback = ((ImageButton) findViewById(R.id.key_back));
        for(int i = 0; i < numKeys.length; i++) {
            // Keys missing from the layout are skipped.
            if(numKeys[i] != null) {
                numKeys[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onNumKeyClick(view);
                    }
                });
            }
        }

        if(keyback != null) {
            keyback.setClickable(true);
            keyback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onNumKeyClick(view);
                }
            });
            // Posted so it runs after layout, when getWidth and getHeight are real; the icon is
            // scaled to 60% and centred. E.g. a 100x80 button with a 48x48 icon: 28.8 px wide,
            // offset (100-28.8)/2 = 35.6 and (80-28.8)/2 = 25.6.
            keyback.post(new Runnable() {
                @Override
                public void run() {
                    keyback.setScaleType(ImageView.ScaleType.MATRIX);
                    float drawableWidth = keyback.getDrawable().getIntrinsicWidth();
                    float drawableHeight = keyback.getDrawable().getIntrinsicHeight();
                    float scaleFactor = 0.6f;
                    Matrix matrix = new Matrix();
                    matrix.postScale(scaleFactor, scaleFactor);
                    matrix.postTranslate((keyback.getWidth() - drawableWidth * scaleFactor) / 2.0f,
                            (keyback.getHeight() - drawableHeight * scaleFactor) / 2.0f);
                    keyback.setImageMatrix(matrix);
                }
            });
        }

        // password dots hide
        // create pass
        password = new StringBuilder(8);
        // make sure no dot has shown.
        for(int id = 0; id < 6; id++) {
            // All six dots start hidden; a missing dot is only logged.
            if(passwordDots[id] != null) {
                passwordDots[id].setVisibility(View.GONE);
            } else {
                Logger.e("WeChatPayPasswordActivity", "passwordDot id("+id+") has a null value!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
            }
        }
    }

    /**
     * Back removes the last digit and hides the dot at the new length, e.g. length 3 → 2 hides dot
     * 2. A digit shows the dot at the current length, then appends.
     */
    public void onNumKeyClick(View view) {
        if(view instanceof ImageButton) {
            String id = "key_back";
            Logger.d("WeChatPayPasswordActivity", "onNumKeyClick: pressed: " + id);
            if(password.length() > 0) {
                password.setLength(password.length() - 1);
                passwordDots[password.length()].setVisibility(View.GONE);
            }
            Logger.d("WeChatPayPasswordActivity", "onNumKeyClick: password length: " + password.length());
        } else if(view instanceof Button) {
            // The digit is the first character of the key's label, so labels must start with their
            // digit.
            char num = ((Button) view).getText().toString().charAt(0);
            Logger.d("WeChatPayPasswordActivity", "onNumKeyClick: pressed: number key");
            // Digits past the sixth are ignored.
            if(password.length() >= 6) {
                Logger.e("WeChatPayPasswordActivity", "onNumKeyClick: The number of password digits has reached the upper limit!!!!!!!!!!!!!!!!!!!!!!!!!!!");
                return;
            }
            passwordDots[password.length()].setVisibility(View.VISIBLE);

            password.append(num);

            // The sixth digit starts the check; the typed password is read when
            // checkPasswordRunnable runs.
            if(password.length() >= 6) {
                // Show the waiting indicator in place of the pay panel
                final RelativeLayout rlClose = findViewById(R.id.rl_close);
                final RelativeLayout waiting = findViewById(R.id.rl_waiting);
                final LinearLayout llPay = findViewById(R.id.ll_pay);

                rlClose.setVisibility(View.INVISIBLE);
                waiting.setVisibility(View.VISIBLE);
                llPay.setVisibility(View.INVISIBLE);


                // The check fires at 1000 ms, while the animation ticks from 200 ms, so about four
                // frames show first.
                handler.postDelayed(checkPasswordRunnable, 1000);
                handler.postDelayed(waitingAnimationRunnable, 200);
            }

        } else {
            Logger.e("WeChatPayPasswordActivity", "onNumKeyClick: unknown type: " + view.getClass().getName());
        }
    }


    /**
     * Each time the screen becomes visible it returns to the input state: close row and pay panel
     * shown, waiting indicator hidden.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Show the pay panel and hide the waiting indicator
        final RelativeLayout rlClose = findViewById(R.id.rl_close);
        final RelativeLayout waiting = findViewById(R.id.rl_waiting);
        final LinearLayout llPay = findViewById(R.id.ll_pay);

        rlClose.setVisibility(View.VISIBLE);
        waiting.setVisibility(View.INVISIBLE);
        llPay.setVisibility(View.VISIBLE);
    }
}
