package com.lannorio.rocketcn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;

import com.lannorio.location.LBSListener;
import com.lannorio.location.LocationAgent;
import com.lannorio.start.Device;
import com.lannorio.unity.OasisPlayerActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocationTest {
    private final List<String> heard = new ArrayList<>();
    private Application app;
    private Activity activity;
    private LocationAgent agent;

    @Before
    public void start() {
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(OasisPlayerActivity.class).setup().get();
        agent = LocationAgent.getInstance();
    }

    private LBSListener lbs() {
        return new LBSListener() {
            public void onSuccess(boolean ok, String result) {
                heard.add(result);
            }

            public void onFailed(boolean ok, String error) {
                heard.add(error);
            }
        };
    }

    private String last() {
        return heard.get(heard.size() - 1);
    }

    private void at(double longitude, double latitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLongitude(longitude);
        fix.setLatitude(latitude);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aGrantedPermissionGetsTheDevicesLocation() throws Exception {
        at(116.4, 39.9);
        agent.getLocation((ok, result) -> heard.add(ok + " " + result));
        assertEquals("false get location Fail!", last());
        agent.requestPermission();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Intent prompt = shadowOf(activity).getNextStartedActivityForResult().intent;
        String[] asked = prompt.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        assertEquals(2, asked.length);
        shadowOf(activity).receiveResult(prompt, Activity.RESULT_OK, new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[] {0, 0}));
        assertEquals("true {\"longitude\":116.4,\"latitude\":39.9}", last());
    }

    @Test
    public void theDevicesFixFromTheRunsDataIsAnsweredOnceThePermissionIsGranted() throws Exception {
        Device.setUp(app, "{\"location\": {\"longitude\": 116.3975, \"latitude\": 39.9087}}");
        agent.getDetailedLocation((ok, result) -> heard.add(ok + " " + result));
        assertEquals("false null", last());
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        agent.getDetailedLocation((ok, result) -> heard.add(ok + " " + result));
        assertEquals("true {\"longitude\":116.3975,\"latitude\":39.9087}", last());
    }

    @Test
    public void noLocationKnownIsAFailure() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        agent.getDetailedLocation((ok, result) -> heard.add(ok + " " + result));
        assertEquals("false null", last());
    }

    @Test
    public void theCurrentLocationComesFromAndroidAndLocationOffOpensTheGuide() throws Exception {
        agent.requestAndUpdateCurrentLocation(lbs());
        assertEquals(-41, new JSONObject(last()).getInt("code"));
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        agent.requestAndUpdateCurrentLocation(lbs());
        at(121.47, 31.23);
        assertEquals("{\"longitude\":121.47,\"latitude\":31.23}", last());

        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);
        agent.requestAndUpdateCurrentLocation(lbs());
        assertEquals(-210005, new JSONObject(last()).getInt("code"));
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void poisAreReportedFoundAndDeleted() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        at(116.4, 39.9);
        agent.reportPOI("t1", "here", "{\"stars\":\"5\"}", lbs());
        agent.reportPOIWithCoordinate("t1", "far", "{\"stars\":\"3\"}", 116.5, 39.9, lbs());
        agent.reportPOIWithCoordinate("t1", "near", "{\"stars\":\"10\"}", 116.401, 39.9, lbs());
        agent.getNearPOI("t1", 0, 1000, 5, "[{\"key\":\"stars\",\"op\":\">\",\"value\":\"4\"}]", lbs());
        assertEquals("[here, near]", keys(last()));
        agent.getNearPOIWithCoordinate("t1", 50, 9000, 116.5, 39.9, 1, "[]", lbs());
        assertEquals("[near]", keys(last()));

        agent.deletePOI("t1", "[\"here\",\"near\",\"gone\"]", lbs());
        assertEquals("{\"code\":0,\"message\":\"success\"}", last());
        agent.deletePOI("t1", "[\"here\"]", lbs());
        assertEquals(-44, new JSONObject(last()).getInt("code"));
        agent.getNearPOI("t1", 0, 1000, 5, "[{\"key\":\"stars\",\"op\":\"~\",\"value\":\"4\"}]", lbs());
        assertEquals(-43, new JSONObject(last()).getInt("code"));
    }

    @Test
    public void aFilterWithoutItsValueFailsTheQuery() throws Exception {
        agent.reportPOIWithCoordinate("t1", "far", "{\"stars\":\"3\"}", 116.5, 39.9, lbs());
        agent.getNearPOIWithCoordinate("t1", 0, 9000, 116.5, 39.9, 5, "[{\"key\":\"stars\",\"op\":\">\"}]", lbs());
        assertEquals(-1, new JSONObject(last()).getInt("code"));
    }

    private static String keys(String result) throws Exception {
        List<String> keys = new ArrayList<>();
        for (int i = 0; i < new JSONObject(result).getJSONArray("poiList").length(); i++) {
            keys.add(new JSONObject(result).getJSONArray("poiList").getJSONObject(i).getString("key"));
        }
        return keys.toString();
    }

    @Test
    public void theLocationByIpIsTheRunsAnswer() throws Exception {
        File dir = Files.createTempDirectory("gsdk").toFile();
        System.setProperty("gsdk.data", dir.getPath());
        agent.asyncGetLocationByIp((ok, result) -> heard.add(ok + " " + result));
        assertTrue(last(), last().startsWith("false {\"Code\":-40,"));
        Files.write(new File(dir, "ip_location.json").toPath(), "{\"city\":\"Lhasa\",\"longitude\":108.9}".getBytes());
        agent.asyncGetLocationByIp((ok, result) -> heard.add(ok + " " + result));
        assertEquals("true {\"city\":\"Lhasa\",\"longitude\":108.9,\"latitude\":0.0}", last());
        assertEquals("{\"city\":\"Lhasa\",\"longitude\":108.9,\"latitude\":0.0}", agent.getLocationByIp());
        System.clearProperty("gsdk.data");
    }
}
