// Stand-in implementation of the vendor game SDK's notice fetch, whose notice server is not
// rebuilt here: the notices come from the run's data (notices.json, a JSON array of notices). A
// notice is answered when each request parameter that it also carries has the same value there.
package com.bytedance.ttgame.module.notice.api;

import android.app.Activity;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.main.internal.RunData;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NoticeServiceStandIn implements INoticeService {
    public static final int ERROR_NO_NOTICES = -70;

    @Override
    public void fetchNotices(Activity activity, HashMap<String, String> params, FetchNoticesCallback callback) {
        String notices = RunData.read("notices.json");
        if (notices == null) {
            callback.onFail(new GSDKError(ERROR_NO_NOTICES, "no notices: the run gives no notices.json"));
            return;
        }
        Gson gson = new Gson();
        List<Notice> answer = new ArrayList<>();
        try {
            for (JsonElement element : JsonParser.parseString(notices).getAsJsonArray()) {
                JsonObject notice = element.getAsJsonObject();
                boolean matches = true;
                for (Map.Entry<String, String> param : params.entrySet()) {
                    JsonElement value = notice.get(param.getKey());
                    if (value != null && !value.getAsString().equals(param.getValue())) {
                        matches = false;
                    }
                }
                if (matches) {
                    answer.add(gson.fromJson(notice, Notice.class));
                }
            }
        } catch (RuntimeException e) {
            callback.onFail(new GSDKError(ERROR_NO_NOTICES, "notices.json: " + e.getMessage()));
            return;
        }
        callback.onSuccess(new ResponseData(answer));
    }
}
