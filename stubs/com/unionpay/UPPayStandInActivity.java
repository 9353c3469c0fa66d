// Stand-in for the UnionPay app's pay screen, which UPPayAssistEx.startPay opens: no UnionPay app is
// here, so it shows that the order (its tn) is unpaid and goes back at once, cancelled.
package com.unionpay;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

public class UPPayStandInActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("UnionPay: no UnionPay app here, order " + getIntent().getStringExtra("tn") + " unpaid");
        setContentView(text);
    }

    @Override
    protected void onResume() {
        super.onResume();
        new Handler(Looper.getMainLooper()).post(() -> {
            setResult(RESULT_CANCELED);
            finish();
        });
    }
}
