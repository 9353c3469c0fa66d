// Stand-in for the vendor's channel API: a pay channel's adapter, which the SDK loads by class name
// (RocketCn.pay, for an order with a pay mode).
package com.bytedance.ttgame.channelapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public interface IChannelPay {
    void init(Context app, boolean isMainProcess, String extra, IChannelCallback<String> callback);

    void pay(Activity activity, String payInfo, String productId, String extraInfo, IChannelCallback<ChannelPayResult> callback);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    boolean skipCreateOrder();
}
