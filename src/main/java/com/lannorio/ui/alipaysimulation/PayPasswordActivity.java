package com.lannorio.ui.alipaysimulation;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lannorio.Logger.Logger;
import com.lannorio.android.R;

import dialog.AlipayWaitingDialog;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class PayPasswordActivity extends AppCompatActivity {
    private AlipayWaitingDialog loadingDialog;

    /**
     * Parallel to bankNames: the same index gives the same bank's icon and name.
     */
    private int[] bankIcons = new int[] {
            R.drawable.oasis_ui_alipay_input_password_zhaoshang_bank,
            R.drawable.oasis_ui_alipay_input_password_jianshe_bank,
            R.drawable.oasis_ui_alipay_input_password_guangda_bank,
            R.drawable.oasis_ui_alipay_input_password_gongshang_bank,
            R.drawable.oasis_ui_alipay_input_password_nongye_bank,
            R.drawable.oasis_ui_alipay_input_password_youzheng_bank
    };
    private String[] bankNames = new String[] {
            "招商银行储蓄卡",
            "中国建设银行储蓄卡",
            "中国光大银行储蓄卡",
            "中国工商银行储蓄卡",
            "中国农业银行储蓄卡",
            "中国邮政储蓄银行储蓄卡"
    };

    /**
     * Digits typed so far, between 0 and 6 characters.
     */
    private String passwordInput = "";
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One dot per digit, indexed 0..5. They are filled by setupViews, which also wires the keys,
     * so no key handler can run before the array is populated.
     */
    ImageView[] passwordDots = new ImageView[6];

    /**
     * Runs 300 ms after each digit and checks the length only when it fires. If a digit is deleted
     * in the meantime, the length is below 6 and nothing happens. The typed digits are never
     * compared with anything; the outcome depends only on AlipaySimulationAgent.isPasswordCorrect.
     * A key press drops the check still pending from the press before, so only the last one acts.
     */
    private void checkPassword() {
        Logger.i("PayPasswordActivity", "checkPassword");
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (passwordInput.length() == 6) {
                    Logger.i("PayPasswordActivity", "password.length() == 6");
                    if (AlipaySimulationAgent.isPasswordCorrect) {
                        onPaySuccess();
                    } else {
                        showPasswordError();
                    }
                }
            }

        }, 300);
    }

    private void onKey8Clicked(View v) {
        if (passwordInput.length() < 6) {
            passwordInput += "8";
            // The dot index is the new length minus one. For example, the third digit makes the
            // length 3 and lights passwordDots[2]. The `< 6` guard keeps this index within 0..5
            // and ignores presses after the sixth digit.
            passwordDots[passwordInput.length() - 1].setVisibility(View.VISIBLE);
            checkPassword();
        }
    }

    private void onKey9Clicked(View v) {
        if (passwordInput.length() < 6) {
            passwordInput += "9";
            passwordDots[passwordInput.length() - 1].setVisibility(View.VISIBLE);
            checkPassword();
        }
    }

    private void onDeleteClicked(View view) {
        if (passwordInput.length() > 0) {
            passwordInput = passwordInput.substring(0, passwordInput.length() - 1);
            // After trimming, the new length equals the index of the last lit dot. Going from 3
            // digits to 2 hides passwordDots[2]. Delete on an empty entry does nothing.
            passwordDots[passwordInput.length()].setVisibility(View.GONE);
        }
    }

    private void onKey0Clicked(View v) {
        if (passwordInput.length() < 6) {
            passwordInput += "0";
            passwordDots[passwordInput.length() - 1].setVisibility(View.VISIBLE);
            checkPassword();
        }
    }

    /**
     * Builds the password row and keypad. removeAllViews comes first so that repeated calls
     * through refreshViews do not stack extra copies.
     */
    private void setupViews() {
        ImageView close_button = (ImageView) findViewById(R.id.pay_password_close);
        close_button.setImageResource(R.drawable.oasis_ui_alipay_input_password_arrow_back);

        RelativeLayout close_relative_layout = (RelativeLayout) findViewById(R.id.pay_password_relative_layout);
        ImageView close_arrow_down = new ImageView(this);
        RelativeLayout.LayoutParams close_arrow_down_layout_params = new RelativeLayout.LayoutParams(dpToPx(16), dpToPx(16));
        close_arrow_down_layout_params.setMargins(0, dpToPx(7), 0, 0);
        close_arrow_down_layout_params.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);

        close_arrow_down.setImageResource(R.drawable.oasis_ui_alipay_input_password_arrow_down);
        close_arrow_down.setLayoutParams(close_arrow_down_layout_params);
        close_arrow_down.requestLayout();
        close_arrow_down.setTag("close_arrow_down");
        if (close_relative_layout.findViewWithTag("close_arrow_down") == null) {
            close_relative_layout.addView(close_arrow_down);
        }

        TextView pay_card = (TextView) findViewById(R.id.pay_password_card);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) pay_card.getLayoutParams();
        layoutParams.setMarginEnd(dpToPx(22));
        pay_card.setLayoutParams(layoutParams);

        LinearLayout container = (LinearLayout) findViewById(R.id.pay_password_container);
        container.removeAllViews();

        View password_layout = LayoutInflater.from(this).inflate(R.layout.oasis_ui_alipay_simulation_layout_password, container, false);
        View keyboard_layout = LayoutInflater.from(this).inflate(R.layout.oasis_ui_alipay_simulation_layout_keyboard, container, false);

        container.addView(password_layout);
        container.addView(keyboard_layout);

        // These ids live in the layouts inflated above, so the lookups have to follow the addView
        // calls.
        View keyboard_0 = (TextView) findViewById(R.id.keyboard_0);
        View keyboard_1 = (TextView) findViewById(R.id.keyboard_1);
        View keyboard_2 = (TextView) findViewById(R.id.keyboard_2);
        View keyboard_3 = (TextView) findViewById(R.id.keyboard_3);
        View keyboard_4 = (TextView) findViewById(R.id.keyboard_4);
        View keyboard_5 = (TextView) findViewById(R.id.keyboard_5);
        View keyboard_6 = (TextView) findViewById(R.id.keyboard_6);
        View keyboard_7 = (TextView) findViewById(R.id.keyboard_7);
        View keyboard_8 = (TextView) findViewById(R.id.keyboard_8);
        View keyboard_9 = (TextView) findViewById(R.id.keyboard_9);
        View keyboard_delete = (RelativeLayout) findViewById(R.id.keyboard_delete);

        passwordDots[0] = (ImageView) findViewById(R.id.password_1);
        passwordDots[1] = (ImageView) findViewById(R.id.password_2);
        passwordDots[2] = (ImageView) findViewById(R.id.password_3);
        passwordDots[3] = (ImageView) findViewById(R.id.password_4);
        passwordDots[4] = (ImageView) findViewById(R.id.password_5);
        passwordDots[5] = (ImageView) findViewById(R.id.password_6);

        keyboard_0.setOnClickListener(this::onKey0Clicked);
        keyboard_1.setOnClickListener(this::onKey1Clicked);
        keyboard_2.setOnClickListener(this::onKey2Clicked);
        keyboard_3.setOnClickListener(this::onKey3Clicked);
        keyboard_4.setOnClickListener(this::onKey4Clicked);
        keyboard_5.setOnClickListener(this::onKey5Clicked);
        keyboard_6.setOnClickListener(this::onKey6Clicked);
        keyboard_7.setOnClickListener(this::onKey7Clicked);
        keyboard_8.setOnClickListener(this::onKey8Clicked);
        keyboard_9.setOnClickListener(this::onKey9Clicked);
        keyboard_delete.setOnClickListener(this::onDeleteClicked);
    }

    private void onKey7Clicked(View v) {
        if (passwordInput.length() < 6) {
            passwordInput += "7";
            passwordDots[passwordInput.length() - 1].setVisibility(View.VISIBLE);
            checkPassword();
        }
    }

    protected void closeActivity() {
        finish();
    }

    protected void refreshViews() {
        setupViews();
    }

    /**
     * Clears all six dots and the buffer so the next entry starts at the first dot. The red error
     * text stays; nothing here restores the original hint.
     */
    protected void showPasswordError() {
        for (int i = 0; i < 6; i++) {
            passwordDots[i].setVisibility(View.GONE);
        }
        passwordInput = "";

        TextView hint = (TextView) findViewById(R.id.pay_password_hint);
        hint.setText("支付密码不正确");
        hint.setTextColor(getResources().getColor(R.color.oasis_red));
        hint.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake_translate));
    }

    /**
     * After 2000 ms, clears isPaying, reports success to sPayListener with code 0 and opens
     * PaySuccessActivity. This activity is not finished here.
     */
    protected void onPaySuccess() {
        Logger.i("PayPasswordActivity", "onSuccess");

        loadingDialog.show();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                loadingDialog.dismiss();
                if (isFinishing()) {
                    return;
                }
                AlipaySimulationAgent.isPaying = false;
                AlipaySimulationAgent.sPayListener.onResult(true, AlipaySimulationAgent.getError(0, "success."));

                Intent intent = new Intent(PayPasswordActivity.this, PaySuccessActivity.class);
                startActivity(intent);
            }

        }, 2000);
    }

    /**
     * Truncates toward zero. For example, 16 dp at a density of 2.75 gives 44 px.
     */
    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Marks the second card as chosen. Its label and icon become the displayed card, and its label
     * is stored in payCard.
     */
    private static void selectCard(ImageView cardChecked, ImageView cardChecked2, TextView cardText2, TextView cardText, ImageView payImage, ImageView cardImage, View v) {
        cardChecked.setVisibility(View.GONE);
        cardChecked2.setVisibility(View.VISIBLE);
        cardText2.setText(cardText.getText());
        AlipaySimulationAgent.payCard = cardText.getText().toString();
        payImage.setImageDrawable(cardImage.getDrawable());
    }

    private void onKey6Clicked(View v) {
        if (passwordInput.length() < 6) {
            passwordInput += "6";
            passwordDots[passwordInput.length() - 1].setVisibility(View.VISIBLE);
            checkPassword();
        }
    }

    /**
     * Marks the first card as chosen and copies its label and icon the same way selectCard does.
     */
    private static void deselectCard(ImageView cardChecked, ImageView cardChecked2, TextView cardText2, TextView cardText, ImageView payImage, ImageView cardImage, View v) {
        cardChecked.setVisibility(View.VISIBLE);
        cardChecked2.setVisibility(View.GONE);
        cardText2.setText(cardText.getText());
        AlipaySimulationAgent.payCard = cardText.getText().toString();
        payImage.setImageDrawable(cardImage.getDrawable());
    }

    /**
     * All digit keys share this pattern and differ only in the appended digit.
     */
    private void onKey1Clicked(View v) {
        if (passwordInput.length() < 6) {
            passwordInput += "1";
            passwordDots[passwordInput.length() - 1].setVisibility(View.VISIBLE);
            checkPassword();
        }
    }

    private void onKey2Clicked(View v) {
        if (passwordInput.length() < 6) {
            passwordInput += "2";
            passwordDots[passwordInput.length() - 1].setVisibility(View.VISIBLE);
            checkPassword();
        }
    }

    private void onKey3Clicked(View v) {
        if (passwordInput.length() < 6) {
            passwordInput += "3";
            passwordDots[passwordInput.length() - 1].setVisibility(View.VISIBLE);
            checkPassword();
        }
    }

    private void onKey4Clicked(View v) {
        if (passwordInput.length() < 6) {
            passwordInput += "4";
            passwordDots[passwordInput.length() - 1].setVisibility(View.VISIBLE);
            checkPassword();
        }
    }

    private void onKey5Clicked(View v) {
        if (passwordInput.length() < 6) {
            passwordInput += "5";
            passwordDots[passwordInput.length() - 1].setVisibility(View.VISIBLE);
            checkPassword();
        }
    }

    private void onCloseClicked(View view) {
        closeActivity();
    }

    /**
     * The keypad only appears after continue is pressed, because onCreate does not call
     * setupViews.
     */
    private void onContinueClicked(View view) {
        refreshViews();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oasis_ui_alipay_simulation_activity_pay_password);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        View pay_card_selection = findViewById(R.id.pay_password_card_selection);
        View pay_card_selection_2 = findViewById(R.id.pay_password_card_selection_2);
        ImageView pay_card_checked = (ImageView) findViewById(R.id.pay_password_card_checked);
        ImageView pay_card_checked_2 = (ImageView) findViewById(R.id.pay_password_card_checked_2);
        View close_button = (ImageView) findViewById(R.id.pay_password_close);
        ImageView pay_image = (ImageView) findViewById(R.id.pay_password_image);
        ImageView pay_card_image = (ImageView) findViewById(R.id.pay_password_card_image);
        ImageView pay_card_image_2 = (ImageView) findViewById(R.id.pay_password_card_image_2);
        TextView pay_amount = (TextView) findViewById(R.id.pay_password_amount);
        TextView pay_account = (TextView) findViewById(R.id.pay_password_account);
        TextView pay_card = (TextView) findViewById(R.id.pay_password_card);
        TextView pay_card_text = (TextView) findViewById(R.id.pay_password_card_text);
        TextView pay_card_text_2 = (TextView) findViewById(R.id.pay_password_card_text_2);
        View continue_button = (TextView) findViewById(R.id.pay_password_continue);
        TextView title_account = (TextView) findViewById(R.id.pay_password_title_account);
        ImageView title_avatar = (ImageView) findViewById(R.id.pay_password_title_avatar);

        loadingDialog = new AlipayWaitingDialog(this);

        pay_card_selection.setOnClickListener(v -> deselectCard(pay_card_checked, pay_card_checked_2, pay_card, pay_card_text, pay_image, pay_card_image, v));
        pay_card_selection_2.setOnClickListener(v -> selectCard(pay_card_checked, pay_card_checked_2, pay_card, pay_card_text_2, pay_image, pay_card_image_2, v));
        close_button.setOnClickListener(this::onCloseClicked);
        continue_button.setOnClickListener(this::onContinueClicked);

        Logger.i("PayPasswordActivity", "is_password_correct = " + AlipaySimulationAgent.isPasswordCorrect);
        if (!TextUtils.isEmpty(AlipaySimulationAgent.payAvatar)) {
            // http(s) avatars are fetched on a background thread because network access on the
            // main thread throws. The bitmap is handed back through runOnUiThread, since views may
            // only be touched on the UI thread.
            if (AlipaySimulationAgent.payAvatar.startsWith("http://") || AlipaySimulationAgent.payAvatar.startsWith("https://")) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            URL picUrl = new URL(AlipaySimulationAgent.payAvatar);
                            Bitmap bmp;
                            try (InputStream in = picUrl.openStream()) {
                                bmp = BitmapFactory.decodeStream(in);
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    title_avatar.setImageBitmap(bmp);
                                }
                            });
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            } else {
                // Anything else is treated as a local file path and decoded on the UI thread. If
                // decoding fails, BitmapFactory returns null and the avatar is left empty.
                Bitmap bitmap = BitmapFactory.decodeFile(AlipaySimulationAgent.payAvatar);
                title_avatar.setImageBitmap(bitmap);
            }
        }
        pay_account.setText(AlipaySimulationAgent.payAccount);
        title_account.setText(AlipaySimulationAgent.payAccount);
        pay_amount.setText(AlipaySimulationAgent.payAmount);
        // Indices 0 and 1 of both arrays are read, so each must hold at least two entries.
        // payCardType values index bankIcons and bankNames and must be within 0..5. The label
        // takes the form name(code).
        if (AlipaySimulationAgent.payCardType != null && AlipaySimulationAgent.payCardCode != null &&
                AlipaySimulationAgent.payCardType.length >= 2 && AlipaySimulationAgent.payCardCode.length >= 2) {
            pay_card_image.setImageResource(bankIcons[AlipaySimulationAgent.payCardType[0]]);
            pay_card_image_2.setImageResource(bankIcons[AlipaySimulationAgent.payCardType[1]]);
            pay_image.setImageDrawable(pay_card_image.getDrawable());
            AlipaySimulationAgent.payCard =
                    bankNames[AlipaySimulationAgent.payCardType[0]] + "(" + AlipaySimulationAgent.payCardCode[0] + ")";
            pay_card.setText(bankNames[AlipaySimulationAgent.payCardType[0]] + "(" + AlipaySimulationAgent.payCardCode[0] + ")");
            pay_card_text.setText(bankNames[AlipaySimulationAgent.payCardType[0]] + "(" + AlipaySimulationAgent.payCardCode[0] + ")");
            pay_card_text_2.setText(bankNames[AlipaySimulationAgent.payCardType[1]] + "(" + AlipaySimulationAgent.payCardCode[1] + ")");
        }
    }
}
