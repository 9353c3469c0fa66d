/*
 * Forwards UDP scene control and extra parameters to RocketCn's IGeasService. Each method fetches
 * the component lazily on first use and caches it in iGeasService, so any method may be called
 * first. setExtraParams flattens a JSON object into a string map before handing it over.
 */
package com.lannorio.rocketcn;

import com.bytedance.ttgame.module.geas.api.IGeasService;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.lannorio.Logger.Logger;
import com.lannorio.udp.UDPAgent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RocketCNUDPAgent extends UDPAgent {

    private static final String TAG = "RocketCNUDPAgent";

    private IGeasService iGeasService;

    // 手动开启UDP服务，和EndManually方法配对使用
    @Override
    public void StartManually(String sceneId, String eventId) {
        if (iGeasService == null) {
            iGeasService = RocketCn.getInstance().getComponent(IGeasService.class);
        }
        iGeasService.startManually(sceneId, eventId);
        Logger.i(TAG, "iGeasService.startManually");
    }

    // 手动结束UDP服务
    @Override
    public void EndManually() {
        if (iGeasService == null) {
            iGeasService = RocketCn.getInstance().getComponent(IGeasService.class);
        }
        iGeasService.endManually();
        Logger.i(TAG, "iGeasService.endManually");
    }

    // 传入UDP添加的附加参数
    @Override
    public void setExtraParams(String extraParams) {
        if (iGeasService == null) {
            iGeasService = RocketCn.getInstance().getComponent(IGeasService.class);
        }
        try {
            // Every value is read with getString, so non-string values are sent as text, e.g.
            // {"a":1} becomes a="1" and a nested object becomes its JSON text; malformed JSON is
            // only printed and nothing is sent.
            JSONObject object = new JSONObject(extraParams);
            Map<String, String> map = new HashMap<>();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, object.getString(key));
            }
            iGeasService.setExtraParams(map);
            Logger.i(TAG, "iGeasService.setExtraParams");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
