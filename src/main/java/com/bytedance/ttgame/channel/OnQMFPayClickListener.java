/*
 * Callback the adapter invokes with the channel entry of a tapped row.
 */
package com.bytedance.ttgame.channel;

public interface OnQMFPayClickListener {

    void onPayClick(CashierInfo.PayChannelInfo payChannelInfo);
}
