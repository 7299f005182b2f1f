/*
 * Checks whether an active network is connected. When it is, the code walks the network interfaces
 * to find a local IPv4 address.
 */
package com.pridevex.gasstation.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public class NetUtil {
    public static boolean isConnected(Context context) {
        // getActiveNetworkInfo gives null when there is no default network, which counts as not
        // connected.
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The device's IPv4 address on its network (first non-loopback one); "" when not connected or none. */
    public static String getNetIp(Context context) throws SocketException {
        if (!isConnected(context)) return "";
        // getNetworkInterfaces can throw SocketException, which getNetIp passes to its caller.
        for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            if (!networkInterface.isUp() || networkInterface.isLoopback()) continue;
            for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                // IPv6 addresses are passed over; the first IPv4 address in enumeration order is
                // returned.
                if (address instanceof Inet4Address) return address.getHostAddress();
            }
        }
        return "";
    }
}
