package com.zalretra.httpdns;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.zalretra.httpdns.util.HttpsURLConnClient;
import com.zalretra.httpdns.util.Ipv6ConnectionManager;
import com.zalretra.httpdns.util.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The HTTP DNS service. The host app starts it with its ids (init); a resolve asks the HTTP DNS
 * server, the "httpdns.server" setting (an https address), over HTTPS:
 * GET server/resolve?host=..&aid=..&did=..&region=.., answered with
 * {"ipv4": [..], "ipv6": [..], "ttl": seconds, "cip": the client's ip}, and keeps the answer for
 * its ttl. Each resolve's outcome is kept for 5 s (HttpDnsResolveResult): DnsErrorCode.OK, INVALID_HOST,
 * UNKNOWN (no answer with an address), or the request's network error (HttpsURLConnClient).
 */
public class HttpDns implements Handler.Callback {
    private static final String TAG = "veHttpDns";
    private static final HttpDns SERVICE = new HttpDns();

    private final Handler handler = new Handler(Looper.getMainLooper(), this);
    private final Map<String, DnsResult> cache = new ConcurrentHashMap<>();
    private final Map<String, Long> expiry = new ConcurrentHashMap<>();
    private final Map<String, HttpDnsResolveResult> results = new ConcurrentHashMap<>();
    private volatile IHttpDnsDepend depend;

    public static HttpDns getService() {
        return SERVICE;
    }

    /**
     * Starts the service with the host's dependencies and resolves its pre-resolve hosts.
     */
    public static void init(IHttpDnsDepend depend) {
        SERVICE.depend = depend;
        String[] hosts = depend.getPreResolveHosts();
        for (int i = 0; hosts != null && i < hosts.length; i++) {
            resolve(hosts[i]);
        }
    }

    public IHttpDnsDepend getHttpDnsDepend() {
        return depend;
    }

    public Handler getHttpDnsHandler() {
        return handler;
    }

    /**
     * The request timeout in seconds (the "httpdns.timeout" setting, 5 by default).
     */
    public int getHttpDnsRequestTimeout() {
        return Integer.getInteger("httpdns.timeout", 5);
    }

    /**
     * Detects the device's IPv4 and IPv6 routes; whether it reaches IPv6 only.
     */
    public static boolean detectIpv6() {
        try {
            new Ipv6DetectCall().call();
        } catch (Exception e) {
            Logger.d(TAG, "ipv6 detection failed: " + e);
        }
        Logger.d(TAG, "ipv6 reachable " + Ipv6ConnectionManager.getIpv6GloballyReachable().get());
        return Ipv6ConnectionManager.ipv6Only();
    }

    /**
     * The outcome of the host's last resolve in the last 5 s, else EMPTY_CACHE.
     */
    public static int getResolveResult(String host) {
        HttpDnsResolveResult result = host == null ? null : SERVICE.results.get(host);
        return result == null ? DnsErrorCode.EMPTY_CACHE.mValue : result.getResult();
    }

    /**
     * The host's addresses: from the cache while its ttl lasts, else from the server; the lists are
     * empty when the resolve failed (see getResolveResult).
     */
    public static DnsResult resolve(String host) {
        return SERVICE.resolveHost(host);
    }

    private DnsResult resolveHost(String host) {
        DnsResult result = new DnsResult();
        result.host = host == null ? "" : host;
        if (TextUtils.isEmpty(host) || !host.matches("[A-Za-z0-9.:-]+") || depend == null) {
            Logger.d(TAG, depend == null ? "not started" : "invalid host " + host);
            keep(result.host, depend == null ? DnsErrorCode.UNKNOWN.mValue : DnsErrorCode.INVALID_HOST.mValue);
            return result;
        }
        DnsResult cached = cache.get(host);
        Long until = expiry.get(host);
        if (cached != null && until != null && until > SystemClock.elapsedRealtime()) {
            copy(cached, result);
            result.source = Source.HTTPDNS_CACHE;
            keep(host, DnsErrorCode.OK.mValue);
            return result;
        }
        long start = SystemClock.elapsedRealtime();
        HttpDnsResponse response = HttpsURLConnClient.executeGet(System.getProperty("httpdns.server") + "/resolve?host="
                + encode(host) + "&aid=" + encode(depend.getAppId()) + "&did=" + encode(depend.getDeviceId())
                + "&region=" + encode(depend.getRegion()), null);
        result.rtt = SystemClock.elapsedRealtime() - start;
        result.source = Source.HTTPDNS_REQUEST;
        result.taskInfoList.add(new DnsTaskInfo(result.rtt, DnsTaskInfo.TaskInfoSource.HTTPDNS, response.getNetErrorCode()));
        int code = response.getNetErrorCode() != 0 ? response.getNetErrorCode() : DnsErrorCode.UNKNOWN.mValue;
        if (response.getNetErrorCode() == 0 && response.getResponseCode() == 200) {
            try {
                JSONObject answer = new JSONObject(response.getResponse());
                addAll(answer.optJSONArray("ipv4"), result.ipv4List);
                addAll(answer.optJSONArray("ipv6"), result.ipv6List);
                result.ttl = answer.optLong("ttl");
                result.cip = answer.optString("cip");
                if (!result.ipv4List.isEmpty() || !result.ipv6List.isEmpty()) {
                    code = DnsErrorCode.OK.mValue;
                    cache.put(host, result);
                    expiry.put(host, SystemClock.elapsedRealtime() + result.ttl * 1000);
                }
            } catch (JSONException e) {
                Logger.d(TAG, "bad answer for " + host + ": " + response.getResponse());
            }
        }
        keep(host, code);
        Logger.d(TAG, "resolved " + result + ", result " + code);
        return result;
    }

    private void keep(String host, int code) {
        HttpDnsResolveResult old = results.put(host, new HttpDnsResolveResult(host, code));
        if (old != null) {
            old.removeHttpDnsResultRemoveTask();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what != HttpDnsResolveResult.MSG_REMOVE_HTTPDNS_RESOLVE_RESULT) {
            return false;
        }
        results.remove(msg.getData().getString(HttpDnsResolveResult.HTTPDNS_RESULT_HOST_KEY), msg.obj);
        return true;
    }

    private static void addAll(JSONArray from, List<String> to) {
        for (int i = 0; from != null && i < from.length(); i++) {
            to.add(from.optString(i));
        }
    }

    private static void copy(DnsResult from, DnsResult to) {
        to.ipv4List.addAll(from.ipv4List);
        to.ipv6List.addAll(from.ipv6List);
        to.ttl = from.ttl;
        to.cip = from.cip;
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
