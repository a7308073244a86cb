// Stand-in for the Baidu Map SDK GeoCoder: there is no geocoding service; the one place known is the
// location stand-in's fix (LocationClient.configured), so a reverse geocode of a point there answers its
// address (no nearby places), any other point RESULT_NOT_FOUND - on the main thread, like the SDK.
package com.baidu.mapapi.search.geocode;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCoder {

    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        final OnGetGeoCoderResultListener l = listener;
        if (l == null) return false;
        BDLocation place = LocationClient.configured();
        boolean there = place != null && option.location != null && Math.abs(place.getLatitude() - option.location.latitude) < 0.01
                && Math.abs(place.getLongitude() - option.location.longitude) < 0.01;
        final ReverseGeoCodeResult result = there ? new ReverseGeoCodeResult(option.location, place)
                : new ReverseGeoCodeResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, option.location);
        new Handler(Looper.getMainLooper()).post(() -> l.onGetReverseGeoCodeResult(result));
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
