package com.lannorio.ui.alipaysimulation;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lannorio.android.R;

/**
 * Shown by WeChatPayPasswordActivity when the balance is not enough; its button closes it.
 */
public class PayNoBalanceActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oasis_ui_alipay_simulation_activity_pay_no_balance);
        findViewById(R.id.btn_right).setOnClickListener(v -> finish());
    }
}
