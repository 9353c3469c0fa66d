/*
 * Shows a confirmation screen for leaving a payment. The close and cancel buttons end the payment
 * through cancelPayment, while continue only finishes this screen and returns to the one beneath
 * it.
 */
package com.lannorio.ui.alipaysimulation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lannorio.android.ActivityManager;
import com.lannorio.android.R;

public class PayCancelCheckActivity extends AppCompatActivity {

    private void onCloseClick(View view) {
        cancelPayment();
    }

    private void onCancelClick(View view) {
        cancelPayment();
    }

    /**
     * Clears isPaying, reports code -1 to the stored listener, then brings the activity
     * ActivityManager tracks back to the front; FLAG_ACTIVITY_CLEAR_TOP closes the activities
     * above it when it is already in the task.
     */
    protected void cancelPayment() {
        AlipaySimulationAgent.isPaying = false;
        if (AlipaySimulationAgent.sPayListener != null) {
            AlipaySimulationAgent.sPayListener.onResult(false, AlipaySimulationAgent.getError(-1, "user canceled."));
        }
        Intent intent = new Intent(this, ActivityManager.getActivity().getClass());
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    protected void closeActivity() {
        finish();
    }

    private void onContinueClick(View view) {
        closeActivity();
    }

    @Override
    public void onBackPressed() {
        // super finishes this screen first, and the payment is still cancelled afterwards, so Back
        // counts as cancelling, not continuing.
        super.onBackPressed();
        cancelPayment();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oasis_ui_alipay_simulation_activity_pay_cancel_check);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        ImageView close = (ImageView) findViewById(R.id.pay_cancel_check_close);
        TextView cancel = (TextView) findViewById(R.id.pay_cancel);
        TextView continuePay = (TextView) findViewById(R.id.pay_continue);

        close.setOnClickListener(view -> onCloseClick(view));
        cancel.setOnClickListener((view) -> onCancelClick(view));
        continuePay.setOnClickListener((view) -> onContinueClick(view));
    }
}
