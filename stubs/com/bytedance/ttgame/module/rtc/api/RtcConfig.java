// Stand-in for the vendor game SDK's real-time voice set-up.
package com.bytedance.ttgame.module.rtc.api;

public class RtcConfig {
    int clientRole;

    public void setClientRole(int clientRole) {
        this.clientRole = clientRole;
    }
}
