// Stand-in for Blankj utilcode's NetworkUtils: connection state from ConnectivityManager, WifiManager and TelephonyManager, a ping probe, local IP.
package com.blankj.utilcode.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public final class NetworkUtils {
    // public DNS server used as the ping target

    private NetworkUtils() {
    }

    @SuppressWarnings("deprecation")
    private static NetworkInfo getActiveNetworkInfo() {
        ConnectivityManager cm = (ConnectivityManager) Utils.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();
    }

    private static WifiManager wifi() {
        return (WifiManager) Utils.getContext().getSystemService(Context.WIFI_SERVICE);
    }

    private static TelephonyManager telephony() {
        return (TelephonyManager) Utils.getContext().getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static boolean isConnected() {
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * True when the host named by the system property "utilcode.ping.host" (default: this machine)
     * answers within a second. The stand-in never reaches out to a public server.
     */
    public static boolean isAvailableByPing() {
        try {
            return java.net.InetAddress.getByName(System.getProperty("utilcode.ping.host", "localhost")).isReachable(1000);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @SuppressWarnings("deprecation")
    public static boolean isWifiConnected() {
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Wi-Fi is switched on and the network answers a ping.
     */
    public static boolean isWifiAvailable() {
        return getWifiEnabled() && isAvailableByPing();
    }

    public static boolean getDataEnabled() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return telephony().isDataEnabled();
        }
        return Settings.Global.getInt(Utils.getContext().getContentResolver(), "mobile_data", 0) == 1;
    }

    @SuppressWarnings("deprecation")
    public static boolean is4G() {
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isAvailable() && info.getSubtype() == TelephonyManager.NETWORK_TYPE_LTE;
    }

    public static boolean getWifiEnabled() {
        return wifi().isWifiEnabled();
    }

    @SuppressWarnings("deprecation")
    public static int getWifiRssi() {
        return wifi().getConnectionInfo().getRssi();
    }

    public static String getNetworkOperatorName() {
        return telephony().getNetworkOperatorName();
    }

    /**
     * "WIFI", the mobile subtype name (e.g. "LTE"), or "NONE" without a connection.
     */
    @SuppressWarnings("deprecation")
    public static String getNetworkType() {
        NetworkInfo info = getActiveNetworkInfo();
        if (info == null || !info.isAvailable()) {
            return "NONE";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        return info.getSubtypeName();
    }

    /**
     * The first address of an up, non-loopback interface, IPv4 or IPv6 as asked; null if none.
     */
    public static String getIPAddress(boolean useIPv4) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!ni.isUp() || ni.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (address.isLoopbackAddress()) {
                        continue;
                    }
                    boolean isIPv4 = address instanceof Inet4Address;
                    if (useIPv4 == isIPv4) {
                        String host = address.getHostAddress();
                        int index = host.indexOf('%');
                        return index < 0 ? host : host.substring(0, index);
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return null;
    }
}
