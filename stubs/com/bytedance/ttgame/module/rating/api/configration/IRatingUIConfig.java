// Stand-in for the vendor game SDK's texts of its own rating dialog; null keeps the SDK's text.
package com.bytedance.ttgame.module.rating.api.configration;

public class IRatingUIConfig {
    public String getMainTitleString() {
        return null;
    }

    public String getSecondTitleString() {
        return null;
    }

    public String getPositiveBtnText() {
        return null;
    }

    public String getNegativeBtnText() {
        return null;
    }
}
