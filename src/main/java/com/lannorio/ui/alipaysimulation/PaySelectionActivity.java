/*
 * Shows the payment amount, the description and two payment options, all read from
 * AlipaySimulationAgent's static fields. Tapping an active option starts a timed chain: a progress
 * bar for one second, then an optional loading dialog for one more second, then the stored
 * PayQmfLauncher opens the next screen. The callback field acts as the lock for that chain;
 * waitAndCallback sets it and dismissTask clears it. A canceled result from the launched screen
 * reports failure to the agent's listener and returns to ActivityManager's activity. Both the
 * close icon and Back lead to the cancel-check screen.
 */
package com.lannorio.ui.alipaysimulation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.lannorio.android.ActivityManager;
import com.lannorio.android.R;

import dialog.AlipayProgressDialog;
import dialog.DownloadListenerAdapter;

import java.util.HashMap;

public class PaySelectionActivity extends AppCompatActivity {

    /**
     * Bound to the main looper, so both posted runnables change views on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Assigned last in onCreate; the runnables only run after a tap, so the dialog exists by the
     * time they use it.
     */
    private AlipayProgressDialog loadingDialog;
    /**
     * Non-null while a chain is pending; onChannelClick drops taps during that time.
     */
    private DownloadListenerAdapter callback;

    // Channel display names and icon resids
    private HashMap channelNames = new HashMap() {
        {
            put("alipay", "支付宝");
            put("wechat", "微信");
        }
    };
    /**
     * Drawable ids per channel; a missing key gives null, and onCreate checks for that so the
     * layout's own icon stays.
     */
    private HashMap channelIcons = new HashMap() {
        {
            put("alipay", R.drawable.oasis_ui_alipay_icon_logo);
            put("wechat", R.drawable.oasis_ui_wechat_icon_logo);
        }
    };

    /**
     * Set on each tap and read by both runnables, so the dialog that hideProgressTask shows is the
     * same one dismissTask dismisses.
     */
    private boolean showLoading = true;

    protected void goToCancelCheck() {
        Intent myIntent = new Intent(PaySelectionActivity.this, PayCancelCheckActivity.class);
        startActivity(myIntent);
    }

    private void onCloseClick(View v) {
        goToCancelCheck();
    }

    private void onChannelClick(String channel, ActivityResultLauncher activityResultLauncher, View v) {
        if (callback != null) {
            return;
        }
        // The dialog appears only for "alipay" and only when a sort array exists. For example,
        // "wechat" gets no dialog but still waits through both one-second stages.
        showLoading = (AlipaySimulationAgent.payChannelSort != null) && channel.equals("alipay");
        waitAndCallback(1000, new PayQmfLauncher(this, channel, activityResultLauncher));
    }

    private void waitAndCallback(long delayMillis, DownloadListenerAdapter callback) {
        // A tap is ignored while an earlier chain is pending, so only one chain reads this field.
        // dismissTask clears it again before running the callback.
        this.callback = callback;
        ProgressBar progressBar = findViewById(R.id.pay_selection_progressbar);
        progressBar.setVisibility(View.VISIBLE);
        // Only the first stage is posted here; hideProgressTask posts the second.
        handler.postDelayed(hideProgressTask, delayMillis);
    }

    private final Runnable hideProgressTask = new Runnable() {
        @Override
        public void run() {
            ProgressBar progressBar = findViewById(R.id.pay_selection_progressbar);
            progressBar.setVisibility(View.INVISIBLE);
            if (showLoading) {
                loadingDialog.show();
            }
            // This stage is posted whether or not the dialog was shown, so every tap takes about
            // two seconds before the next screen opens.
            handler.postDelayed(dismissTask, 1000);
        }
    };

    private final Runnable dismissTask = new Runnable() {
        @Override
        public void run() {
            if (showLoading) {
                loadingDialog.dismiss();
            }
            // The pending launcher is kept in a local so the field can be cleared first, and a
            // later tap is accepted once this chain ends.
            DownloadListenerAdapter pending = callback;
            callback = null;
            pending.onComplete();
        }
    };

    /**
     * Marks the payment as no longer in progress, sends a failure with code -1 to the listener,
     * and only then navigates. CLEAR_TOP closes any screens above the target if the target is
     * already in the task.
     */
    protected void onPayCanceled() {
        // cancelled;
        AlipaySimulationAgent.isPaying = false;
        AlipaySimulationAgent.sPayListener.onResult(false, AlipaySimulationAgent
                .getError(-1, "user canceled."));
        Intent myIntent = new Intent(PaySelectionActivity.this, ActivityManager.getActivity().getClass());
        myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(myIntent);
        PaySelectionActivity.this.overridePendingTransition(R.anim.oasis_ui_fade_in, R.anim.oasis_ui_fade_out);
    }

    @Override
    public void onBackPressed() {
        // This screen stays under the cancel-check screen, so continue there comes back here.
        goToCancelCheck();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oasis_ui_alipay_simulation_activity_pay_selection);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        TextView tv_amount = findViewById(R.id.pay_selection_amount);
        TextView tv_description = findViewById(R.id.pay_selection_description);
        ImageView iv_close = findViewById(R.id.pay_selection_close);
        TextView tv_option1_name = findViewById(R.id.pay_selection_1_name);
        TextView tv_option2_name = findViewById(R.id.pay_selection_2_name);
        ImageView iv_option1_image = findViewById(R.id.pay_selection_1_icon);
        ImageView iv_option2_image = findViewById(R.id.pay_selection_2_icon);
        // Kept in an array so the loop below can address each option by its position, 0 or 1.
        RelativeLayout[] option_layout = new RelativeLayout[] {
                findViewById(R.id.pay_selection_1),
                findViewById(R.id.pay_selection_2)
        };

        tv_amount.setText(AlipaySimulationAgent.payAmount);
        tv_description.setText(AlipaySimulationAgent.payDescription);
        iv_close.setOnClickListener(v -> onCloseClick(v));

        // Labels and icons are replaced only when there are at least two sort entries; otherwise
        // the layout's defaults stay.
        if (AlipaySimulationAgent.payChannelSort != null && AlipaySimulationAgent.payChannelSort.length >= 2) {
            tv_option1_name.setText((String) channelNames.get(AlipaySimulationAgent.payChannelSort[0]));
            tv_option2_name.setText((String) channelNames.get(AlipaySimulationAgent.payChannelSort[1]));
            Integer resid1 = (Integer) channelIcons.get(AlipaySimulationAgent.payChannelSort[0]);
            Integer resid2 = (Integer) channelIcons.get(AlipaySimulationAgent.payChannelSort[1]);
            if (resid1 != null) {
                iv_option1_image.setImageResource(resid1);
            }
            if (resid2 != null) {
                iv_option2_image.setImageResource(resid2);
            }
        }

        // Registered during onCreate, as the Activity Result API requires registration before the
        // activity starts. Only RESULT_CANCELED is handled; any other result code does nothing
        // here.
        ActivityResultLauncher<Intent> activityResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.getResultCode() == Activity.RESULT_CANCELED) {
                            // canceled
                            onPayCanceled();
                        }
                    }
                }
        );

        // payChannelActive must have at least two entries. Inactive options get no listener, so
        // tapping them does nothing.
        for (int i=0;i<2;i++) {
            if (AlipaySimulationAgent.payChannelActive[i]) {
                String lastClick;
                // Falls back to "alipay" when the sort array is missing, too short, or holds null.
                // For example, a sort of {"wechat"} makes option 0 "wechat" and option 1 "alipay".
                if ((AlipaySimulationAgent.payChannelSort != null) && (AlipaySimulationAgent.payChannelSort.length > i)
                        && (AlipaySimulationAgent.payChannelSort[i] != null)) {
                    lastClick = AlipaySimulationAgent.payChannelSort[i];
                } else {
                    lastClick = "alipay";
                }
                // lastClick is assigned exactly once, so the lambda can capture it.
                option_layout[i].setOnClickListener(v -> onChannelClick(lastClick, activityResultLauncher, v));
            }
        }

        loadingDialog = new AlipayProgressDialog(this);
    }
}
