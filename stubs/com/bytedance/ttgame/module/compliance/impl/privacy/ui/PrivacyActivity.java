// Stand-in for the vendor game SDK's privacy consent screen: the agreement text with Agree and
// Refuse. Agreeing stores the consent; either answer is posted on EventBus.
package com.bytedance.ttgame.module.compliance.impl.privacy.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.module.compliance.impl.privacy.PrivacyService;

import gsdk.impl.compliance.privacy.PrivacyAgreedEvent;

import org.greenrobot.eventbus.EventBus;

public class PrivacyActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(this);
        String content = getIntent().getStringExtra(PrivacyService.CONTENTTEXT);
        text.setText(TextUtils.isEmpty(content) ? "User agreement and privacy policy" : content);
        layout.addView(text);
        Button agree = new Button(this);
        agree.setId(android.R.id.button1);
        agree.setText("Agree");
        agree.setOnClickListener(v -> answer(true));
        layout.addView(agree);
        Button refuse = new Button(this);
        refuse.setId(android.R.id.button2);
        refuse.setText("Refuse");
        refuse.setOnClickListener(v -> answer(false));
        layout.addView(refuse);
        setContentView(layout);
    }

    private void answer(boolean agree) {
        if (agree) {
            SpUtil.setSharedPreferences("is_agree_privacy_protection", true, getApplicationContext());
        }
        EventBus.getDefault().post(new PrivacyAgreedEvent(agree));
        finish();
    }
}
