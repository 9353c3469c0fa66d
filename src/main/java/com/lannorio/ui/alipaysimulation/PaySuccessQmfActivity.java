/*
 * Shows the final success screen, with the amount in whole 元. When the "pay_channel" extra is
 * "wechat", it hides two close icons, the star and the home view, and sets a fixed merchant name.
 * All three close or home views call goBackToHome. That method returns to ActivityManager's
 * activity with CLEAR_TOP and a fade transition.
 */
package com.lannorio.ui.alipaysimulation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.lannorio.android.ActivityManager;
import com.lannorio.android.R;

public class PaySuccessQmfActivity extends AppCompatActivity {

    /**
     * CLEAR_TOP closes every screen above the target if the target is already in the task.
     */
    protected void goBackToHome() {
        Intent myIntent = new Intent(PaySuccessQmfActivity.this, ActivityManager.getActivity().getClass());
        myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(myIntent);
        PaySuccessQmfActivity.this.overridePendingTransition(R.anim.oasis_ui_fade_in, R.anim.oasis_ui_fade_out);
    }

    private void onCloseClick(View v) {
        goBackToHome();
    }

    private void onSecondaryCloseClick(View v) {
        goBackToHome();
    }

    private void onHomeClick(View v) {
        goBackToHome();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oasis_ui_alipay_simulation_activity_qmf_success);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // hasExtra is checked first, so a missing extra keeps the default layout; any value other
        // than "wechat" does the same.
        if (getIntent().hasExtra("pay_channel") && getIntent().getStringExtra("pay_channel").equals("wechat")) {
            View close_1 = findViewById(R.id.activity_qmf_close_1);
            View close_2 = findViewById(R.id.activity_qmf_close_2);
            View star = findViewById(R.id.activity_qmf_star);
            View home = findViewById(R.id.activity_qmf_home);
            close_1.setVisibility(View.INVISIBLE);
            close_2.setVisibility(View.INVISIBLE);
            star.setVisibility(View.INVISIBLE);
            home.setVisibility(View.INVISIBLE);
            TextView texview = findViewById(R.id.activity_qmf_merchant_name);
            texview.setText("示例商户");
        }

        TextView tv_amount = findViewById(R.id.activity_qmf_pay_amount);
        // These views are fetched again after the possible hiding. Listeners are still attached to
        // the hidden ones, but invisible views take no taps, so for "wechat" only close3 responds.
        View close1 = findViewById(R.id.activity_qmf_close_1);
        View close2 = findViewById(R.id.activity_qmf_close_2);
        View close3 = findViewById(R.id.activity_qmf_close_3);

        // payAmount must be non-null, or contains would throw.
        String payAmount = AlipaySimulationAgent.payAmount;
        // The fraction is dropped, not rounded: "12.50" is shown as "12元", "6" as "6元".
        payAmount = payAmount.contains(".") ? payAmount.substring(0, payAmount.indexOf(".")) : payAmount;
        tv_amount.setText(payAmount + "元");

        close1.setOnClickListener(v -> onCloseClick(v));
        close2.setOnClickListener(v -> onSecondaryCloseClick(v));
        close3.setOnClickListener(v -> onHomeClick(v));
    }
}
