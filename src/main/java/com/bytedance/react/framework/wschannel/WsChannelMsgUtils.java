/*
 * Sends a resource report built from BRNManager's constant params plus an event_time stamp,
 * choosing between two transports. sendGumihoResourceReportMsg requires a non-empty server id,
 * role id and access token. It then asks frontierEnabled, which combines a flag stored as JSON in
 * SharedPreferences with the SyncChannelManager connection state. When that is true the params go
 * as a JSON payload over the sync channel. Otherwise reportGumihoResourceMsg posts them through
 * ReportApi and maps the response code to the listener's success or failure callback. Results from
 * either path are only logged.
 */
package com.bytedance.react.framework.wschannel;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.common.wschannel.SendResultCallback;
import com.bytedance.common.wschannel.model.WsChannelMsg;
import com.bytedance.react.framework.core.BRNManager;
import com.bytedance.ttgame.engine.api.ReportApi;
import com.bytedance.ttgame.engine.network.ICommonResponseListener;
import com.bytedance.ttgame.engine.network.NetworkCallback;
import com.bytedance.ttgame.engine.network.NetworkRequest;
import com.bytedance.ttgame.gsdksync.SyncChannelManager;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

import org.json.JSONObject;

public class WsChannelMsgUtils {
    private static final String TAG = "RNWsChannelMsgUtils";
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean frontierEnabled() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, "03aed55801d96ff7a99d75464628addc");
        if (proxy != null) {
            return (boolean) proxy.result;
        }

        // Starts empty so that a missing, unreadable or invalid stored config falls through to the
        // default false below.
        JSONObject mRuntimeConfig = new JSONObject();
        try {
            SharedPreferences sp = BRNManager.newInstance().getAppContext().getSharedPreferences("ReactKVConfig", Activity.MODE_PRIVATE);
            // The whole config is one JSON string stored under key KVString in the ReactKVConfig
            // preferences.
            String configString = sp.getString("KVString", "");
            mRuntimeConfig = new JSONObject(configString);
        } catch (Exception e) {
        }

        boolean enableFrontier = mRuntimeConfig.optBoolean("frontierEnabled", false);

        // The flag alone is not enough: the sync channel must also be initialized and currently
        // connected, so while the connection is down reports go over HTTP instead.
        return enableFrontier && SyncChannelManager.getInstance().isInitialized() && SyncChannelManager.getInstance().isConnected();
    }

    public static void sendGumihoResourceReportMsg() {
        if (PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, "417afc65498fec17560b7484b3f547a0") != null) {
            return;
        }
        // Server id, role id and access token must each be non-empty; otherwise neither path sends
        // anything.
        if (TextUtils.isEmpty(BRNManager.newInstance().getServerID())) {
            return;
        }
        if (TextUtils.isEmpty(BRNManager.newInstance().getRoleID())) {
            return;
        }
        if (TextUtils.isEmpty(BRNManager.newInstance().getAccessToken())) {
            return;
        }
        if (frontierEnabled()) {
            WsChannelMsg.Builder builder = WsChannelMsg.Builder.create(1);
            // The message id depends only on the sandbox flag, and both values are fixed constants
            // used as they stand.
            int msgId = BRNManager.newInstance().isSanbox() ? 33554626 : 33554648;
            builder.setMessageId(msgId);
            builder.setMessageType(4);
            builder.setPayloadType("json");
            builder.setPayloadEncoding("json");
            // event_time is added to the map returned by getGumihoConstantParams, the same step
            // reportGumihoResourceMsg takes for the HTTP path.
            Map<String, Object> params = BRNManager.newInstance().getGumihoConstantParams();
            params.put("event_time", System.currentTimeMillis());
            // The payload is the Gson JSON of params, encoded with the platform default charset,
            // to match the json payload type and encoding set above.
            byte[] bytes = new Gson().toJson(params).getBytes();
            builder.setPayload(bytes);
            SyncChannelManager.getInstance().sendMessage(builder.build(), new SendResultCallback() {
                @Override
                public void onSendResult(WsChannelMsg msg, boolean sendResult) {
                    if (PatchProxy.proxy(new Object[]{msg, new Byte(sendResult ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "293b1ae8a2db57c6ef4f1571f0a4f279") != null) {
                        return;
                    }
                    Log.d(TAG, "send result" + sendResult);
                }
            });
        } else {
            // This listener only logs; on success it receives the response's data object as text.
            reportGumihoResourceMsg(new ICommonResponseListener<String>() {
                @Override
                public void onSuccess(String result) {
                    if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, "c9e0c17f8703d282be85f83347126095") != null) {
                        return;
                    }
                    Log.d(TAG, result);
                }

                @Override
                public void onFailed(int code, String msg) {
                    if (PatchProxy.proxy(new Object[]{code, msg}, this, changeQuickRedirect, false, "937b2283dd825c9de88be015cec4231a") != null) {
                        return;
                    }
                    Log.d(TAG, code + " : " + msg);
                }
            });
        }

    }

    /**
     * Posts the params JSON through ReportApi with BRNManager's common params and app id, then
     * turns the asynchronous response into listener calls.
     */
    private static void reportGumihoResourceMsg(ICommonResponseListener<String> listener) {
        if (PatchProxy.proxy(new Object[]{listener}, null, changeQuickRedirect, true, "5248c7cf545e1e22453b3ffadc4cc84b") != null) {
            return;
        }
        Map<String, Object> params = BRNManager.newInstance().getGumihoConstantParams();
        params.put("event_time", System.currentTimeMillis());
        String json = new Gson().toJson(params);
        ReportApi
                .report(BRNManager.newInstance().getCommonParams(), BRNManager.newInstance().getAppID(), json, String.class)
                .enqueue(new NetworkCallback<String>() {
                    @Override
                    public void onResponse(NetworkRequest<String> networkRequest, String responseBody, int i) {
                        if (PatchProxy.proxy(new Object[]{networkRequest, responseBody, i}, this, changeQuickRedirect, false, "710eb24826de99fe8dcaf720b2c1c800") != null) {
                            return;
                        }
                        // A null body counts as a failure with code -1.
                        if (responseBody == null) {
                            listener.onFailed(-1, "response is null");
                            return;
                        }
                        try {
                            JSONObject responseObject = new JSONObject(responseBody);
                            // A missing code reads as -1 and so counts as failure; for example
                            // {"code":0} calls onSuccess("{}"), while {"code":7,"message":"m"}
                            // calls onFailed(7, "m").
                            int code = responseObject.optInt("code", -1);
                            String msg = responseObject.optString("message", "");
                            if (code == 0) {
                                JSONObject data = responseObject.optJSONObject("data");
                                if (data == null) {
                                    data = new JSONObject();
                                }
                                listener.onSuccess(data.toString());
                            } else {
                                listener.onFailed(code, msg);
                            }
                        } catch (Exception e) {
                            // Unparseable bodies end up here, and so does any exception thrown by
                            // the listener's own callbacks inside the try; all are reported as -1
                            // with the exception text.
                            listener.onFailed(-1, e.toString());
                        }
                    }

                    @Override
                    public void onFailure(NetworkRequest<String> networkRequest, Throwable e) {
                        if (PatchProxy.proxy(new Object[]{networkRequest, e}, this, changeQuickRedirect, false, "789d2b3d863f7ce76ae6cbf968590f45") != null) {
                            return;
                        }
                        // Transport failures use the same -1 code as parse failures, so the
                        // listener cannot tell them apart by code alone.
                        listener.onFailed(-1, e.toString());
                    }
                });
    }
}
