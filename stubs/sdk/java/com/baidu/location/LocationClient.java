// Stand-in for the Baidu Location SDK LocationClient: there is no positioning service, so the fix is
// the place the setting "stubs.location" (system property, or env STUBS_LOCATION) gives as
// "latitude,longitude,city,district,street" - by default the seed stores' city, Beijing - or the one a
// test sets with setTestLocation. start and requestLocation hand it to the listeners on the main thread.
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

    /** The fix the setting gives (see the top of this file). */
    public static BDLocation configured() {
        String given = System.getProperty("stubs.location", System.getenv("STUBS_LOCATION"));
        String[] f = (given == null || given.isEmpty() ? "39.9087,116.3975,北京市,东城区,东长安街" : given).split(",", 5);
        if (f.length < 5) return null;
        BDLocation fix = new BDLocation();
        fix.setLatitude(Double.parseDouble(f[0].trim()));
        fix.setLongitude(Double.parseDouble(f[1].trim()));
        fix.setCity(f[2].trim());
        fix.setDistrict(f[3].trim());
        fix.setStreet(f[4].trim());
        fix.setAddrStr(f[2].trim() + f[3].trim() + f[4].trim());
        fix.setLocType(BDLocation.TypeGpsLocation);
        return fix;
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
        requestLocation();
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    public int requestLocation() {
        final BDLocation fix = testLocation != null ? testLocation : configured();
        if (!started || fix == null) return 1;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (started) for (BDLocationListener l : new ArrayList<>(listeners)) l.onReceiveLocation(fix);
        });
        return 0;
    }
}
