/*
 * Shows the payment-success screen with a transparent status bar the layout can draw under, status
 * bar icons darkened or lightened to match night mode, and the amount from AlipaySimulationAgent.
 * Tapping complete opens PaySuccessQmfActivity tagged with the "wechat" channel.
 */
package com.lannorio.ui.alipaysimulation;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lannorio.android.R;

public class WeChatPaySuccessActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oasis_ui_alipay_simulation_activity_pay_success_wechat);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Starts from the current flags so unrelated bits are kept; LAYOUT_FULLSCREEN with
        // LAYOUT_STABLE let content extend under the status bar.
        int flags = getWindow().getDecorView().getSystemUiVisibility();
        flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        flags |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;

        getApplicationContext();
        // The light-status-bar flag exists from API 23; day mode gets dark icons, night mode light
        // ones.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int nightModeFlags =
                    getApplicationContext().getResources().getConfiguration().uiMode &
                            Configuration.UI_MODE_NIGHT_MASK;
            switch (nightModeFlags) {
                case Configuration.UI_MODE_NIGHT_YES:
                    flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                    break;
                default:
                    flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                    break;
            }
        }


        getWindow().getDecorView().setSystemUiVisibility(flags);



        TextView payAmount = findViewById(R.id.pay_success_amount);
        payAmount.setText(AlipaySimulationAgent.payAmount);

        TextView payComplete = findViewById(R.id.pay_success_complete);
        payComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(WeChatPaySuccessActivity.this, PaySuccessQmfActivity.class);
                // Tells the next screen which payment channel finished.
                intent.putExtra("pay_channel", "wechat");
                WeChatPaySuccessActivity.this.startActivity(intent);
            }
        });
    }
}
