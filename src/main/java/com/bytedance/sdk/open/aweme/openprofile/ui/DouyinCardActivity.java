package com.bytedance.sdk.open.aweme.openprofile.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.bytedance.sdk.open.aweme.openprofile.CardCallback;
import com.bytedance.sdk.open.aweme.openprofile.ProfileCardManager;
import com.bytedance.sdk.open.aweme.openprofile.ProfileRequesterHelper;
import com.bytedance.sdk.open.aweme.openprofile.R;
import com.bytedance.sdk.open.aweme.openprofile.model.CardResponse;
import com.bytedance.sdk.open.aweme.openprofile.openmodel.RequestModel;
import com.bytedance.sdk.open.aweme.utils.LogUtils;
import com.bytedance.sdk.open.aweme.utils.ThreadUtils;

/**
 * The card page: the profile of showCardOpenId as the card server gives it to hostOpenId. The
 * request is the one that ProfileCardManager.openCard cached; the page registers itself there, so
 * that closeCard finishes it. When the profile cannot be had, the request's callback is told and
 * the page closes.
 */
public class DouyinCardActivity extends Activity {
    private static final String TAG = "open_profile_DouyinCardActivity";
    private static final String EXTRA_SHOW_CARD_OPEN_ID = "show_card_open_id";
    private static final String EXTRA_HOST_OPEN_ID = "host_open_id";

    private String showCardOpenId;
    private String hostOpenId;

    public static boolean launch(Context context, RequestModel model) {
        Intent intent = new Intent(context, DouyinCardActivity.class)
                .putExtra(EXTRA_SHOW_CARD_OPEN_ID, model.showCardOpenId)
                .putExtra(EXTRA_HOST_OPEN_ID, model.hostOpenId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            LogUtils.w(TAG, "launch fail " + e.getMessage());
            return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showCardOpenId = getIntent().getStringExtra(EXTRA_SHOW_CARD_OPEN_ID);
        hostOpenId = getIntent().getStringExtra(EXTRA_HOST_OPEN_ID);
        final RequestModel model = ProfileCardManager.getInstance().getRequestModel(showCardOpenId, hostOpenId);
        if (model == null) {
            LogUtils.w(TAG, "no request for " + showCardOpenId);
            finish();
            return;
        }
        ProfileCardManager.getInstance().registerCardActivity(this, showCardOpenId, hostOpenId);
        setContentView(R.layout.open_profile_douyin_card);
        findViewById(R.id.open_profile_card_close).setOnClickListener(v -> finish());
        final Context context = getApplicationContext();
        ThreadUtils.summit(() -> new ProfileRequesterHelper().requestProfile(context, model, new CardCallback<CardResponse>() {
            @Override
            public void onSuccess(CardResponse data) {
                ThreadUtils.postInMain(() -> {
                    if (data.errCode != 0) {
                        fail(model, data.errCode, data.errMsg);
                    } else {
                        show(data);
                    }
                });
            }

            @Override
            public void onFail(int code, String msg) {
                ThreadUtils.postInMain(() -> fail(model, code, msg));
            }
        }));
    }

    private void show(CardResponse data) {
        ((TextView) findViewById(R.id.open_profile_card_nickname)).setText(data.nickName);
        ((TextView) findViewById(R.id.open_profile_card_signature)).setText(data.signature);
        StringBuilder place = new StringBuilder();
        for (String part : new String[]{data.city, data.province, data.country}) {
            if (!TextUtils.isEmpty(part)) {
                place.append(place.length() == 0 ? "" : ", ").append(part);
            }
        }
        ((TextView) findViewById(R.id.open_profile_card_location)).setText(place);
        ((TextView) findViewById(R.id.open_profile_card_counts)).setText(
                getString(R.string.open_profile_card_counts, data.fanCount, data.videoDiggCount, data.followingCount));
    }

    private void fail(RequestModel model, int code, String msg) {
        if (model.callback != null) {
            model.callback.onFail(model, code, msg);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ProfileCardManager.getInstance().clearCardActivity(showCardOpenId, hostOpenId);
        ProfileCardManager.getInstance().removeRequestModel(showCardOpenId, hostOpenId);
    }
}
