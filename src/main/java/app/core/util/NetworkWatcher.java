/*
 * Registers one default-network callback with ConnectivityManager and fans its events out to a
 * listener list. The system delivers these events off the main thread, so each one is reposted to
 * the main looper before listeners run. No events arrive until start() is called, and listeners
 * added afterwards still receive later events.
 */
package app.core.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells its listeners, on the main thread, when the default network comes or goes.
 */
public class NetworkWatcher {

    public interface NetworkListener {
        void onConnected(boolean isWifi);

        void onDisconnected();
    }

    private final Context context;
    private final List<NetworkListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ConnectivityManager.NetworkCallback callback;

    public NetworkWatcher(Context context) {
        // Keeps the application context, so the long-lived callback does not hold an activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void addListener(NetworkListener listener) {
        listeners.add(listener);
    }

    public synchronized void start() {
        // Later calls return here, so the callback is registered at most once.
        if (callback != null) return;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        callback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                handler.post(() -> {
                    // The network type is read again from NetworkUtil when the posted task runs;
                    // it is not taken from the network passed in.
                    boolean wifi = NetworkUtil.getNetworkType(context) == NetworkUtil.WIFI;
                    // Iterates over a copy, so a listener may add listeners during the callback
                    // without breaking the loop.
                    for (NetworkListener l : new ArrayList<>(listeners)) l.onConnected(wifi);
                });
            }

            @Override
            public void onLost(Network network) {
                handler.post(() -> {
                    for (NetworkListener l : new ArrayList<>(listeners)) l.onDisconnected();
                });
            }
        };
        cm.registerDefaultNetworkCallback(callback);
    }
}
