// Stand-in for the vendor game SDK's order, as the game sends it (JSON read by Gson).
package com.bytedance.ttgame.rocketapi.pay;

public class RocketPayInfo {
    private String productId;
    private int price;
    private String extraInfo;

    public String getProductId() {
        return productId;
    }

    public int getPrice() {
        return price;
    }

    public String getExtraInfo() {
        return extraInfo;
    }
}
