package com.lannorio.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;

import com.android.providers.calendar.CalendarProvider;
import com.android.providers.downloads.DownloadService;
import com.android.providers.media.MediaProvider;
import com.bytedance.ttgame.main.internal.RunData;
import com.google.common.util.concurrent.Futures;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.security.cert.CertificateFactory;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import honor.OaidServiceStandIn;

/**
 * The device's parts that Robolectric lacks, as Android has them for the app: the calendar and
 * media providers, the download service, the log that logcat reads, the package's signing
 * certificate, and the device's own values from the run's device.json: the OAID that the ROM
 * publishes ("oaid"), the Honor ID service when the device has one ("honor": {"oaid", "limited"}),
 * the location fix ("location": {"provider", "longitude", "latitude", "accuracy"}) and whether
 * the user lets the app install apps ("install_unknown_apps").
 */
public final class Device {
    private static final ExecutorService downloader = Executors.newCachedThreadPool(work -> {
        Thread thread = new Thread(work, "DownloadService");
        thread.setDaemon(true);
        return thread;
    });
    private static final Map<Long, Future<Long>> downloads = new HashMap<>();
    private static Application app;
    private static JSONObject location;
    private static PrintStream buffer;

    private Device() {
    }

    /**
     * Sets up the device for the application just created, with the run's device.json.
     */
    public static void setUp(Application application) throws Exception {
        setUp(application, RunData.read("device.json"));
    }

    /**
     * Sets up the device with the values of the device.json text given (none when null).
     */
    public static void setUp(Application application, String values) throws Exception {
        app = application;
        downloads.clear();
        Robolectric.setupContentProvider(CalendarProvider.class, "com.android.calendar");
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        log();
        try (InputStream certificate = Device.class.getResourceAsStream("debug-signing.pem")) {
            shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] {
                    new Signature(CertificateFactory.getInstance("X.509").generateCertificate(certificate).getEncoded())};
        }

        JSONObject device = new JSONObject(values == null ? "{}" : values);
        if (device.has("oaid")) {
            Settings.Global.putString(app.getContentResolver(), "oaid", device.getString("oaid"));
        }
        JSONObject honor = device.optJSONObject("honor");
        if (honor != null) {
            ComponentName service = new ComponentName("com.hihonor.id", OaidServiceStandIn.class.getName());
            install(service.getPackageName());
            shadowOf(app.getPackageManager()).addServiceIfNotPresent(service);
            shadowOf(app.getPackageManager()).addIntentFilterForService(service, new IntentFilter("com.hihonor.id.HnOaIdService"));
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                    new Intent("com.hihonor.id.HnOaIdService").setPackage(service.getPackageName()), service,
                    new OaidServiceStandIn(honor.getString("oaid"), honor.optBoolean("limited")));
        }
        location = device.optJSONObject("location");
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(device.optBoolean("install_unknown_apps"));
        step();
    }

    /**
     * Puts that app's package on the device.
     */
    static void install(String packageName) {
        PackageInfo installed = new PackageInfo();
        installed.packageName = packageName;
        installed.applicationInfo = new ApplicationInfo();
        installed.applicationInfo.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(installed);
    }

    /**
     * The app's log also goes to $OASIS_LOGCAT_DIR/<pid>.log, the device log that the logcat
     * stand-in (stubs/bin/logcat) reads for this process: what was logged so far, then each line.
     */
    private static void log() throws IOException {
        String dir = System.getenv("OASIS_LOGCAT_DIR");
        if (dir == null) {
            return;
        }
        if (buffer == null) {
            File file = new File(dir, ProcessHandle.current().pid() + ".log");
            file.getParentFile().mkdirs();
            file.deleteOnExit();
            buffer = new PrintStream(new FileOutputStream(file), true);
        }
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            buffer.println("??VDIWEA".charAt(item.type) + "/" + item.tag + ": " + item.msg);
        }
        PrintStream shown = ShadowLog.stream;
        if (shown == null) {
            ShadowLog.stream = buffer;
        } else if (shown != buffer && !(shown instanceof Teed)) {
            ShadowLog.stream = new Teed(shown);
        }
    }

    /**
     * The log shown (standard output) and the device log.
     */
    private static final class Teed extends PrintStream {
        Teed(PrintStream shown) {
            super(new OutputStream() {
                @Override
                public void write(int b) {
                    shown.write(b);
                    buffer.write(b);
                }

                @Override
                public void write(byte[] bytes, int offset, int length) {
                    shown.write(bytes, offset, length);
                    buffer.write(bytes, offset, length);
                }
            }, true);
        }
    }

    /**
     * A step of the device's time: the download service takes the new requests and ends those
     * fetched (status, size, ACTION_DOWNLOAD_COMPLETE), and the location provider reports its fix.
     */
    public static void step() {
        if (app == null) {
            return;
        }
        ShadowDownloadManager manager = shadowOf(app.getSystemService(DownloadManager.class));
        try (Cursor requests = app.getSystemService(DownloadManager.class).query(new DownloadManager.Query())) {
            while (requests.moveToNext()) {
                long id = requests.getLong(requests.getColumnIndex(DownloadManager.COLUMN_ID));
                DownloadManager.Request request = manager.getRequest(id);
                if (!downloads.containsKey(id) && shadowOf(request).getStatus() == 0) {
                    shadowOf(request).setStatus(DownloadManager.STATUS_RUNNING);
                    File destination = new File(shadowOf(request).getDestination().getPath());
                    downloads.put(id, downloader.submit(() -> DownloadService.fetch(shadowOf(request).getUri(), destination)));
                }
            }
        }
        for (Iterator<Map.Entry<Long, Future<Long>>> i = downloads.entrySet().iterator(); i.hasNext(); ) {
            Map.Entry<Long, Future<Long>> download = i.next();
            DownloadManager.Request request = manager.getRequest(download.getKey());
            if (request == null) {
                i.remove();
            } else if (download.getValue().isDone() && shadowOf(request).getStatus() == DownloadManager.STATUS_RUNNING) {
                long size = Futures.getUnchecked(download.getValue());
                shadowOf(request).setStatus(size < 0 ? DownloadManager.STATUS_FAILED : DownloadManager.STATUS_SUCCESSFUL);
                shadowOf(request).setTotalSize(size);
                shadowOf(request).setBytesSoFar(Math.max(size, 0));
                DownloadService.complete(app, download.getKey());
            }
        }

        if (location != null) {
            Location fix = new Location(location.optString("provider", LocationManager.GPS_PROVIDER));
            fix.setLongitude(location.optDouble("longitude"));
            fix.setLatitude(location.optDouble("latitude"));
            fix.setAccuracy((float) location.optDouble("accuracy", 10));
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);
        }
    }
}
