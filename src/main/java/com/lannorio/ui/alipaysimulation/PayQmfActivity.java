package com.lannorio.ui.alipaysimulation;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lannorio.android.R;

import dialog.AlipayWaitingDialog;
import dialog.WechatWaitingDialog;

/**
 * Staged status screen. Each step shows its text and posts the next step 1000 ms later: login,
 * then order, then paying, then result.
 */
public class PayQmfActivity extends AppCompatActivity {
    /**
     * Bound to the main looper so that every posted step runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Each dialog is created only for its own channel. The null checks in the steps rely on the
     * other channel's dialog staying null.
     */
    private AlipayWaitingDialog alipayDialog = null;
    private WechatWaitingDialog wechatDialog = null;

    private final Runnable loginStep = new Runnable() {

        @Override
        public void run() {
            if (isFinishing()) {
                return;
            }
            TextView qmf_tv = (TextView) findViewById(R.id.alipay_qmf_tv);
            qmf_tv.setText("正在登录中...");

            // The launching intent must carry "pay_channel", because equals is called on it
            // directly.
            if (getIntent().getStringExtra("pay_channel").equals("wechat") && wechatDialog != null) {
                wechatDialog.show();
            }

            handler.postDelayed(orderStep, 1000);
        }

    };

    private final Runnable orderStep = new Runnable() {

        @Override
        public void run() {
            TextView qmf_tv = (TextView) findViewById(R.id.alipay_qmf_tv);
            qmf_tv.setText("正在获取支付单...");

            handler.postDelayed(payingStep, 1000);
        }

    };

    private final Runnable payingStep = new Runnable() {

        @Override
        public void run() {
            if (isFinishing()) {
                return;
            }
            TextView qmf_tv = (TextView) findViewById(R.id.alipay_qmf_tv);
            qmf_tv.setText("支付中...");

            if (!getIntent().getStringExtra("pay_channel").equals("wechat") && alipayDialog != null) {
                alipayDialog.show();
            }

            handler.postDelayed(resultStep, 1000);
        }

    };

    /**
     * WeChat opens its password screen for a result with request code 1. Alipay starts
     * PayPasswordActivity without expecting a result.
     */
    private final Runnable resultStep = new Runnable() {

        @Override
        public void run() {
            if (isFinishing()) {
                return;
            }
            if (getIntent().getStringExtra("pay_channel").equals("wechat")) {
                if (wechatDialog != null) {
                    wechatDialog.dismiss();
                }

                Intent intent = new Intent(PayQmfActivity.this, WeChatPayPasswordActivity.class);
                startActivityForResult(intent, 1);
                overridePendingTransition(R.anim.oasis_ui_wechat_pay_dialog_push_bottom_in, 0);
            } else {
                if (alipayDialog != null) {
                    alipayDialog.dismiss();
                }

                Intent intent = new Intent(PayQmfActivity.this, PayPasswordActivity.class);
                startActivity(intent);
            }
        }

    };

    private void onClose2Clicked(View view) {
        finish();
    }

    private void onClose1Clicked(View view) {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == 0) {
                    ImageView qmf_status_icon = (ImageView) findViewById(R.id.alipay_qmf_status_icon);
                    qmf_status_icon.setImageResource(R.drawable.oasis_ui_alipay_qmf_warning);

                    TextView qmf_tv = (TextView) findViewById(R.id.alipay_qmf_tv);
                    qmf_tv.setText("支付失败");

                    TextView repay_button = (TextView) findViewById(R.id.activity_qmf_repay);
                    repay_button.setVisibility(TextView.VISIBLE);

                    TextView back_button = (TextView) findViewById(R.id.activity_qmf_back);
                    back_button.setVisibility(TextView.VISIBLE);

                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oasis_ui_alipay_simulation_activity_qmf);

        if (getIntent().getStringExtra("pay_channel").equals("wechat")) {
            ImageView qmf_status_icon = (ImageView) findViewById(R.id.alipay_qmf_status_icon);
            qmf_status_icon.setImageResource(R.drawable.oasis_ui_alipay_qmf_waiting_blue);
        }

        ImageView close_button_1 = (ImageView) findViewById(R.id.activity_qmf_close_1);
        ImageView close_button_2 = (ImageView) findViewById(R.id.activity_qmf_close_2);
        close_button_1.setOnClickListener(this::onClose1Clicked);
        close_button_2.setOnClickListener(this::onClose2Clicked);

        TextView repay_button = (TextView) findViewById(R.id.activity_qmf_repay);
        // Retry skips login, order and paying and reaches resultStep after 1000 ms. It always uses
        // the WeChat dialog, creating it if needed.
        repay_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                view.setVisibility(TextView.INVISIBLE);

                TextView back_button = (TextView) findViewById(R.id.activity_qmf_back);
                back_button.setVisibility(TextView.INVISIBLE);

                ImageView qmf_status_icon = (ImageView) findViewById(R.id.alipay_qmf_status_icon);
                qmf_status_icon.setImageResource(R.drawable.oasis_ui_alipay_qmf_waiting_blue);

                TextView qmf_tv = (TextView) findViewById(R.id.alipay_qmf_tv);
                qmf_tv.setText("正在重新发起支付...");

                if (wechatDialog == null) {
                    wechatDialog = new WechatWaitingDialog(PayQmfActivity.this);
                }
                wechatDialog.show();
                handler.postDelayed(resultStep, 1000);
            }

        });

        TextView back_button = (TextView) findViewById(R.id.activity_qmf_back);
        back_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Reports result 0 to whoever started this screen.
                setResult(0);
                finish();
            }

        });

        // In WeChat mode these controls start hidden. Back becomes visible again only on failure
        // in onActivityResult.
        if (getIntent().getStringExtra("pay_channel").equals("wechat")) {
            close_button_1.setVisibility(View.INVISIBLE);
            close_button_2.setVisibility(View.INVISIBLE);
            back_button.setVisibility(View.INVISIBLE);

            ImageView home_button = (ImageView) findViewById(R.id.activity_qmf_home);
            ImageView star_button = (ImageView) findViewById(R.id.activity_qmf_star);
            home_button.setVisibility(View.INVISIBLE);
            star_button.setVisibility(View.INVISIBLE);
        }

        // WeChat runs the full login -> order -> paying chain; Alipay starts at the paying step
        if (getIntent().getStringExtra("pay_channel").equals("wechat")) {
            wechatDialog = new WechatWaitingDialog(this);
            handler.postDelayed(loginStep, 1000);
        } else {
            alipayDialog = new AlipayWaitingDialog(this);
            handler.postDelayed(payingStep, 1000);
        }
    }
};
