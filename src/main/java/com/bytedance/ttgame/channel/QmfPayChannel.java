/*
 * Integer codes matched against PayChannelInfo.payChannel, and the adapter checks CHANNEL_QRCODE
 * to show a row's description.
 */
package com.bytedance.ttgame.channel;

public class QmfPayChannel {

    public static final String CHANNEL_CAIJING = "caijing";

    public final static int CHANNEL_ALIPAY = 0;
    public final static int CHANNEL_WECAT  = 1;
    public final static int CHANNEL_YUNSHANFU = 3;


    public final static int CHANNEL_QRCODE = -12;
}
