/*
 * Sorts the active network into three int codes from its capabilities. Availability is derived
 * from that code, not from a separate check.
 */
package app.core.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

/**
 * Whether the device has a usable network, and of which kind.
 */
public class NetworkUtil {
    public static final int NONE = 0;
    public static final int WIFI = 1;
    public static final int MOBILE = 2;

    /** NONE, WIFI, MOBILE (any other transport counts as MOBILE). */
    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = cm == null ? null : cm.getActiveNetwork();
        NetworkCapabilities caps = network == null ? null : cm.getNetworkCapabilities(network);
        // No connectivity service, no active network, or no capabilities all count as NONE.
        if (caps == null) return NONE;
        // A Wi-Fi transport wins even when the network reports other transports as well.
        return caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ? WIFI : MOBILE;
    }

    public static boolean isNetworkAvailable(Context context) {
        return getNetworkType(context) != NONE;
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }
}
