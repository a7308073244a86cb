// Stand-in for the Baidu Map SDK GeoCoder: there is no geocoding service, so every reverse
// geocode answers (on the main thread, like the SDK) with RESULT_NOT_FOUND.
package com.baidu.mapapi.search.geocode;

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
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, option.location);
        new Handler(Looper.getMainLooper()).post(() -> l.onGetReverseGeoCodeResult(result));
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
