package com.lannorio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;

import com.lannorio.start.Device;
import com.lannorio.unity.OasisPlayerActivity;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UpdaterTest {
    private final List<String> events = new ArrayList<>();
    private Activity player;
    private OasisUpdater updater;
    private ShadowDownloadManager downloads;

    @Before
    public void startPlayer() {
        player = Robolectric.buildActivity(OasisPlayerActivity.class).setup().get();
        downloads = shadowOf((DownloadManager) player.getSystemService(Context.DOWNLOAD_SERVICE));
        updater = OasisUpdater.getInstance();
        updater.setUpdateListener(new OasisUpdaterDownloadListener() {
            public void onStart(long id) { events.add("start " + id); }
            public void onComplete(long id) { events.add("complete " + id); }
            public void onStop(long id) { events.add("stop " + id); }
            public void onError(String error) { events.add(error); }
        });
    }

    @After
    public void unregister() {
        ActivityManager.unregisterListener(updater);
    }

    private long lastDownloadId() {
        String start = events.get(events.size() - 1);
        return Long.parseLong(start.substring("start ".length()));
    }

    private void complete(long id) {
        player.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aFinishedDownloadOpensTheInstaller() {
        assertTrue(updater instanceof OasisUpdaterImpl);
        updater.startUpdate("{\"url\":\"https://example.com/game.apk\",\"title\":\"Update\",\"filename\":\"game.apk\",\"autoInstall\":true}");
        long id = lastDownloadId();
        DownloadManager.Request request = downloads.getRequest(id);
        assertEquals("https://example.com/game.apk", shadowOf(request).getUri().toString());
        assertEquals("Update", shadowOf(request).getTitle());
        assertTrue(shadowOf(request).getDestination().getPath().endsWith("/Download/game.apk"));

        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        shadowOf(player.getPackageManager()).setCanRequestPackageInstalls(true);
        complete(id + 7);
        complete(id);
        assertEquals("[start " + id + ", complete " + id + "]", events.toString());
        Intent install = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://downloads/all_downloads/" + id, install.getData().toString());

        updater.stopUpdate();
        assertEquals("stop " + id, events.get(2));
        assertEquals(0, downloads.getRequestCount());
    }

    /** Lets the device's download service run until the updater hears the end of a download. */
    private void downloaded(long id) throws Exception {
        for (int i = 0; i < 100 && !events.contains("complete " + id); i++) {
            Thread.sleep(20);
            Device.step();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theDownloadServiceFetchesTheUpdateForTheInstaller() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody("apk bytes"));
            Device.setUp(player.getApplication(), "{\"install_unknown_apps\": true}");
            updater.startUpdate("{\"url\":\"" + server.url("/game.apk") + "\",\"filename\":\"game.apk\",\"autoInstall\":true}");
            long id = lastDownloadId();
            downloaded(id);
            File apk = new File(player.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "game.apk");
            assertEquals("apk bytes", new String(Files.readAllBytes(apk.toPath())));
            assertEquals("content://downloads/all_downloads/" + id, shadowOf(player).getNextStartedActivity().getDataString());
        }
    }

    @Test
    public void installFromPathAsksForUnknownSourcesAndGoesThroughTheFileProvider() throws Exception {
        File apk = new File(player.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "base.apk");
        assertTrue(apk.createNewFile());
        ShadowActivity shadow = shadowOf(player);
        shadowOf(player.getPackageManager()).setCanRequestPackageInstalls(false);
        updater.installApkFromPath(apk.getPath());
        Intent ask = shadow.getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, ask.getAction());
        assertEquals("package:com.lannorio.android", ask.getDataString());
        shadow.receiveResult(ask, Activity.RESULT_CANCELED, null);
        assertEquals("[{\"code\":303,\"message\":\"install unknown app permission not granted\"}]", events.toString());

        updater.installApkFromPath(apk.getPath());
        shadowOf(player.getPackageManager()).setCanRequestPackageInstalls(true);
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK, null);
        Intent install = shadow.getNextStartedActivity();
        assertEquals("content://com.lannorio.android.oasis.provider/oasis_download/base.apk", install.getDataString());
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        assertEquals(1, events.size());
    }

    @Test
    public void errorsReachTheListenerOnlyForTheUpdatersOwnRequests() {
        updater.startUpdate("{\"title\":\"no url\"}");
        assertEquals("{\"code\":301,\"message\":\"download url not given\"}", events.remove(0));

        // Results of other requests of the game are none of the updater's business.
        Intent pick = new Intent(Intent.ACTION_PICK);
        player.startActivityForResult(pick, 181);
        shadowOf(player).receiveResult(pick, Activity.RESULT_CANCELED, null);
        player.onRequestPermissionsResult(7, new String[] { Manifest.permission.CAMERA }, new int[] { PackageManager.PERMISSION_DENIED });
        assertEquals(0, events.size());

        // The download finished without a file (failed): no uri to install.
        updater.startUpdate("{\"url\":\"https://example.com/a.apk\",\"autoInstall\":true}");
        long id = lastDownloadId();
        complete(id);
        assertEquals("[start " + id + ", complete " + id + ", {\"code\":304,\"message\":\"uri is null\"}]", events.toString());
        events.clear();

        String pub = "{\"url\":\"https://example.com/b.apk\",\"isDestinationPublic\":true}";
        updater.startUpdate(pub);
        String[] write = { Manifest.permission.WRITE_EXTERNAL_STORAGE };
        assertEquals(20001, shadowOf(player).getLastRequestedPermission().requestCode);
        player.onRequestPermissionsResult(20001, write, new int[] { PackageManager.PERMISSION_DENIED });
        assertEquals("{\"code\":302,\"message\":\"write external storage permission not granted\"}", events.remove(0));
        shadowOf(player.getApplication()).grantPermissions(write);
        player.onRequestPermissionsResult(20001, write, new int[] { PackageManager.PERMISSION_GRANTED });
        assertTrue(shadowOf(downloads.getRequest(lastDownloadId())).getDestination().getPath().endsWith("/Download/base.apk"));
    }

    @Test
    public void allowingUnknownSourcesThenGoingBackInstalls() {
        updater.startUpdate("{\"url\":\"https://example.com/game.apk\",\"autoInstall\":true}");
        long id = lastDownloadId();
        shadowOf(downloads.getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        shadowOf(player.getPackageManager()).setCanRequestPackageInstalls(false);
        complete(id);
        ShadowActivity shadow = shadowOf(player);
        Intent ask = shadow.getNextStartedActivity();
        // The user allows the app in the settings screen and goes back, which answers RESULT_CANCELED.
        shadowOf(player.getPackageManager()).setCanRequestPackageInstalls(true);
        shadow.receiveResult(ask, Activity.RESULT_CANCELED, null);
        assertEquals("content://downloads/all_downloads/" + id, shadow.getNextStartedActivity().getDataString());
        assertEquals("[start " + id + ", complete " + id + "]", events.toString());
    }
}
