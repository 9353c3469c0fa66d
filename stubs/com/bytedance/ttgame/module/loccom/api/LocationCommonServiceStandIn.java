// Stand-in implementation of the vendor game SDK's location by IP, which asks a server that is not
// rebuilt here: it answers with the SDK's error.
package com.bytedance.ttgame.module.loccom.api;

import android.content.Context;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.module.loccom.api.callback.LocationCallback;
import com.bytedance.ttgame.sdk.module.location.model.Location;

public class LocationCommonServiceStandIn implements ILocationCommonService {
    public static final int ERROR_NO_LOCATION_SERVER = -40;

    @Override
    public void getLocationByIp(Context context, LocationCallback<Location> callback) {
        callback.onFailed(new GSDKError(ERROR_NO_LOCATION_SERVER, "no location server here"));
    }
}
