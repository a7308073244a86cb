/*
 * Lets the user pick a point on a Baidu map and hands its coordinates and address back to the
 * caller. Location fixes arrive every second through onReceiveLocation. Each fix, each map tap and
 * each finished map move goes through showMarker, which redraws the single marker and starts a
 * reverse geocode. The answer to that geocode, in onGetReverseGeoCodeResult, sets the shared
 * location and address fields. Any finished map move stops the location client, so later fixes no
 * longer move the marker. The title bar's right button returns location and address with
 * RESULT_OK.
 */
package com.shop.app.mall;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.shop.app.R;

import common.app.mall.BaseActivity;
import common.app.ui.view.TitleBarView;

public class ShopMapActivity extends BaseActivity implements BDLocationListener, OnGetGeoCoderResultListener, BaiduMap.OnMapStatusChangeListener {
    public MapView mapView;
    public BaiduMap baiduMap;
    public LocationClient locationClient;
    public MyLocationConfiguration.LocationMode locationMode;
    public GeoCoder geoCoder;
    /**
     * True until the first location fix. Only that fix sets the my-location data and recenters the
     * map, so later fixes do not keep pulling the view back.
     */
    public boolean isFirstLocate = true;
    public BitmapDescriptor markerIcon;
    /**
     * The last chosen point, null until a fix or a geocode result arrives. The confirm button does
     * nothing while it is null. Both onReceiveLocation and the reverse-geocode callback write it.
     */
    public LatLng location;
    /**
     * Address text from the latest successful reverse geocode; it stays null until the first one
     * succeeds.
     */
    public String address;
    public TitleBarView titleBar;

    @Override
    public void initView() {
        super.initView();
        titleBar = (TitleBarView) findViewById(R.id.title_bar);
        titleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarListener() {
            @Override
            public void onRightClick() {
                // Confirm: sends the current point and address back as the extras lat, lng and
                // address, then closes. With no point yet, the screen stays open.
                Intent intent = new Intent();
                if (location == null) {
                    return;
                }
                intent.putExtra("lat", location.latitude);
                intent.putExtra("lng", location.longitude);
                intent.putExtra("address", address);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onBackClick() {
                finish();
            }
        });
        titleBar.setRightImgVisable(true);

        // Built once and reused by every showMarker call.
        markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_openmap_focuse_mark);
        mapView = (MapView) findViewById(R.id.main_bdmap);
        baiduMap = mapView.getMap();
        // Created here and destroyed in onDestroy. All of its reverse-geocode answers arrive in
        // onGetReverseGeoCodeResult.
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);
        // Starting zoom of 14, the same level the first fix uses when it recenters the map.
        MapStatus mapStatus = new MapStatus.Builder().zoom(14).build();
        MapStatusUpdate statusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus);
        baiduMap.setMapStatus(statusUpdate);
        // 设置定位图层配置信息,参数：定位模式，是否允许方向信息，用户自定义定位图标
        mapView.showZoomControls(false);
        baiduMap.setOnMapStatusChangeListener(this);
        baiduMap.setMyLocationEnabled(true);
        locationMode = MyLocationConfiguration.LocationMode.NORMAL;
        // NORMAL mode with direction enabled; null passes no custom location icon.
        baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(locationMode, true, null));
        // 定位初始化
        locationClient = new LocationClient(this);
        locationClient.registerLocationListener(this);
        LocationClientOption option = new LocationClientOption();
        // bd09ll is Baidu's latitude/longitude coordinate type, so fixes can be placed on this map
        // without conversion.
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setOpenGps(true);
        // A fix every 1000 ms. Each fix goes to onReceiveLocation and starts a reverse geocode,
        // until the client is stopped.
        option.setScanSpan(1000);
        locationClient.setLocOption(option);
        // Stopped again in onMapStatusChangeFinish and in onDestroy.
        locationClient.start();
        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // A tap moves the marker at once, but location and address change only when the
                // geocode for the tapped point returns.
                showMarker(latLng);
            }

            @Override
            public void onMapPoiClick(MapPoi mapPoi) {

            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the layout is set here; the map and location client are built in initView.
        initLayout(R.layout.activity_shop_map);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Map resources go first, then the listener is removed before the client stops, and
        // finally the geocoder is released.
        mapView.onDestroy();
        locationClient.unRegisterLocationListener(this);
        locationClient.stop();
        geoCoder.destroy();
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        try {

            // On a null result or any error code, a toast is shown and the previous location and
            // address stay as they were.
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                Toast.makeText(this, "未能找到结果，请重新输入", Toast.LENGTH_LONG).show();
            } else {
                result.getPoiList();
                address = result.getAddress();
                // The geocoder's point replaces location, so the coordinates returned to the
                // caller belong to the same result as address.
                location = result.getLocation();
            }
        } catch (Exception e) {
        }

    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        // Once the map settles after a move, updates stop so that a later fix cannot overwrite the
        // point chosen by moving the map. The marker then goes to the map centre.
        locationClient.stop();
        showMarker(mapStatus.target);
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // Fixes can arrive with a null location; those are ignored.
        if (bdLocation != null && baiduMap != null) {
            if (isFirstLocate) {
                isFirstLocate = false;
                MyLocationData locationData = new MyLocationData.Builder()
                        .accuracy(bdLocation.getRadius())     // 设置定位精度
                        .direction(bdLocation.getDirection()) // 设置方向信息
                        .latitude(bdLocation.getLatitude())   // 设置纬度
                        .longitude(bdLocation.getLongitude()) // 设置经度
                        .build();
                baiduMap.setMyLocationData(locationData);
                LatLng ll = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
                MapStatusUpdate update = MapStatusUpdateFactory.newLatLngZoom(ll, 14.0f);
                baiduMap.animateMapStatus(update);
            }
            // Unlike the recentering above, this runs for every fix: location and the marker
            // follow each fix until the client stops.
            LatLng ll = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
            location = ll;
            showMarker(location);
            String cityCode = bdLocation.getCity();

            // Reverse-geocodes the fix. The result comes back through onGetReverseGeoCodeResult
            // and fills address.
            ReverseGeoCodeOption option = new ReverseGeoCodeOption();
            option.location(new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude()));
            geoCoder.reverseGeoCode(option);
            geoCoder.setOnGetGeoCodeResultListener(this);

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    public final void showMarker(LatLng value) {
        // Clearing all overlays first keeps exactly one marker on the map.
        baiduMap.clear();
        MarkerOptions option = new MarkerOptions().position(value).icon(markerIcon);
        baiduMap.addOverlay(option);
        // Asynchronous: address and location are updated later by onGetReverseGeoCodeResult.
        ReverseGeoCodeOption codeOption = new ReverseGeoCodeOption().location(value);
        geoCoder.reverseGeoCode(codeOption);
    }
}
