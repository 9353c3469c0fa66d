// Stand-in for the vendor game SDK's order, as the game sends it (JSON read by Gson): the product,
// its price, the game's extra info, who buys (open id, role, server) and the pay mode. An order
// with a pay mode (1: the QMF pay channel's cashier; 2: its mixed cashier) goes to the pay channel;
// pay mode 0 is the SDK's own billing. amount is the price that the channel's cashier gives.
package com.bytedance.ttgame.rocketapi.pay;

public class RocketPayInfo {
    private String productId;
    private int price;
    private String extraInfo;
    private int payMode;
    private String sdkOpenId;
    private String roleId;
    private String serverId;
    private String roleName;
    private String roleLevel;
    private String roleVipLevel;
    private String activity;
    private long amount;
    private String currency;

    public String getProductId() {
        return productId;
    }

    public int getPrice() {
        return price;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public int getPayMode() {
        return payMode;
    }

    public String getSdkOpenId() {
        return sdkOpenId;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getServerId() {
        return serverId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getRoleVipLevel() {
        return roleVipLevel;
    }

    public String getActivity() {
        return activity;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public String getCurrency() {
        return currency;
    }
}
