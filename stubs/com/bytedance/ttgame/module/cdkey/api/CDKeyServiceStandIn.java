// Stand-in implementation of the vendor game SDK's gift service, whose gift server is not rebuilt
// here: the gifts come from the run's data. cdkeys.json maps each CD-key to its rewards (a JSON
// array); a key gives them once per role. gmgifts.json maps a link's activity_id, then process_id,
// to that step's data ({"rewards": [...]} or {"process": {...}}).
package com.bytedance.ttgame.module.cdkey.api;

import android.text.TextUtils;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.main.internal.RunData;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashSet;
import java.util.Set;

public class CDKeyServiceStandIn implements ICDKeyService {
    public static final int ERROR_MISSING_FIELD = -60;
    public static final int ERROR_NO_GIFTS = -61;
    public static final int ERROR_UNKNOWN = -62;
    public static final int ERROR_USED = -63;
    public static final int ERROR_NO_LINK = -64;

    private final Set<String> used = new HashSet<>();

    @Override
    public void cdkeyExchange(CDKeyInfo info, CDKeyExchangeCallback callback) {
        if (TextUtils.isEmpty(info.cdkey) || TextUtils.isEmpty(info.roleId) || TextUtils.isEmpty(info.serverId)) {
            callback.onFail(new GSDKError(ERROR_MISSING_FIELD, "cdkey, roleId and serverId are required"));
            return;
        }
        JsonObject keys = data("cdkeys.json");
        if (keys == null) {
            callback.onFail(new GSDKError(ERROR_NO_GIFTS, "no CD-keys: the run gives no cdkeys.json"));
        } else if (!keys.has(info.cdkey)) {
            callback.onFail(new GSDKError(ERROR_UNKNOWN, "unknown CD-key " + info.cdkey));
        } else if (!used.add(info.cdkey + "\n" + info.roleId)) {
            callback.onFail(new GSDKError(ERROR_USED, "the CD-key was already used by role " + info.roleId));
        } else {
            CDkeyExchangeResult result = new CDkeyExchangeResult();
            result.cdkey = info.cdkey;
            result.rewards = keys.getAsJsonArray(info.cdkey);
            callback.onSuccess(result);
        }
    }

    @Override
    public void gmGiftExchange(GMUserInfo info, ExchangeCallback callback) {
        if (!info.fromH5 || TextUtils.isEmpty(info.activityId) || TextUtils.isEmpty(info.processId)) {
            callback.onFailed(ERROR_NO_LINK, "the game was not opened from a gift link");
            return;
        }
        if (TextUtils.isEmpty(info.roleId) || TextUtils.isEmpty(info.serverId)) {
            callback.onFailed(ERROR_MISSING_FIELD, "roleId and serverId are required");
            return;
        }
        JsonObject activities = data("gmgifts.json");
        JsonObject activity = activities == null ? null : activities.getAsJsonObject(info.activityId);
        if (activities == null) {
            callback.onFailed(ERROR_NO_GIFTS, "no gift activities: the run gives no gmgifts.json");
        } else if (activity == null || !activity.has(info.processId)) {
            callback.onFailed(ERROR_UNKNOWN, "unknown gift activity " + info.activityId + "/" + info.processId);
        } else {
            callback.onSuccess(new Gson().fromJson(activity.get(info.processId), GMGiftExchangeResult.DataBean.class));
        }
    }

    private static JsonObject data(String name) {
        String text = RunData.read(name);
        return text == null ? null : JsonParser.parseString(text).getAsJsonObject();
    }
}
