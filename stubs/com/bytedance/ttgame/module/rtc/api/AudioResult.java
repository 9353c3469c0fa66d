// Stand-in for the vendor game SDK's room join answer (the app hands it to Gson).
package com.bytedance.ttgame.module.rtc.api;

public class AudioResult {
    public String roomId;
    public String uid;
}
