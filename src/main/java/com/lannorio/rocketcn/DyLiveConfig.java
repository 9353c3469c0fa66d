/*
 * Reads the live streaming SDK settings from app resources once, at construction, and turns them
 * into a GameLiveSDKInitConfig on demand; toString prints the same stored values.
 */
package com.lannorio.rocketcn;

import android.content.Context;

import com.bytedance.ttgame.module.gamelivesdk.api.GameLiveSDKInitConfig;
import com.bytedance.ttgame.module.gamelivesdk.api.ScreenOrientation;

public class DyLiveConfig {
    private final String sAppId;
    private final String sTTAppId;
    private final String sSDKCertPath;
    private final String iWebCastId;
    private final ScreenOrientation orientation;
    private final boolean isShowIntroduceTip;
    private final boolean isUseSystemRecord;

    public DyLiveConfig(Context context) {
        sAppId = context.getString(R.string.appId);
        sTTAppId = context.getString(R.string.ttsdk_appId);
        sSDKCertPath = context.getString(R.string.ttsdk_cert_path);
        iWebCastId = context.getString(R.string.webcast_id);
        // The integer resource is an index into ScreenOrientation.values(), so 0 picks the first
        // constant and 1 the second. A value outside that range throws
        // ArrayIndexOutOfBoundsException from the constructor.
        orientation = ScreenOrientation.values()[context.getResources().getInteger(R.integer.orientation)];
        isShowIntroduceTip = context.getResources().getBoolean(R.bool.is_show_introduce_tip);
        isUseSystemRecord = context.getResources().getBoolean(R.bool.is_use_system_record);
    }

    public GameLiveSDKInitConfig createGameLiveSDKInitConfig() {
        // Arguments are positional: the empty string and the final 0 are fixed, while the rest
        // come straight from the fields read in the constructor.
        return  new GameLiveSDKInitConfig(orientation, isUseSystemRecord,
                sAppId, iWebCastId, "",
                sTTAppId, sSDKCertPath, isShowIntroduceTip, 0);
    }

    @Override
    public String toString() {
        return "DyLiveConfig{" +
                "sAppId='" + sAppId + '\'' +
                ", sTTAppId='" + sTTAppId + '\'' +
                ", sSDKCertPath='" + sSDKCertPath + '\'' +
                ", iWebCastId='" + iWebCastId + '\'' +
                ", orientation=" + orientation +
                ", isShowIntroduceTip=" + isShowIntroduceTip +
                ", isUseSystemRecord=" + isUseSystemRecord +
                '}';
    }
}
