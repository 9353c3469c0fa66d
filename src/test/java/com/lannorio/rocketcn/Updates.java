package com.lannorio.rocketcn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** A local update file server (its base url is the gsdk.update.server setting) and the app's run loop. */
public final class Updates implements AutoCloseable {
    public static final byte[] APK = zip("classes.dex", 40000);
    public static final byte[] PATCH = zip("classes.dex.diff", 20000);
    private final HttpServer server;
    private Service hunter;
    private int starts;

    public Updates() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = exchange.getRequestURI().getPath().endsWith(".patch") ? PATCH : APK;
            boolean found = !exchange.getRequestURI().getPath().contains("missing");
            exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                if (found) {
                    out.write(body);
                }
            }
        });
        server.start();
        // The file provider keeps its roots in a static, from the first app; each test has its own.
        ((java.util.Map<?, ?>) org.robolectric.util.ReflectionHelpers.getStaticField(androidx.core.content.FileProvider.class, "sCache")).clear();
        // A reset (after a broken download) keeps the app's cache directory in a static, too.
        com.bytedance.thanos.hunter.helper.ApkInfoHelper.setCacheDir(null);
        System.setProperty("gsdk.update.server", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    public String url(String path) {
        return System.getProperty("gsdk.update.server") + "/" + path;
    }

    /** Runs the app (its main thread and the services that it starts) until the condition holds. */
    public void until(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Intent intent;
            while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                if (hunter == null) {
                    hunter = (Service) Robolectric.buildService(Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class)).create().get();
                }
                hunter.onStartCommand(intent, 0, ++starts);
            }
            GSdkStart.idle();
            Thread.sleep(20);
        }
    }

    public static String md5(byte[] bytes) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static byte[] zip(String name, int size) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(name));
            zip.write(new byte[size]);
            zip.putNextEntry(new ZipEntry("meta.json"));
            zip.write("{}".getBytes());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
