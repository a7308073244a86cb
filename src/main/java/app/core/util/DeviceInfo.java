/*
 * Gathers device facts from Build constants, the ANDROID_ID secure setting, the saved location
 * prefs and the network interfaces. Several getters are aliases that return another getter's
 * value. Every call reads the value fresh, with no caching.
 */
package app.core.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Device facts sent with requests and reports.
 */
public class DeviceInfo {

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getDeviceModel() {
        return getModel();
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getSystemVersion() {
        return getOsVersion();
    }

    public static String getIdentifyNum(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // ANDROID_ID can come back null, so callers always get a non-null string, and empty means
        // no id.
        return id == null ? "" : id;
    }

    public static String getDeviceId(Context context) {
        return getIdentifyNum(context);
    }

    /** The last address the location helpers saved. */
    public static String getAddress(Context context) {
        return LocationPrefs.getAddress(context);
    }

    /** The first non-loopback IPv4 address of this device, or "" when there is none. */
    public static String getIp(Context context) {
        try {
            // Walks the interfaces in the order the system lists them and returns the first match.
            // With Wi-Fi and mobile both up, the result depends on that order. IPv6 addresses are
            // skipped.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress a : Collections.list(ni.getInetAddresses())) {
                    if (!a.isLoopbackAddress() && a instanceof Inet4Address) return a.getHostAddress();
                }
            }
        } catch (Exception ignored) {
        }
        // Also reached when enumeration throws, so a failure looks the same as having no address.
        return "";
    }

    /** The Wi-Fi interface's hardware address, or "" when the system does not give it. */
    public static String getMacAddress(Context context) {
        try {
            NetworkInterface ni = NetworkInterface.getByName("wlan0");
            byte[] mac = ni == null ? null : ni.getHardwareAddress();
            if (mac == null) return "";
            StringBuilder sb = new StringBuilder();
            // Each byte becomes two upper-case hex digits, with a colon before every byte after
            // the first. For example, bytes 0x0a and 0x1b give 0A:1B.
            for (byte b : mac) sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02X", b));
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
