// Stand-in for the vendor game SDK's open RN window (handed to Gson).
package com.bytedance.ttgame.module.rn.api.model;

public class RNWindow {
    public String inGameId;
    public boolean isShowing;
    public String type;
    public String windowId;
    public String url;
}
