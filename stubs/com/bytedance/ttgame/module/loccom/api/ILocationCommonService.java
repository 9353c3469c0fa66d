// Stand-in for the vendor game SDK's common location service.
package com.bytedance.ttgame.module.loccom.api;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.module.loccom.api.callback.LocationCallback;
import com.bytedance.ttgame.sdk.module.location.model.Location;

public interface ILocationCommonService extends IModuleApi {
    void getLocationByIp(Context context, LocationCallback<Location> callback);

    Location getLocationInfo(Activity activity);
}
