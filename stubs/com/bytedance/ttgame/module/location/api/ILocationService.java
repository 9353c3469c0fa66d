// Stand-in for the vendor game SDK's location service (device location, location by IP, POIs).
package com.bytedance.ttgame.module.location.api;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.module.location.api.callback.LbsCallback;
import com.bytedance.ttgame.module.location.api.model.lbs.LocationDataResult;
import com.bytedance.ttgame.module.location.api.model.lbs.NearPoiDataResult;
import com.bytedance.ttgame.module.location.api.model.lbs.NoDataResult;
import com.bytedance.ttgame.module.location.api.model.lbs.PoiFilter;
import com.bytedance.ttgame.sdk.module.location.model.Location;

import java.util.List;
import java.util.Map;

public interface ILocationService extends IModuleApi {
    Location getLocationByIp(Context context);

    Location getLocationInfo(Activity activity);

    void requestAndUpdateCurrentLocation(Activity activity, LbsCallback<LocationDataResult> callback);

    void getNearPoiData(String dataSet, double minDistance, double maxDistance, double longitude, double latitude,
                        int limit, List<PoiFilter> filters, LbsCallback<NearPoiDataResult> callback);

    void getNearPoiData(Activity activity, String dataSet, double minDistance, double maxDistance, int limit,
                        List<PoiFilter> filters, LbsCallback<NearPoiDataResult> callback);

    void reportPoiData(Activity activity, String dataSet, String primaryKey, Map<String, String> properties,
                       LbsCallback<NoDataResult> callback);

    void reportPoiData(String dataSet, String primaryKey, Map<String, String> properties, double longitude,
                       double latitude, LbsCallback<NoDataResult> callback);

    void deletePoiPoint(String dataSet, List<String> primaryKeys, LbsCallback<NoDataResult> callback);
}
