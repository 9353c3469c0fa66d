// Stand-in for the vendor game SDK's set-up of the live SDK. The app also gives whether to record
// with the system recorder, a second app id (ttAppId), the SDK certificate, whether to show the
// introduction tip and two extra values ("" and 0 always); the stand-in keeps only the screen
// orientation, the app id and the live (webcast) id, which it uses.
package com.bytedance.ttgame.module.gamelivesdk.api;

public class GameLiveSDKInitConfig {
    public final ScreenOrientation orientation;
    public final String appId;
    public final String webcastId;

    public GameLiveSDKInitConfig(ScreenOrientation orientation, boolean useSystemRecord, String appId,
                                 String webcastId, String extraText, String ttAppId, String certPath,
                                 boolean showIntroduceTip, int extraValue) {
        this.orientation = orientation;
        this.appId = appId;
        this.webcastId = webcastId;
    }
}
