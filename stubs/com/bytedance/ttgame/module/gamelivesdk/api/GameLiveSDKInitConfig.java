// Stand-in for the vendor game SDK's set-up of the live SDK: the screen orientation, whether to
// record with the system recorder, the app ids, the live (webcast) id, the SDK certificate and
// whether to show the introduction tip. The app always passes "" for extraText and 0 for
// extraValue; their meaning is not known from the app.
package com.bytedance.ttgame.module.gamelivesdk.api;

public class GameLiveSDKInitConfig {
    public final ScreenOrientation orientation;
    public final boolean useSystemRecord;
    public final String appId;
    public final String webcastId;
    public final String extraText;
    public final String ttAppId;
    public final String certPath;
    public final boolean showIntroduceTip;
    public final int extraValue;

    public GameLiveSDKInitConfig(ScreenOrientation orientation, boolean useSystemRecord, String appId,
                                 String webcastId, String extraText, String ttAppId, String certPath,
                                 boolean showIntroduceTip, int extraValue) {
        this.orientation = orientation;
        this.useSystemRecord = useSystemRecord;
        this.appId = appId;
        this.webcastId = webcastId;
        this.extraText = extraText;
        this.ttAppId = ttAppId;
        this.certPath = certPath;
        this.showIntroduceTip = showIntroduceTip;
        this.extraValue = extraValue;
    }
}
