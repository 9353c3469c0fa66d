/*
 * A serializable result of one host lookup, holding IPv4 and IPv6 address lists, the source, ttl,
 * rtt, cip and per-task details. Every field starts with a non-null default, so callers can read
 * lists and strings without null checks.
 */
package com.zalretra.httpdns;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DnsResult implements Serializable {
    
    public static ChangeQuickRedirect changeQuickRedirect;
    public String host = "";
    public List<String> ipv4List = new ArrayList<>();
    public List<String> ipv6List = new ArrayList<>();
    public Source source = Source.UNKNOWN;
    /**
     * Both ttl and rtt stay 0 until a caller assigns them.
     */
    public long ttl = 0;
    public long rtt = 0;
    public String cip = "";
    public List<DnsTaskInfo> taskInfoList = new ArrayList<>();

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,false, "9bf33f2158e8cdbf2338da8d5d78599e");
        if (proxy != null) {
            return (String) proxy.result;
        } else {
            return "host : " + host + ", " + "ipv4 list : " + ipv4List + ", " + "ipv6 list : " + ipv6List + ", " + "source : " + source + ", " + "ttl : " + ttl + ", " + "rtt : " + rtt + ", " + "cip : " + cip;
        }
    }
}
