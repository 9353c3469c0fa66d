// Stand-in for the vendor game SDK's module configuration, which the SDK hands to its modules.
package com.bytedance.ttgame.core;

public class SdkConfig {
    public String appId;
    public int updateVersionCode;
    public org.json.JSONObject rawConfig = new org.json.JSONObject();
}
