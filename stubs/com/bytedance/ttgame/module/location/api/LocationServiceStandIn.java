// Stand-in implementation of the vendor game SDK's location service. The device's location comes
// from Android's LocationManager, with the app's location permission (the SDK's code -210005 when
// location is off). The location by IP, which the SDK's server finds, is the run's
// ip_location.json. The POIs, which that server keeps, are kept here: those of the run's poi.json
// ({"<data set>": [{"key", "longitude", "latitude", "properties": {...}}]}), then those reported
// and deleted in the run. Distances are in metres; filters compare a property with "=", "!=",
// "<", "<=", ">" or ">=", as numbers when both sides are numbers.
package com.bytedance.ttgame.module.location.api;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.text.TextUtils;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.main.internal.RunData;
import com.bytedance.ttgame.module.location.api.callback.LbsCallback;
import com.bytedance.ttgame.module.location.api.model.lbs.LocationDataResult;
import com.bytedance.ttgame.module.location.api.model.lbs.NearPoiDataResult;
import com.bytedance.ttgame.module.location.api.model.lbs.NoDataResult;
import com.bytedance.ttgame.module.location.api.model.lbs.PoiFilter;
import com.bytedance.ttgame.sdk.module.location.model.Location;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LocationServiceStandIn implements ILocationService {
    public static final int ERROR_LOCATION_OFF = -210005;
    public static final int ERROR_NO_PERMISSION = -41;
    public static final int ERROR_NO_FIX = -42;
    public static final int ERROR_BAD_REQUEST = -43;
    public static final int ERROR_NO_POI = -44;

    private static final List<String> OPERATORS = Arrays.asList("=", "!=", "<", "<=", ">", ">=");

    private Map<String, Map<String, NearPoiDataResult.Poi>> dataSets;

    /**
     * The run's location by IP, or null when the run gives none.
     */
    public static Location ipLocation() {
        String json = RunData.read("ip_location.json");
        return json == null ? null : new Gson().fromJson(json, Location.class);
    }

    /**
     * The device's newest known location, or null when location is off or none is known. Without
     * the location permission it throws, as LocationManager does.
     */
    public static Location locationInfo(Context context) {
        if (!permitted(context)) {
            throw new SecurityException("no location permission");
        }
        android.location.Location fix = lastFix(context);
        if (fix == null) {
            return null;
        }
        Location location = new Location();
        location.longitude = fix.getLongitude();
        location.latitude = fix.getLatitude();
        return location;
    }

    private static LocationManager manager(Context context) {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    private static boolean permitted(Context context) {
        return context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    private static android.location.Location lastFix(Context context) {
        LocationManager manager = manager(context);
        if (!manager.isLocationEnabled()) {
            return null;
        }
        android.location.Location newest = null;
        for (String provider : manager.getProviders(true)) {
            android.location.Location fix = manager.getLastKnownLocation(provider);
            if (fix != null && (newest == null || fix.getTime() > newest.getTime())) {
                newest = fix;
            }
        }
        return newest;
    }

    /**
     * Whether the device's location may be asked for; if not, the callback hears why.
     */
    private static boolean usable(Context context, LbsCallback<?> callback) {
        if (!permitted(context)) {
            callback.onFailed(new GSDKError(ERROR_NO_PERMISSION, "no location permission"));
            return false;
        }
        if (!manager(context).isLocationEnabled()) {
            callback.onFailed(new GSDKError(ERROR_LOCATION_OFF, "location is off"));
            return false;
        }
        return true;
    }

    /**
     * The device's location for a request, or null after the callback heard why there is none.
     */
    private static android.location.Location here(Context context, LbsCallback<?> callback) {
        if (!usable(context, callback)) {
            return null;
        }
        android.location.Location fix = lastFix(context);
        if (fix == null) {
            callback.onFailed(new GSDKError(ERROR_NO_FIX, "no location known yet"));
        }
        return fix;
    }

    @Override
    public Location getLocationByIp(Context context) {
        return ipLocation();
    }

    /**
     * The device's newest known location; null when location is off, none is known, or the app
     * may not ask for it.
     */
    @Override
    public Location getLocationInfo(Activity activity) {
        return permitted(activity) ? locationInfo(activity) : null;
    }

    /**
     * Asks Android for a fresh location and answers with it on the main thread.
     */
    @Override
    public void requestAndUpdateCurrentLocation(Activity activity, LbsCallback<LocationDataResult> callback) {
        if (!usable(activity, callback)) {
            return;
        }
        LocationManager manager = manager(activity);
        String provider = manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        manager.getCurrentLocation(provider, null, activity.getMainExecutor(), fix -> {
            if (fix == null) {
                callback.onFailed(new GSDKError(ERROR_NO_FIX, "no location within the time limit"));
                return;
            }
            LocationDataResult result = new LocationDataResult();
            result.longitude = fix.getLongitude();
            result.latitude = fix.getLatitude();
            callback.onSuccess(result);
        });
    }

    private Map<String, NearPoiDataResult.Poi> dataSet(String name) {
        if (dataSets == null) {
            dataSets = new HashMap<>();
            String json = RunData.read("poi.json");
            if (json != null) {
                Map<String, List<NearPoiDataResult.Poi>> sets = new Gson().fromJson(json,
                        new TypeToken<Map<String, List<NearPoiDataResult.Poi>>>() {}.getType());
                for (Map.Entry<String, List<NearPoiDataResult.Poi>> set : sets.entrySet()) {
                    for (NearPoiDataResult.Poi poi : set.getValue()) {
                        dataSet(set.getKey()).put(poi.key, poi);
                    }
                }
            }
        }
        return dataSets.computeIfAbsent(name, k -> new LinkedHashMap<>());
    }

    @Override
    public void getNearPoiData(String dataSet, double minDistance, double maxDistance, double longitude, double latitude,
                               int limit, List<PoiFilter> filters, LbsCallback<NearPoiDataResult> callback) {
        for (PoiFilter filter : filters) {
            if (!OPERATORS.contains(filter.op)) {
                callback.onFailed(new GSDKError(ERROR_BAD_REQUEST, "unknown filter operator: " + filter.op));
                return;
            }
        }
        NearPoiDataResult result = new NearPoiDataResult();
        float[] distance = new float[1];
        for (NearPoiDataResult.Poi poi : dataSet(dataSet).values()) {
            android.location.Location.distanceBetween(latitude, longitude, poi.latitude, poi.longitude, distance);
            if (distance[0] < minDistance || distance[0] > maxDistance || !matches(poi, filters)) {
                continue;
            }
            NearPoiDataResult.Poi found = new NearPoiDataResult.Poi();
            found.key = poi.key;
            found.longitude = poi.longitude;
            found.latitude = poi.latitude;
            found.distance = distance[0];
            found.properties = poi.properties;
            result.poiList.add(found);
        }
        result.poiList.sort(Comparator.comparingDouble(poi -> poi.distance));
        if (limit > 0 && result.poiList.size() > limit) {
            result.poiList = new ArrayList<>(result.poiList.subList(0, limit));
        }
        callback.onSuccess(result);
    }

    private static boolean matches(NearPoiDataResult.Poi poi, List<PoiFilter> filters) {
        for (PoiFilter filter : filters) {
            String value = poi.properties == null ? null : poi.properties.get(filter.key);
            if (value == null) {
                return false;
            }
            int order;
            try {
                order = Double.compare(Double.parseDouble(value), Double.parseDouble(filter.value));
            } catch (NumberFormatException e) {
                order = value.compareTo(filter.value);
            }
            boolean kept;
            switch (filter.op) {
                case "=": kept = order == 0; break;
                case "!=": kept = order != 0; break;
                case "<": kept = order < 0; break;
                case "<=": kept = order <= 0; break;
                case ">": kept = order > 0; break;
                default: kept = order >= 0; break;
            }
            if (!kept) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void getNearPoiData(Activity activity, String dataSet, double minDistance, double maxDistance, int limit,
                               List<PoiFilter> filters, LbsCallback<NearPoiDataResult> callback) {
        android.location.Location fix = here(activity, callback);
        if (fix != null) {
            getNearPoiData(dataSet, minDistance, maxDistance, fix.getLongitude(), fix.getLatitude(), limit, filters, callback);
        }
    }

    @Override
    public void reportPoiData(Activity activity, String dataSet, String primaryKey, Map<String, String> properties,
                              LbsCallback<NoDataResult> callback) {
        android.location.Location fix = here(activity, callback);
        if (fix != null) {
            reportPoiData(dataSet, primaryKey, properties, fix.getLongitude(), fix.getLatitude(), callback);
        }
    }

    @Override
    public void reportPoiData(String dataSet, String primaryKey, Map<String, String> properties, double longitude,
                              double latitude, LbsCallback<NoDataResult> callback) {
        if (TextUtils.isEmpty(dataSet) || TextUtils.isEmpty(primaryKey)) {
            callback.onFailed(new GSDKError(ERROR_BAD_REQUEST, "a POI needs a data set and a key"));
            return;
        }
        NearPoiDataResult.Poi poi = new NearPoiDataResult.Poi();
        poi.key = primaryKey;
        poi.longitude = longitude;
        poi.latitude = latitude;
        poi.properties = properties == null ? new HashMap<>() : new HashMap<>(properties);
        dataSet(dataSet).put(primaryKey, poi);
        callback.onSuccess(success());
    }

    @Override
    public void deletePoiPoint(String dataSet, List<String> primaryKeys, LbsCallback<NoDataResult> callback) {
        if (primaryKeys.isEmpty()) {
            callback.onFailed(new GSDKError(ERROR_BAD_REQUEST, "no keys to delete"));
            return;
        }
        int deleted = 0;
        for (String key : primaryKeys) {
            if (dataSet(dataSet).remove(key) != null) {
                deleted++;
            }
        }
        if (deleted == 0) {
            callback.onFailed(new GSDKError(ERROR_NO_POI, "no such POI in " + dataSet + ": " + primaryKeys));
            return;
        }
        callback.onSuccess(success());
    }

    private static NoDataResult success() {
        NoDataResult result = new NoDataResult();
        result.message = "success";
        return result;
    }
}
