// Stand-in for the vendor game SDK's init result: the device's registered ids.
package com.bytedance.ttgame.rocketapi.callback;

public class InitResult {
    public String deviceId;
    public String installId;
}
