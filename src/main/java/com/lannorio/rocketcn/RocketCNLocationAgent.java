/*
 * Connects the LocationAgent operations to the RocketCn location components. Each method fetches
 * ILocationService or ILocationCommonService from RocketCn.getInstance() and calls it. It then
 * turns the result into JSON text for the caller's listener: successes are serialized with Gson,
 * and failures become a JSON object holding the code, the message and the Gson form of the
 * GSDKError. onApplicationCreate must run before the IP lookups, which read the stored
 * Application, while the other calls take their Activity from ActivityManager.getActivity().
 * getLocation keeps its listener in a static field so that onRequestPermissionsResult can repeat
 * the lookup once the permission answer arrives.
 */
package com.lannorio.rocketcn;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.module.location.api.ILocationService;
import com.bytedance.ttgame.module.location.api.callback.LbsCallback;
import com.bytedance.ttgame.module.location.api.model.lbs.LocationDataResult;
import com.bytedance.ttgame.module.location.api.model.lbs.NearPoiDataResult;
import com.bytedance.ttgame.module.location.api.model.lbs.NoDataResult;
import com.bytedance.ttgame.module.location.api.model.lbs.PoiFilter;
import com.bytedance.ttgame.module.loccom.api.ILocationCommonService;
import com.bytedance.ttgame.module.loccom.api.callback.LocationCallback;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.bytedance.ttgame.sdk.module.location.model.Location;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lannorio.Logger.Logger;
import com.lannorio.android.ActivityManager;
import com.lannorio.location.LBSListener;
import com.lannorio.location.LocationAgent;
import com.lannorio.location.LocationListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RocketCNLocationAgent extends LocationAgent {
    private static final String  TAG = "RocketCNLocationAgent";

    /**
     * Set by onApplicationCreate; both IP lookup methods call getApplicationContext on it, so
     * calling them before onApplicationCreate throws a NullPointerException.
     */
    private static Application thisAppIns = null;

    /**
     * Last listener passed to getLocation, shared with onRequestPermissionsResult, which reruns or
     * fails the lookup through it; nothing here clears it, so later permission results still reach
     * the most recent listener.
     */
    private static LocationListener loListener = null;

    @Override
    public void onApplicationCreate(Application application) {
        Logger.i(TAG, "onApplicationCreate");
        thisAppIns = application;
    }

    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult ignores results that
     * carry any other code.
     */
    private static final int REQUEST_LOCATION = 1;
    /**
     * Both location permissions are requested together, although requestPermission checks only
     * ACCESS_FINE_LOCATION before asking.
     */
    private static String[] PERMISSIONS_LOCATION = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    /**
     * Asynchronous IP lookup: success hands the listener true and the Gson JSON of the Location;
     * failure hands it false and a JSON object built inline with capitalized keys Code and
     * Message, unlike the lower-case code and msg that getErrorInfo writes, plus detailError.
     */
    @Override
    public void asyncGetLocationByIp(LocationListener listener){
        Logger.i(TAG, "asyncGetLocationByIp");
        ILocationCommonService service = RocketCn.getInstance().getComponent(ILocationCommonService.class);
        service.getLocationByIp(thisAppIns.getApplicationContext(), new LocationCallback<Location>() {
            @Override
            public void onSuccess(Location result) {
                Gson gson = new Gson();
                String loc = gson.toJson(result);
                Logger.i(TAG, "asyncGetLocationByIp success: " + loc);
                listener.OnLocationFinish(true, loc);
            }

            @Override
            public void onFailed(GSDKError error) {
                // Code -210005 calls openGpsGuide first; the failure is still reported to the
                // listener afterwards, and every other callback below follows the same order.
                if (error.getCode() == -210005) {
                    openGpsGuide();
                }
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("Code", error.getCode());
                    jsonObject.put("Message", error.getMessage());
                    Gson detailGson = new Gson();
                    jsonObject.put("detailError", detailGson.toJson(error));
                } catch (JSONException e) {
                    // A JSONException leaves the object partly filled; the failure is still
                    // reported with whatever keys were added before it.
                    e.printStackTrace();
                }
                listener.OnLocationFinish(false, jsonObject.toString());
            }
        });
    }

    @Override
    public String getLocationByIp(){
        ILocationService service = RocketCn.getInstance().getComponent(ILocationService.class);
        Location location = service.getLocationByIp(thisAppIns.getApplicationContext());
        Gson gson = new Gson();
        String loc = gson.toJson(location);
        Logger.i(TAG, "getLocationByIp: " + loc);
        return loc;
    }


    /**
     * Passes the current Activity to the service; success sends the Gson JSON of the result, and
     * failure sends the getErrorInfo payload.
     */
    @Override
    public void requestAndUpdateCurrentLocation(LBSListener listener){
        Logger.i(TAG, "requestAndUpdateCurrentLocation.");
        ILocationService locService = RocketCn.getInstance().getComponent(ILocationService.class);
        locService.requestAndUpdateCurrentLocation(ActivityManager.getActivity(), new LbsCallback<LocationDataResult>() {
            @Override
            public void onSuccess(LocationDataResult locationDataResult) {
                Gson gson = new Gson();
                String result = gson.toJson(locationDataResult);
                Logger.i(TAG, "requestAndUpdateCurrentLocation success:" + result);
                listener.onSuccess(true, result);
            }

            @Override
            public void onFailed(GSDKError error) {
                if (error.getCode() == -210005) {
                    openGpsGuide();
                }
                Logger.i(TAG, "requestAndUpdateCurrentLocation failed: " + error.getMessage());
                listener.onFailed(false, getErrorInfo(error));
            }
        });
    }


    /**
     * Filters arrive as a JSON array of objects with string fields key, op and value, so
     * [{"key":"k","op":"o","value":"v"}] becomes one PoiFilter; the whole array is parsed before
     * the query is sent, and [] gives an empty filter list.
     */
    @Override
    public  void  getNearPOIWithCoordinate(String dataSet, double minDistance, double maxDistance, double longitude, double latitude, int limit, String filters, LBSListener listener){
        Logger.i(TAG, "getNearPOIWithCoordinate dataSet: "+dataSet+ ", minDistance: "+minDistance+ ", maxDistance:"+maxDistance + ", longitude"+longitude + ", latitude"+latitude + ", limit: " + limit+ ", filter: " + filters);
        ILocationService locService = RocketCn.getInstance().getComponent(ILocationService.class);
        ActivityManager.getActivity();
        List<PoiFilter> poiFilters = new ArrayList<>();
        try
        {
            // Text that is not a JSON array throws JSONException here, which takes the failure
            // branch below.
            JSONArray infoArray = new JSONArray(filters);
            int n = infoArray.length();
            Logger.i(TAG, "getNearPOI length:"+ String.valueOf(n));
            // If an entry lacks a field, the parse stops at that entry. The query does not run and
            // the listener receives a failure.
            for(int i =0; i != n; ++i)
            {
                JSONObject filterItem = infoArray.getJSONObject(i);
                PoiFilter poiFilter = new PoiFilter();
                poiFilter.setKey(filterItem.getString("key"));
                poiFilter.setOp(filterItem.getString("op"));
                poiFilter.setValue(filterItem.getString("value"));
                poiFilters.add(poiFilter);
                Logger.i(TAG, "getNearPOI with filter:" + poiFilter.key + poiFilter.op + poiFilter.value);
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            // Parse errors reuse the service error shape, with code -1 and the parser's message,
            // so callers handle one format.
            listener.onFailed(false, getErrorInfo(new GSDKError(-1, e.getMessage())));
            return;
        }
        // Reached only when every filter parsed; the coordinates and limit are passed straight
        // through.
        locService.getNearPoiData(dataSet, minDistance, maxDistance, longitude, latitude, limit, poiFilters, new LbsCallback<NearPoiDataResult>() {
            @Override
            public void onSuccess(NearPoiDataResult nearPoiDataResult) {
                Gson gson = new Gson();
                String result = gson.toJson(nearPoiDataResult);
                Logger.i(TAG, "get near poi data success:" + result);
                listener.onSuccess(true ,result);
            }

            @Override
            public void onFailed(GSDKError error) {
                if (error.getCode() == -210005) {
                    openGpsGuide();
                }
                Logger.i(TAG, "get near poi data failed:" + error.getMessage());
                listener.onFailed(false, getErrorInfo(error));
            }
        });
    }

    @Override
    public void getLocation(LocationListener listener){
        loListener = listener;
        try {
            ILocationCommonService loService = RocketCn.getInstance().getComponent(ILocationCommonService.class);
            Location loc = loService.getLocationInfo(ActivityManager.getActivity());
            Gson gson = new Gson();
            String loc_json = gson.toJson(loc);
            Logger.i(TAG,"get location success" +loc_json);
            if(loListener != null){
                // The success flag is false when the service returned null; the JSON text is then
                // null as well.
                loListener.OnLocationFinish(loc != null, loc_json);
            }
        }catch (Exception e){
            Logger.i(TAG,"get location Fail!");
            if(loListener != null){
                loListener.OnLocationFinish(false, "get location Fail!");
            }
        }

    }

    /**
     * Builds the failure payload used by every LBSListener path, e.g. code -1 with message m gives
     * {"code":-1,"msg":"m","detailError":...}, where detailError is the Gson JSON of the whole
     * error stored as a string value.
     */
    private String getErrorInfo(GSDKError error){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", error.getCode());
            jsonObject.put("msg", error.getMessage());
            Gson detailGson = new Gson();
            jsonObject.put("detailError", detailGson.toJson(error));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    public  void  reportPOIWithCoordinate(String dataSet, String primaryKey, String propertiesJson, double longitude, double latitude, LBSListener listener){
        Logger.i("RocketCN location","reportPOIWithCoordinate, dataSet: "+dataSet+ ", key:"+primaryKey + ", longitude"+longitude + ", latitude"+latitude + ", properties: " + propertiesJson);
        ILocationService locService = RocketCn.getInstance().getComponent(ILocationService.class);
        Activity activity = ActivityManager.getActivity();
        Type mapType = new TypeToken<HashMap<String, String>>() {}.getType();
        Gson gson = new Gson();
        Map<String, String> properties = gson.fromJson(propertiesJson, mapType);
        locService.reportPoiData(dataSet, primaryKey, properties, longitude, latitude, new LbsCallback<NoDataResult>() {
            @Override
            public void onSuccess(NoDataResult noDataResult) {
                // Success passes noDataResult.toString() rather than the Gson JSON that reportPOI
                // sends.
                Logger.i("RocketCN Agent", "report location success: " + noDataResult.toString());
                listener.onSuccess(true, noDataResult.toString());
            }
            @Override
            public void onFailed(GSDKError error) {
                if (error.getCode() == -210005) {
                    openGpsGuide();
                }
                Logger.i(TAG,"report location failed: " + error.getMessage());
                listener.onFailed(false,getErrorInfo(error));
            }
        });
    }

    @Override
    public void getDetailedLocation(LocationListener listener){
        ILocationService loService = RocketCn.getInstance().getComponent(ILocationService.class);
        Location loc = loService.getLocationInfo(ActivityManager.getActivity());
        Gson gson = new Gson();
        String loc_json = gson.toJson(loc);
        Logger.i(TAG,"get detailed location success" +loc_json);
        listener.OnLocationFinish(loc != null,loc_json);
    }

    @Override
    public void reportPOI(String dataSet, String primaryKey, String propertiesJson, LBSListener listener){
        Logger.i(TAG, "report POI data, dataSet: "+dataSet+ ", key:"+primaryKey + ", properties: " + propertiesJson);
        ILocationService locService = RocketCn.getInstance().getComponent(ILocationService.class);
        Activity activity = ActivityManager.getActivity();
        Type mapType = new TypeToken<HashMap<String, String>>() {}.getType();
        Gson gson = new Gson();
        Map<String, String> properties = gson.fromJson(propertiesJson, mapType);
        locService.reportPoiData(activity, dataSet, primaryKey, properties, new LbsCallback<NoDataResult>() {
            @Override
            public void onSuccess(NoDataResult noDataResult) {
                Gson gson = new Gson();
                String result = gson.toJson(noDataResult);
                Logger.i(TAG, "report location success: " + result);
                listener.onSuccess(true, result);
            }
            @Override
            public void onFailed(GSDKError error) {
                if (error.getCode() == -210005) {
                    openGpsGuide();
                }
                Logger.i(TAG,"report location failed: " + error.getMessage());
                listener.onFailed(false,getErrorInfo(error));
            }
        });
    }

    @Override
    public void getNearPOI(String dataSet, double minDistance, double maxDistance, int limit, String filters, LBSListener listener){
        Logger.i(TAG, "getNearPOI dataSet: "+dataSet+ ", minDistance: "+minDistance+ ", maxDistance:"+maxDistance + ", limit: " + limit+ ", filter: " + filters);
        ILocationService locService = RocketCn.getInstance().getComponent(ILocationService.class);
        Activity activity = ActivityManager.getActivity();
        List<PoiFilter> poiFilters = new ArrayList<>();
        try
        {
             JSONArray infoArray = new JSONArray(filters);
             int n = infoArray.length();
             Logger.i(TAG, "getNearPOI length:"+ String.valueOf(n));
             for(int i =0; i != n; ++i)
             {
                 JSONObject filterItem = infoArray.getJSONObject(i);
                 PoiFilter poiFilter = new PoiFilter();
                 poiFilter.setKey(filterItem.getString("key"));
                 poiFilter.setOp(filterItem.getString("op"));
                 poiFilter.setValue(filterItem.getString("value"));
                 poiFilters.add(poiFilter);
                 Logger.i(TAG, "getNearPOI with filter:" + poiFilter.key + poiFilter.op + poiFilter.value);
             }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            listener.onFailed(false, getErrorInfo(new GSDKError(-1, e.getMessage())));
            return;
        }
        locService.getNearPoiData(activity, dataSet, minDistance, maxDistance, limit, poiFilters, new LbsCallback<NearPoiDataResult>() {
            @Override
            public void onSuccess(NearPoiDataResult nearPoiDataResult) {
                Gson gson = new Gson();
                String result = gson.toJson(nearPoiDataResult);
                Logger.i(TAG, "get near poi data success:" + result);
                listener.onSuccess(true ,result);
            }

            @Override
            public void onFailed(GSDKError error) {
                if (error.getCode() == -210005) {
                    openGpsGuide();
                }
                Logger.i(TAG, "get near poi data failed:" + error.getMessage());
                listener.onFailed(false, getErrorInfo(error));
            }
        });
    }

    /*
     * 删除地图服务中的POI点
     * param dataSet 地图服务的标识
     * param primaryKeys poi点的主键
     * return 成功或者失败
     */
    @Override
    public void deletePOI(String dataSet, String primaryKeys, LBSListener listener){
        Logger.i(TAG, "deletePOI dataSet: "+dataSet+ "  primaryKeys:"+primaryKeys);
        ILocationService locService = RocketCn.getInstance().getComponent(ILocationService.class);
        List<String> keys = new ArrayList<String>();
        try {
            // primaryKeys must be a JSON array; each element is turned into its string form, so
            // [1,"a"] yields the keys "1" and "a".
            JSONArray keysArray = new JSONArray(primaryKeys);
            int len = keysArray.length();
            // A parse error stops the parse. The delete does not run and the listener receives a
            // failure.
            for(int i = 0; i != len; ++i)
            {
                keys.add(keysArray.get(i).toString());
            }
        }
        catch(JSONException e)
        {
            e.printStackTrace();
            listener.onFailed(false, getErrorInfo(new GSDKError(-1, e.getMessage())));
            return;
        }

        locService.deletePoiPoint(dataSet, keys, new LbsCallback<NoDataResult>() {
            @Override
            public void onSuccess(NoDataResult noDataResult) {
                Gson gson = new Gson();
                String result = gson.toJson(noDataResult);
                Logger.i(TAG, "delete poi point success :" + result);
                listener.onSuccess(true, result);
            }

            @Override
            public void onFailed(GSDKError error) {
                if (error.getCode() == -210005) {
                    openGpsGuide();
                }
                Logger.i(TAG, "delete poi point failed:" + error.getMessage());
                listener.onFailed(false, getErrorInfo(error));
            }
        });
    }

    @Override
    public void requestPermission(){
        Logger.d(TAG, "requestPermission");
        Activity thisActivity = ActivityManager.getActivity();
        if (ActivityCompat.checkSelfPermission(thisActivity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission to access the location in foreground at this moment.
            ActivityCompat.requestPermissions(thisActivity,
                    PERMISSIONS_LOCATION,
                    REQUEST_LOCATION);
        }
    }

    @Override
    public boolean needRequestStoragePermission(){
        Activity thisActivity = ActivityManager.getActivity();
        return (ActivityCompat.checkSelfPermission(thisActivity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        Logger.d(TAG, "onRequestPermissionsResult requestCode:" + String.valueOf(requestCode));
        if (requestCode == REQUEST_LOCATION) {
            // Check if the only required permission has been granted
            if (grantResults.length >= 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if(loListener!=null){
                    // A grant reruns getLocation with the stored listener; a denial or an empty
                    // result array reports the plain string error instead.
                    getLocation(loListener);
                }
            } else {
                if (loListener != null) {
                    loListener.OnLocationFinish(false, "error");
                }
            }
        }
    }
}
