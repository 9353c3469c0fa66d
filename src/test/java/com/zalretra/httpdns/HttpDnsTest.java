package com.zalretra.httpdns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

@RunWith(RobolectricTestRunner.class)
public class HttpDnsTest {
    private static HttpsServer server;
    private static final List<String> requests = new ArrayList<>();

    /** The HTTP DNS server on this machine, over HTTPS with a key made for 127.0.0.1, and the service's start. */
    @Before
    public void startServer() throws Exception {
        if (server != null) {
            return;
        }
        File keys = File.createTempFile("httpdns", ".p12");
        keys.delete();
        assertEquals(0, new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keyalg", "RSA",
                "-dname", "CN=localhost", "-ext", "SAN=ip:127.0.0.1", "-keystore", keys.getPath(), "-storetype", "PKCS12",
                "-storepass", "secret", "-alias", "dns").inheritIO().start().waitFor());
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(keys)) {
            store.load(in, "secret".toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(store, "secret".toCharArray());
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(store);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), trust.getTrustManagers(), null);
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());

        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/resolve", exchange -> {
            requests.add(exchange.getRequestURI() + " " + exchange.getRequestHeaders().getFirst("X-HTTPDNS-Key-Timestamp"));
            byte[] body = (exchange.getRequestURI().getQuery().contains("host=game.test")
                    ? "{\"ipv4\":[\"10.0.0.7\"],\"ipv6\":[\"fd00::7\"],\"ttl\":60,\"cip\":\"127.0.0.1\"}" : "{\"ipv4\":[]}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty("httpdns.server", "https://127.0.0.1:" + server.getAddress().getPort());
        HttpDns.init(new IHttpDnsDepend() {
            public String getAppId() { return "10086"; }
            public String getDeviceId() { return "d1"; }
            public boolean isHttpDnsEnabled() { return true; }
            public long getCacheTtl() { return 0; }
            public String[] getPreResolveHosts() { return new String[] {"game.test"}; }
            public String getRegion() { return "cn"; }
            public Context getContext() { return null; }
            public boolean isTmpKeyEnabled() { return true; }
            public long getKeyTimestamp() { return 1700000000L; }
        });
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    @Test
    public void aHostResolvesOnceThenFromTheCacheAndItsResultGoesAfterFiveSeconds() {
        assertEquals("/resolve?host=game.test&aid=10086&did=d1&region=cn 1700000000", requests.get(0));
        int asked = requests.size();
        DnsResult result = HttpDns.resolve("game.test");
        assertEquals("[10.0.0.7] [fd00::7] 60 HTTPDNS_CACHE", result.ipv4List + " " + result.ipv6List + " " + result.ttl + " " + result.source);
        assertEquals(asked, requests.size());
        assertEquals(DnsErrorCode.OK.mValue, HttpDns.getResolveResult("game.test"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(DnsErrorCode.EMPTY_CACHE.mValue, HttpDns.getResolveResult("game.test"));
    }

    @Test
    public void noAddressABadHostAndNoServerAreErrors() throws Exception {
        assertTrue(HttpDns.resolve("none.test").ipv4List.isEmpty());
        assertEquals(DnsErrorCode.UNKNOWN.mValue, HttpDns.getResolveResult("none.test"));
        HttpDns.resolve("bad host");
        assertEquals(DnsErrorCode.INVALID_HOST.mValue, HttpDns.getResolveResult("bad host"));

        int closed;
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        System.setProperty("httpdns.server", "https://127.0.0.1:" + closed);
        DnsResult result = HttpDns.resolve("other.test");
        assertEquals(-104, HttpDns.getResolveResult("other.test"));
        assertEquals(-104, result.taskInfoList.get(0).getNetError());
        System.setProperty("httpdns.server", "https://127.0.0.1:" + server.getAddress().getPort());
    }

    @Test
    public void ipv6OnlyWhenOnlyTheIpv6ProbeFindsARoute() {
        // ff02::1 (link-local multicast without an interface) has no route; 127.0.0.1 always has one.
        System.setProperty("httpdns.probe.ipv6", "127.0.0.1");
        System.setProperty("httpdns.probe.ipv4", "ff02::1");
        assertTrue(HttpDns.detectIpv6());
        System.setProperty("httpdns.probe.ipv6", "ff02::1");
        System.setProperty("httpdns.probe.ipv4", "127.0.0.1");
        assertFalse(HttpDns.detectIpv6());
    }
}
