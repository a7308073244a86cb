// Stand-in for the Baidu Location SDK LocationClient: there is no positioning service, so no
// fix is ever delivered, unless a test sets one with setTestLocation; requestLocation then
// hands it to the listeners on the main thread.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private static BDLocation testLocation;

    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option;
    private boolean started;

    public LocationClient(Context context) {
    }

    /** For tests only: the fix requestLocation delivers while started (null = none). */
    public static void setTestLocation(BDLocation location) {
        testLocation = location;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    public int requestLocation() {
        final BDLocation fix = testLocation;
        if (!started || fix == null) return 1;
        new Handler(Looper.getMainLooper()).post(() -> {
            for (BDLocationListener l : new ArrayList<>(listeners)) l.onReceiveLocation(fix);
        });
        return 0;
    }
}
