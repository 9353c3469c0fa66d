package com.lannorio.location;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.lannorio.Logger.Logger;
import com.lannorio.android.ActivityListener;
import com.lannorio.android.ActivityManager;
import com.lannorio.android.ApplicationListener;
import com.lannorio.android.OasisApplication;
import com.lannorio.android.R;

/**
 * Base for the location agent: device location, location by IP, and points of interest (POI).
 * One process-wide instance, chosen at startup from the location_agent_class string resource. Not
 * abstract: this class is its own fallback, and its methods do nothing.
 */
public class LocationAgent implements ApplicationListener, ActivityListener {

    private static LocationAgent instance;

    private static boolean useDefault = false;

    /**
     * Every instance, whether configured or the fallback, subscribes itself to application and
     * activity events when constructed.
     */
    public LocationAgent() {
        OasisApplication.registerListener(this);
        ActivityManager.registerListener(this);
    }

    /**
     * Call once, before getInstance. An empty class name, or any failure loading or instantiating
     * it, falls back to this base class.
     */
    public static LocationAgent createInstance(Context context) {
        assert (instance == null);

        try {
            String agentName = context.getString(R.string.location_agent_class);
            if (agentName.length() > 0) {
                Class<?> agentClass = Class.forName(agentName);
                Logger.i("LocationAgent", "Create the LocationAgent:" + agentName);
                instance = (LocationAgent) agentClass.newInstance();
            }
        } catch (Exception e) {
            Logger.e("LocationAgent", "Create Location agent failed.", e);
        }

        if (instance == null) {
            Logger.i("LocationAgent", "Create default LocationAgent.");
            instance = new LocationAgent();
            useDefault = true;
        }

        return instance;
    }

    public static LocationAgent getInstance() {
        assert (instance != null);
        return instance;
    }

    @Override
    public void finalize() {
        ActivityManager.unregisterListener(this);
        OasisApplication.unregisterListener(this);
    }

    public boolean isUseDefault() {
        return useDefault;
    }

    public void getLocation(LocationListener listener) {}

    public void getDetailedLocation(LocationListener listener) {}

    public void asyncGetLocationByIp(LocationListener listener) {}

    /**
     * Returns the empty string here.
     */
    public String getLocationByIp() {
        return "";
    }

    public void requestAndUpdateCurrentLocation(LBSListener listener) {}

    /**
     * Queries the POIs of dataSet around the current location. filters is a JSON array of
     * {key, op, value} objects.
     */
    public void getNearPOI(String dataSet, double minDistance, double maxDistance, int limit, String filters, LBSListener listener) {}

    /**
     * Same as getNearPOI, around the given coordinate instead of the current location.
     */
    public void getNearPOIWithCoordinate(String dataSet, double minDistance, double maxDistance, double longitude, double latitude, int limit, String filters, LBSListener listener) {}

    /**
     * Reports a POI at the current location. properties is a JSON object of string values.
     */
    public void reportPOI(String dataSet, String primaryKey, String properties, LBSListener listener) {}

    public void reportPOIWithCoordinate(String dataSet, String primaryKey, String properties, double longitude, double latitude, LBSListener listener) {}

    /**
     * Deletes POIs from dataSet. primaryKeys is a JSON array of keys.
     */
    public void deletePOI(String dataSet, String primaryKeys, LBSListener listener) {}

    public void requestPermission() {}

    /**
     * Returns false here.
     */
    public boolean needRequestStoragePermission() {
        return false;
    }

    /**
     * Subclasses call this when a request fails because location services are off: opens the
     * system's location settings from the main activity, for the user to turn them on.
     */
    public void openGpsGuide() {
        ActivityManager.getActivity().startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }
}
