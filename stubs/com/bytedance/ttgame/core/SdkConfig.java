// Stand-in for the vendor game SDK's configuration: the "app" object of assets/config.json, and the
// whole file as the raw config that modules read their own sections from (e.g. "push").
package com.bytedance.ttgame.core;

import android.content.Context;

import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class SdkConfig {
    public boolean isPrivate;
    public boolean isNeedPrivacyProtection;
    public String appId;
    public String channel;
    public String channelOp;
    public String downloadSource;
    public String userAgreementUrl;
    public String privacyPolicyUrl;
    public String appName;
    public String fakeAppId;
    public String screenOrientation;
    public int updateVersionCode;
    public boolean mIsSandBox;
    public boolean mIsBoe;
    public String storeRegion;
    public String updateChannel;
    public JSONObject rawConfig = new JSONObject();

    public static SdkConfig load(Context context) {
        JSONObject raw = new JSONObject();
        JSONObject app = new JSONObject();
        try (InputStream in = context.getAssets().open("config.json")) {
            byte[] bytes = new byte[in.available()];
            int read = in.read(bytes);
            raw = new JSONObject(new String(bytes, 0, Math.max(read, 0), StandardCharsets.UTF_8));
            app = raw.optJSONObject("app");
        } catch (Exception e) {
            android.util.Log.w("gsdk.SdkConfig", "no config.json: " + e);
        }
        if (app == null) {
            app = new JSONObject();
        }
        SdkConfig config = new SdkConfig();
        config.isPrivate = app.optBoolean("is_private", false);
        config.isNeedPrivacyProtection = app.optBoolean("need_privacy_protection", true);
        config.appId = app.optString("app_id");
        config.channel = app.optString("channel");
        config.channelOp = app.optString("channel_op");
        config.downloadSource = app.optString("download_source");
        config.userAgreementUrl = app.optString("user_agreement_url");
        config.privacyPolicyUrl = app.optString("privacy_policy_url");
        config.appName = app.optString("app_name");
        config.fakeAppId = app.optString("fake_app_id");
        config.screenOrientation = app.optString("screen_orientation");
        config.updateVersionCode = app.optInt("update_version_code");
        config.mIsSandBox = app.optBoolean("sandbox", false);
        config.mIsBoe = app.optBoolean("boe", false);
        config.storeRegion = app.optString("store_region");
        config.updateChannel = app.optString("update_channel");
        config.rawConfig = raw;
        return config;
    }

    /** The operating channel; null when the config names none. */
    public String getChannelOp() {
        return channelOp == null || channelOp.isEmpty() ? null : channelOp;
    }
}
