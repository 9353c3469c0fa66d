/*
 * Fetches notices through the RocketCn notice service. fetchNotice flattens a JSON payload into
 * string parameters and sends them with the current activity. The outcome goes to the caller's
 * NoticeListener as a success flag and a JSON string. onApplicationCreate does nothing.
 */
package com.lannorio.rocketcn;

import android.app.Application;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.module.notice.api.INoticeService;
import com.bytedance.ttgame.module.notice.api.Notice;
import com.bytedance.ttgame.module.notice.api.ResponseData;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lannorio.Logger.Logger;
import com.lannorio.android.ActivityManager;
import com.lannorio.notice.NoticeAgent;
import com.lannorio.notice.NoticeListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class RocketCNNoticeAgent extends NoticeAgent {
    private static final String TAG = "RocketCNNoticeAgent";

    @Override
    public void onApplicationCreate(Application application) {

    }

    @Override
    public void fetchNotice(String payload, final NoticeListener noticeListener) {
        Logger.i(TAG, "fetch notice begin " + payload);
        Gson gson = new Gson();
        // payload must be a JSON object. Gson parses it into a JsonObject, whose values are turned
        // into strings and passed as the request parameters. A null payload yields null, and the
        // loop below would then fail.
        JsonObject payloadJson = gson.fromJson(payload, JsonObject.class);
        HashMap<String, String> noticeData = new HashMap<>();
        for (Map.Entry<String, JsonElement> entry : payloadJson.entrySet()) {
            JsonElement value = entry.getValue();
            // JSON null stays null, primitives become their text, and arrays or objects become
            // JSON text; for {"a":1,"b":"x","c":[2]} the map holds a="1", b="x", c="[2]".
            noticeData.put(entry.getKey(), value.isJsonNull() ? null : (value.isJsonPrimitive() ? value.getAsString() : value.toString()));
        }
        for (Map.Entry<String, String> entry : noticeData.entrySet()) {
            Logger.i(TAG, "key: " +  entry.getKey() + "  value: " + entry.getValue());
        }

        RocketCn.getInstance().getComponent(INoticeService.class).fetchNotices(ActivityManager.getActivity(), noticeData, new INoticeService.FetchNoticesCallback() {
            @Override
            public void onSuccess(ResponseData responseData) {
                List<Notice> data = responseData.getData();
                // The notice list is serialized with Gson, so the listener receives a JSON array
                // string.
                String jsonString = new Gson().toJson(data);
                Logger.i(TAG, "fetch notice success " + jsonString);
                noticeListener.OnNoticeFinish(true, jsonString);
            }

            @Override
            public void onFail(GSDKError gsdkError) {
                Logger.i(TAG, "fetch notice Fail! " + "code: " + gsdkError.getCode() + " msg: " + gsdkError.getMessage() );
                // The error object itself is serialized, so the listener gets its fields as JSON.
                String jsonString = new Gson().toJson(gsdkError);
                noticeListener.OnNoticeFinish(false, jsonString);
            }
        });
    }

}
