/*
 * Decides whether the device has global IPv6 and IPv4 routes and keeps the answers in two shared
 * static flags. detectNetworkReachable probes one address per family through isGloballyReachable
 * and stores each result, and ipv6Only reads that state. Both flags read false until detection has
 * run, so ipv6Only is false before then.
 */
package com.zalretra.httpdns.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicBoolean;

public class Ipv6ConnectionManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String IPV6_PROBE_ADDRESS = "2001:4860:4860::8888";
    private static final String IPV4_PROBE_ADDRESS = "8.8.8.8";
    private static final String TAG = "veHttpDns";
    private static final AtomicBoolean mIsIpv6GloballyReachable = new AtomicBoolean(false);
    private static final AtomicBoolean mIsIpv4GloballyReachable = new AtomicBoolean(false);

    public static void detectNetworkReachable() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "6e2c4a2819b677d9eee14b658e8c793e") != null) {
            return;
        }
        // The two flags are set separately. A reader between the two sets can see a new IPv6 value
        // beside an old IPv4 value.
        // The probe addresses are settings ("httpdns.probe.ipv6", "httpdns.probe.ipv4"), these by default.
        mIsIpv6GloballyReachable.set(isGloballyReachable(System.getProperty("httpdns.probe.ipv6", IPV6_PROBE_ADDRESS)));
        mIsIpv4GloballyReachable.set(isGloballyReachable(System.getProperty("httpdns.probe.ipv4", IPV4_PROBE_ADDRESS)));
    }

    private static boolean isGloballyReachable(String testIp) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{testIp}, null, changeQuickRedirect, true, "6b92297709e2b23570b7340e06e19bd8");
        if (patchProxyResult != null) {
            return ((Boolean)patchProxyResult.result).booleanValue();
        }
        DatagramSocket datagramSocket = null;
        try {
            datagramSocket = new DatagramSocket();
            // Connecting a UDP socket sends no packet; it only makes the system pick a route and
            // local address, so an address with no route makes connect throw, which yields false.
            datagramSocket.connect(new java.net.InetSocketAddress(testIp, 53));
            InetAddress inetAddress = datagramSocket.getLocalAddress();
            if (inetAddress instanceof Inet6Address) {
                Inet6Address inet6Address = (Inet6Address)inetAddress;
                boolean isGlobal = !inet6Address.isLinkLocalAddress();

                // Teredo addresses do not count as global IPv6 reachability
                if(inet6Address.getAddress()[0]==0x20 && inet6Address.getAddress()[1]==0x01 && inet6Address.getAddress()[2]==0 && inet6Address.getAddress()[3]==0)
                {
                    // The check compares the first four bytes with 0x20 0x01 0x00 0x00, the
                    // 2001:0::/32 prefix.
                    isGlobal=false;
                }
                return isGlobal;
            } else {
                // Any local address that is not IPv6 counts as reachable, which is what the IPv4
                // probe relies on.
                return true;
            }
        } catch (IOException e) {
            // ignore
        } finally {
            if (datagramSocket != null) {
                datagramSocket.close();
            }
        }
        return false;
    }

    /**
     * Returns the shared flag object itself, so a caller can also change the stored value.
     */
    public static AtomicBoolean getIpv6GloballyReachable() {
        return mIsIpv6GloballyReachable;
    }

    public static boolean ipv6Only() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "97aca9415cab066616cde28dbc32eafe");
        if (patchProxyResult != null)
            return ((Boolean)patchProxyResult.result).booleanValue();
        // True only when the last detection found IPv6 reachable and IPv4 not.
        return !mIsIpv4GloballyReachable.get() && mIsIpv6GloballyReachable.get();
    }
}
