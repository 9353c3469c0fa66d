// Stand-in for the vendor's channel API: a channel's pay result.
package com.bytedance.ttgame.channelapi;

public class ChannelPayResult {
    public String orderId;
    public int channelCode;
    public String channelMsg;
}
