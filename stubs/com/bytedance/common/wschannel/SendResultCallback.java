// Stand-in for the vendor's sync channel (WebSocket) send result callback.
package com.bytedance.common.wschannel;

import com.bytedance.common.wschannel.model.WsChannelMsg;

public interface SendResultCallback {
    void onSendResult(WsChannelMsg msg, boolean sent);
}
