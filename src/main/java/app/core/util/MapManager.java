/*
 * Static wrapper over the Baidu map and location SDK for device location, reverse geocoding, city
 * POI search, map status events, markers and info windows. Each request stores its caller's
 * callback in a static field and then calls the SDK, and the SDK listener reads that field when
 * the result arrives. A second request of the same kind made before the first answers therefore
 * replaces the callback that receives the earlier result. The location client is built once, on
 * the first startLocation call. Its listener reads the callback and mode from static fields, so
 * values set by later initLocation calls still take effect.
 */
package app.core.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.google.gson.Gson;

import common.app.R;

import app.core.AppState;

import java.io.Serializable;
import java.util.List;

public class MapManager {
    public static LocationClient mLocationClient = null;
    public static LocationListener mLocationListener = null;
    public static LocationCallback mLocationCallback;
    /**
     * True means the client stops after the first usable fix; false keeps delivering fixes at the
     * scan interval.
     */
    public static boolean mIsSigleLocation = true;
    public static GeoCoder mGeoCoder;
    public static PoiResultCallback mPoiCallback;
    public static GeoResultCallback mGeoCallback;
    /**
     * Forwards map status events to the registered MapStatusCallback with change type 1 for start,
     * 2 while moving and 3 on finish. The start overload that carries a reason code sends nothing.
     * registerMapStatusCallback sets the callback these methods read.
     */
    public static BaiduMap.OnMapStatusChangeListener mOnMapStatusChangeListener = new BaiduMap.OnMapStatusChangeListener() {

        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {
            getMapStatusCallback().onMapStatusChanged(mapStatus, 1);
        }

        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

        }

        @Override
        public void onMapStatusChange(MapStatus mapStatus) {
            getMapStatusCallback().onMapStatusChanged(mapStatus, 2);
        }

        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {
            getMapStatusCallback().onMapStatusChanged(mapStatus, 3);
        }
    };
    public static MapStatusCallback mMapStatusCallback;
    /**
     * Single PoiSearch shared by every searchPoi call; each call replaces its result listener.
     */
    private static PoiSearch sPoiSearch;

    public static boolean isSingleLocation() {
        return mIsSigleLocation;
    }

    public static LocationCallback getLocationCallback() {
        return mLocationCallback;
    }

    public static PoiResultCallback getPoiCallback() {
        return mPoiCallback;
    }

    public static GeoResultCallback getGeoCallback() {
        return mGeoCallback;
    }

    public static MapStatusCallback getMapStatusCallback() {
        return mMapStatusCallback;
    }

    /**
     * 在地图上添加marker
     */
    public static void addMarker(BaiduMap baiduMap, LatLng latLng, Bitmap bitmap, Serializable data) {
        // Builds the marker at z-index 9 and attaches data in a Bundle under "mark", so code
        // handling marker clicks can read it back from the extra info.
        BitmapDescriptor mMarkerIcon = BitmapDescriptorFactory
                .fromBitmap(bitmap);
        MarkerOptions ooB = new MarkerOptions()
                .position(latLng)
                .icon(mMarkerIcon)
                .zIndex(9);
        // addOverlay returns the general overlay type; it is cast because MarkerOptions yield a
        // Marker.
        Marker marker = (Marker) baiduMap.addOverlay(ooB);
        Bundle bundle = new Bundle();
        bundle.putSerializable("mark", data);
        marker.setExtraInfo(bundle);
    }

    /**
     * 反向地址解析
     */
    public static void reverseGeocode(LatLng latLng) {
        // The GeoCoder is created once and reused; a new listener is set on each call, before the
        // request is sent.
        if (mGeoCoder == null)
            mGeoCoder = GeoCoder.newInstance();
        mGeoCoder.setOnGetGeoCodeResultListener(new ReverseGeoListener());
        ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption();
        reverseGeoCodeOption.location(latLng);
        mGeoCoder.reverseGeoCode(reverseGeoCodeOption);
    }

    /**
     * 定位
     */
    public static void startLocation(Context mContext) {//定位
        // The client and its options are set up only on the first call. Later calls reuse them,
        // including the first Context and the listener registered then.
        if (mLocationClient == null) {//初始化
            mLocationClient = new LocationClient(mContext);
            mLocationClient.registerLocationListener(mLocationListener);
            LocationClientOption option = new LocationClientOption();
            // Fixes are returned as bd09ll latitude and longitude.
            option.setCoorType("bd09ll");//可选，设置返回的定位结果坐标系
            int span = 1000;
            // Asks for a fix every 1000 ms while the client runs; single mode stops it after the
            // first usable fix.
            option.setScanSpan(span);//可选，设置发起定位请求的间隔
            option.setIsNeedAddress(true);//可选，设置是否需要地址信息
            option.setOpenGps(true);//可选，设置是否使用gps
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            option.setIsNeedLocationDescribe(true);//可选，设置是否需要地址描述
            option.setIsNeedLocationPoiList(true);//可选，设置是否需要周边POI列表
            mLocationClient.setLocOption(option);
        }
        // Starts the client on every call, then asks for an immediate fix instead of waiting for
        // the next scan.
        mLocationClient.start();
        mLocationClient.requestLocation();
    }

    /**
     * 获取View的截图
     */
    public static Bitmap captureViewBitmap(View view) {
        //从布局中截取图片
        view.setDrawingCacheEnabled(false);
        // Turning the cache off and then on drops any old cached drawing, so the bitmap reflects
        // the view's current content.
        view.setDrawingCacheEnabled(true);
        // Measures with UNSPECIFIED specs so the view takes its own wanted size, then lays it out
        // at the origin. This lets a view that was never attached to a window be drawn.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    /**
     * 地点检索
     *
     * @param key  关键字
     */
    public static void searchPoi(String city, String key) {
        // With no city given, the search uses the default city from the string resource.
        if (city == null)
            city = AppState.getInstance().getApplicationContext().getString(R.string.common_string_80);
        PoiSearch mPoiSearch;
        // One PoiSearch is made on first use and reused. Its result goes to mPoiCallback as set at
        // delivery time.
        if (sPoiSearch == null)
            sPoiSearch = PoiSearch.newInstance();
        mPoiSearch = sPoiSearch;
        // A fresh listener per search; it reads mPoiCallback only when the result is delivered.
        OnGetPoiSearchResultListener onGetPoiSearchResultListener = new PoiSearchListener();
        mPoiSearch.setOnGetPoiSearchResultListener(onGetPoiSearchResultListener);
        PoiCitySearchOption searchOption = new PoiCitySearchOption();
        searchOption.keyword(key);
        searchOption.city(city);
        // Requests the first page with up to 100 results.
        searchOption.pageCapacity(100);
        searchOption.pageNum(0);
        mPoiSearch.searchInCity(searchOption);
    }

    /**
     * 初始化定位并请求数据
     */
    public static void initLocation(LocationCallback callback, Context mContext, boolean isSigleLocation) {
        // Callback and mode are set before starting, so the first fix already uses them.
        MapManager.mLocationCallback = callback;
        mLocationListener = new LocationListener();
        MapManager.mIsSigleLocation = isSigleLocation;
        MapManager.startLocation(mContext);
    }

    public static void locateAddress(GeoResultCallback callback, LatLng latLng) {
        // Stores the callback before sending the request; ReverseGeoListener reads it when the
        // result returns.
        mGeoCallback = callback;
        reverseGeocode(latLng);
    }

    /**
     * 跳到指定位置
     */
    public static void moveToLocation(BaiduMap map, LatLng latlng) {
        // Animates to the point at fixed zoom level 16; moveToLocationWithZoom takes the level
        // from the caller.
        MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngZoom(latlng, 16);
        map.animateMapStatus(msu);
    }
    /**
     * 跳到指定位置
     */
    public static void moveToLocationWithZoom(BaiduMap map, LatLng latlng,int  zoom) {
        MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngZoom(latlng, zoom);
        map.animateMapStatus(msu);
    }
    /**
     * 回调接口
     */
    public interface LocationCallback {
        void onLocation(BDLocation data);
    }

    public interface PoiResultCallback {
        void onPoiResult(List<PoiInfo> datas);
    }

    public interface MapStatusCallback {
        void onMapStatusChanged(MapStatus mapStatus, int changeType);
    }

    public interface GeoResultCallback {
        void onReverseGeoCode(ReverseGeoCodeResult result);
    }

    /**
     * 监听回调类
     */
    public static class PoiSearchListener implements OnGetPoiSearchResultListener {

        @Override
        public void onGetPoiResult(PoiResult result) {
            try {
                // Logs the whole result as JSON before the POI list is taken from it.
                Logger.log("logN", new Gson().toJson(result));
                List<PoiInfo> list = result.getAllPoi();
                getPoiCallback().onPoiResult(list);
            } catch (Exception e) {
                // Any exception while reading the result is logged, and the callback then gets
                // null in place of a list.
                Logger.log("logN", e.toString());
                getPoiCallback().onPoiResult(null);
            }

        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

        }

        @Override
        public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

        }
    }

    public static class LocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Null fixes are dropped. So is one at exactly 0,0 or with both coordinates at
            // Double.MIN_VALUE, which count as no fix.
            if (null != location && (location.getLatitude() != 0 || location.getLongitude() != 0)
                    && (location.getLatitude() != Double.MIN_VALUE || location.getLongitude() != Double.MIN_VALUE)) {
                // In single mode the client is stopped before the fix is delivered. The callback
                // then runs only if the client exists.
                if (MapManager.isSingleLocation()) { //单次定位
                    if (mLocationClient != null) {
                        mLocationClient.stop();
                        if (MapManager.getLocationCallback() != null)
                            MapManager.getLocationCallback().onLocation(location);
                    }
                } else {
                    if (MapManager.getLocationCallback() != null)
                        MapManager.getLocationCallback().onLocation(location);
                }
            }
        }

    }

    public static class ReverseGeoListener implements OnGetGeoCoderResultListener {

        @Override
        public void onGetGeoCodeResult(GeoCodeResult result) {
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
            try {
                // Exceptions from the callback, or from no callback being set, are logged and
                // dropped.
                getGeoCallback().onReverseGeoCode(reverseGeoCodeResult);
            } catch (Exception e) {
                Log.d("Exception", e.toString());
            }
        }
    }

    public static void registerMapStatusCallback(MapStatusCallback callback, BaiduMap baiduMap) {
        mMapStatusCallback = callback;
        // Stores the callback first, then points the map at the shared status listener that reads
        // it.
        baiduMap.setOnMapStatusChangeListener(mOnMapStatusChangeListener);
    }

    public static void searchPoiWithCallback(PoiResultCallback callback, String city, String key){
        mPoiCallback = callback;
        searchPoi(city, key);
    }

    //显示弹框
    public static void showInfoWindow(BaiduMap baiduMap, LatLng latLng, View view, int yOffset){
        // Shows the given view as the map's info window, anchored at the point and shifted by
        // yOffset.
        baiduMap.showInfoWindow(new InfoWindow(view, latLng, yOffset));
    }
}
