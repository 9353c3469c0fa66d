// Stand-in for the vendor game SDK's sync channel: a real WebSocket (OkHttp) to the URL that the
// system property "gsdk.sync" names (a local server in runs and tests). Without it the channel is
// not initialized. A message goes out as a binary frame of its payload.
package com.bytedance.ttgame.gsdksync;

import android.util.Log;

import com.bytedance.common.wschannel.SendResultCallback;
import com.bytedance.common.wschannel.model.WsChannelMsg;
import com.bytedance.ttgame.engine.api.NetworkApi;

import java.util.Objects;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

public final class SyncChannelManager {
    private static final String TAG = "gsdk.Sync";
    private static SyncChannelManager instance;

    private final String url;
    private final WebSocket socket;
    private volatile boolean connected;

    private SyncChannelManager(String url) {
        this.url = url;
        this.socket = url == null ? null : NetworkApi.CLIENT.newWebSocket(new Request.Builder().url(url).build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                connected = true;
                Log.i(TAG, "connected to " + url);
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                connected = false;
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                connected = false;
                Log.w(TAG, "channel to " + url + " failed: " + t);
            }
        });
    }

    public static synchronized SyncChannelManager getInstance() {
        String url = System.getProperty("gsdk.sync");
        if (instance == null || !Objects.equals(instance.url, url)) {
            instance = new SyncChannelManager(url);
        }
        return instance;
    }

    public boolean isInitialized() {
        return socket != null;
    }

    public boolean isConnected() {
        return connected;
    }

    public void sendMessage(WsChannelMsg msg, SendResultCallback callback) {
        boolean sent = connected && socket.send(ByteString.of(msg.payload));
        Log.i(TAG, "message " + msg.messageId + (sent ? " sent" : " not sent"));
        callback.onSendResult(msg, sent);
    }
}
