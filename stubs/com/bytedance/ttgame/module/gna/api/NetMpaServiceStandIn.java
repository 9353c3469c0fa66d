// Stand-in implementation of the vendor game SDK's multipath acceleration. There is no
// acceleration server: it keeps the service's state (initialised after tryInitGna, the
// acceleration addresses as host:port, the tokens started) and answers from it.
package com.bytedance.ttgame.module.gna.api;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class NetMpaServiceStandIn implements INetMpaService {
    private final Set<String> started = new HashSet<>();
    private boolean initialised;

    @Override
    public void initMpaService(INetMpaCallback callback) {
        GnaClientAdapter client = GnaClientStandIn.started();
        if (client == null) {
            callback.onFinish(false, "the GNA client is not started: tryInitGna first");
            return;
        }
        initialised = true;
        callback.onFinish(true, "MPA initialised for app " + client.getAppId());
    }

    @Override
    public void start(String accToken) {
        if (!initialised || accToken == null || accToken.isEmpty()) {
            Log.w("gsdk.Mpa", "MPA not started: " + (initialised ? "no token" : "not initialised"));
            return;
        }
        started.add(accToken);
    }

    @Override
    public void setAccAddress(List<String> addresses, String context, INetMpaSetAddrCallback callback) {
        if (!initialised) {
            callback.onFinish(false, "the MPA service is not initialised", "");
            return;
        }
        if (addresses == null || addresses.isEmpty()) {
            callback.onFinish(false, "no acceleration address", "");
            return;
        }
        for (String address : addresses) {
            int colon = address == null ? -1 : address.lastIndexOf(':');
            int port = colon > 0 && address.substring(colon + 1).matches("\\d{1,5}") ? Integer.parseInt(address.substring(colon + 1)) : 0;
            if (port < 1 || port > 65535) {
                callback.onFinish(false, "not a host:port address: " + address, "");
                return;
            }
        }
        try {
            callback.onFinish(true, "acceleration addresses set",
                    new JSONObject().put("context", context).put("addresses", new JSONArray(addresses)).toString());
        } catch (JSONException e) {
            callback.onFinish(false, e.getMessage(), "");
        }
    }

    @Override
    public void stop(String accToken, INetMpaCallback callback) {
        if (started.remove(accToken)) {
            callback.onFinish(true, "acceleration stopped for " + accToken);
        } else {
            callback.onFinish(false, "no acceleration runs for " + accToken);
        }
    }
}
