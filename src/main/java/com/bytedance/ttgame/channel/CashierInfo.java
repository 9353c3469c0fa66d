/*
 * Holds the Gson-mapped cashier data: one product description plus the list of payment channels to
 * offer, each with a name, logo URL, ids and an availability flag. QmfPayAdapter renders the
 * channel list and passes the tapped entry to OnQMFPayClickListener.
 */
package com.bytedance.ttgame.channel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CashierInfo {

    @SerializedName("pay_channel_info")
    public List<PayChannelInfo> payChannelInfo;

    @SerializedName("product_info")
    public ProductInfo productInfo;

    /**
     * All product fields, price included, stay strings as received, and no numeric parsing happens
     * here.
     */
    static class ProductInfo {

        @SerializedName("product_id")
        public String productId;

        @SerializedName("price")
        public String price;

        @SerializedName("product_name")
        public String productName;

        @SerializedName("price_desc")
        public String priceDesc;

        @SerializedName("currency")
        public String currency;

    }

    static class PayChannelInfo {
        /**
         * Matched against QmfPayChannel codes, so a value of -12 (CHANNEL_QRCODE) makes the
         * adapter show the row's description.
         */
        @SerializedName("pay_channel")
        public int payChannel;

        @SerializedName("pay_channel_name")
        public String payChannelName;

        @SerializedName("pay_channel_collector_name")
        public String payChannelCollectorName;

        @SerializedName("pay_channel_logo")
        public String payChannelLogo;

        @SerializedName("channel_id")
        public String channelId;

        /**
         * Decides whether the adapter enables the row, and a missing key leaves it false, so the
         * channel shows dimmed and can't be tapped.
         */
        @SerializedName("is_available")
        public boolean isAvaliable;

    }
}
