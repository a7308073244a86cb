// Stand-in for the Baidu Map SDK GeoCoder: there is no geocoding service; the one place it knows is the
// fix the location stand-in reports (LocationClient.fix), whose address and city a reverse geocode of
// that point answers, with no nearby places. Every other point answers RESULT_NOT_FOUND. Answers come on
// the main thread, like the SDK's.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;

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
        BDLocation fix = LocationClient.fix();
        boolean known = fix != null && option.location != null
                && Math.abs(fix.getLatitude() - option.location.latitude) < 1e-4
                && Math.abs(fix.getLongitude() - option.location.longitude) < 1e-4;
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult(known ? SearchResult.ERRORNO.NO_ERROR
                : SearchResult.ERRORNO.RESULT_NOT_FOUND, option.location);
        if (known) {
            result.address = fix.getAddrStr();
            result.getAddressDetail().city = fix.getCity();
            result.getAddressDetail().district = fix.getDistrict();
            result.getAddressDetail().street = fix.getStreet();
            result.poiList = new ArrayList<>();
        }
        new Handler(Looper.getMainLooper()).post(() -> l.onGetReverseGeoCodeResult(result));
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
