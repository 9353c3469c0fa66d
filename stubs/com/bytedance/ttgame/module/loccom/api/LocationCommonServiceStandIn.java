// Stand-in implementation of the vendor game SDK's common location service. The location by IP,
// which a server finds, is the run's answer (ip_location.json, see LocationServiceStandIn); a run
// without one answers with the SDK's error. The device's location comes from Android, as in
// LocationServiceStandIn.
package com.bytedance.ttgame.module.loccom.api;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.module.location.api.LocationServiceStandIn;
import com.bytedance.ttgame.module.loccom.api.callback.LocationCallback;
import com.bytedance.ttgame.sdk.module.location.model.Location;

public class LocationCommonServiceStandIn implements ILocationCommonService {
    public static final int ERROR_NO_LOCATION_SERVER = -40;

    @Override
    public void getLocationByIp(Context context, LocationCallback<Location> callback) {
        Location location = LocationServiceStandIn.ipLocation();
        if (location == null) {
            callback.onFailed(new GSDKError(ERROR_NO_LOCATION_SERVER, "no location server here"));
        } else {
            callback.onSuccess(location);
        }
    }

    @Override
    public Location getLocationInfo(Activity activity) {
        return LocationServiceStandIn.locationInfo(activity);
    }
}
