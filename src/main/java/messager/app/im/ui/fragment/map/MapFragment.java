/*
 * Shows a Baidu map in one of two modes, chosen by the MapInfo passed in. With no coordinates, it
 * follows the device location and lets the user send the picked place back to the calling activity
 * as a result. With coordinates, it marks that place and offers navigation in an installed map
 * app. getBundleData fills mapInfo, and initViews sets up the map, the location client and the
 * title bar. The location listener writes the first usable fix into the same mapInfo that the send
 * button returns, while onStart and onStop resume and pause location updates.
 */
package messager.app.im.ui.fragment.map;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;

import common.app.base.view.TopBackBar;
import common.app.im.pojo.MapInfo;

import com.cocosw.bottomsheet.BottomSheet;

import app.core.ui.base.BaseFragment;
import app.map.navigation.MapNavigator;
import app.core.util.Logger;
import app.core.util.LocationHelper;

import java.net.URISyntaxException;

import app.simple.SimpleView;
import app.simple.SimplePresenterContract;
import app.simple.SimplePresenter;

import messager.app.R;
import messager.app.R2;

public class MapFragment extends BaseFragment<SimpleView> implements SimplePresenterContract {

    @BindView(R2.id.map_topbar)
    TopBackBar mMapTopbar;
    @BindView(R2.id.baidu_map)
    MapView mMapView;

    /**
     * Shared by the location listener, which fills mLatLng and address, and the send button, which
     * returns it; a non-null mLatLng at start selects view-and-navigate mode.
     */
    private MapInfo mapInfo;

    protected BaiduMap baiduMap;
    protected LocationHelper locationClient;

    /**
     * Checked once when the fragment is created; these three flags decide how many apps the guide
     * button counts and which rows the chooser sheet lists.
     */
    private boolean baiduAvailable = MapNavigator.isBaiduMapInstalled();
    private boolean googleAvailable = MapNavigator.isGoogleMapInstalled();
    private boolean gaodeAvailable = MapNavigator.isAmapInstalled();

    /**
     * Last fix that was drawn, compared with each new fix so an unchanged position is not redrawn.
     */
    private BDLocation lastLocation = null;
    /**
     * Set only in onStop, so onStart restarts location updates after a stop but does not register
     * the listener a second time after initViews has already started it.
     */
    private boolean locationStopped = false;
    /**
     * 百度SDK定位监听器
     */
    private BDLocationListener locationListener = new BDLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // 非空判断
            if (location != null) {
                // 根据BDLocation 对象获得经纬度以及详细地址信息
                if (location.getLocType() != BDLocation.TypeServerError) {
                    // Once mapInfo has coordinates, whether passed in or taken from an earlier
                    // fix, later fixes are ignored, so the marker and the place to be sent stay
                    // put.
                    if (mapInfo.mLatLng != null) {
                        return;
                    }
                    if (lastLocation != null) {
                        if (lastLocation.getLatitude() == location.getLatitude() && lastLocation.getLongitude() == location.getLongitude()) {
                            Logger.log("map", "same location, skip refresh");
                            return;
                        }
                    }
                    lastLocation = location;
                    // Earlier overlays are cleared before the new marker goes down, because
                    // showMarker only adds.
                    baiduMap.clear();
                    mapInfo.mLatLng = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
                    mapInfo.address = location.getAddrStr();
                    // Drawing is posted through runOnUiThread because it touches the map view.
                    mActivity.runOnUiThread(() -> showMarker(lastLocation.getLatitude(), lastLocation.getLongitude()));
                }
            }

        }

    };


    @Override
    public void getBundleData(boolean isRefresh) {
        // Passes false whatever isRefresh is, then takes the MapInfo from mParamData or starts an
        // empty one, so mapInfo is never null by the time initViews reads it.
        super.getBundleData(false);
        if (mParamData instanceof MapInfo) {
            mapInfo = (MapInfo) mParamData;
        } else {
            mapInfo = new MapInfo();
        }
    }

    @Override
    public void initViews() {

        baiduMap = mMapView.getMap();
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        // Initial zoom is 15; showMarker later zooms to 17 around the marker.
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(15f);
        baiduMap.setMapStatus(msu);

        locationClient = new LocationHelper(getActivity().getApplicationContext());

        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        locationClient.registerListener(locationListener);
        // Updates start here; onStop stops them and onStart restarts them.
        locationClient.start();

        new SimplePresenter(this);

        mMapTopbar.setOnBackClickListener(v -> {
            mActivity.finish();
        });

        mMapTopbar.setTitleText(R.string.map_title, R.color.default_titlebar_title_color);
        Logger.log("MapFragment", mapInfo.mLatLng + "\t" + mapInfo.mLatLng);
        // No coordinates means picking mode. The right button returns mapInfo under
        // "PARAM_MAP_INFO" with RESULT_OK, holding whatever the listener has filled so far, which
        // may still lack coordinates if no fix has arrived.
        if (mapInfo.mLatLng == null) {
            mMapTopbar.setRightText(R.string.map_send, R.color.default_titlebar_right_color, v -> {
                Intent i = mActivity.getIntent();
                Bundle b = new Bundle();
                b.putParcelable("PARAM_MAP_INFO", mapInfo);
                i.putExtras(b);
                mActivity.setResult(Activity.RESULT_OK, i);
                mActivity.finish();
            });
        } else {
            final LatLng mLatLng = mapInfo.mLatLng;
            showMarker(mLatLng.latitude, mLatLng.longitude);
            mMapTopbar.setRightText(R.string.map_guide, R.color.default_titlebar_right_color, v -> {
                // Counts the installed apps. With two or more, the user picks from a sheet;
                // otherwise the order in buildDefaultNavigationIntent is tried directly, and a
                // failure to start shows open_map_error. For example, with only Gaode installed,
                // cnt is 1 and its intent opens at once.
                boolean objs[] = new boolean[]{baiduAvailable, gaodeAvailable, googleAvailable};
                int cnt = 0;
                for (int i = 0; i < objs.length; i++) {
                    if (objs[i]) {
                        cnt++;
                    }
                }

                if (cnt > 1) {
                    showNavigationChoice(mLatLng.latitude, mLatLng.longitude);
                } else {
                    try {
                        startActivity(buildDefaultNavigationIntent(mLatLng));
                    } catch (Exception e) {
                        showMsg(R.string.open_map_error);
                    }
                }

                // When no app is installed, the guide tip is shown in addition to the direct
                // attempt above.
                if (cnt == 0) {
                    showMsg(R.string.guide_tips);
                }
            });
        }
    }

    @Override
    public void initEvents() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_map, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }


    /**
     * 唤起导航选择
     */
    private void showNavigationChoice(final double latitude, final double longitude) {
        // Sheet item ids 0, 2 and 5 are the values that buildNavigationIntentForApp switches on,
        // so the two must change together.
        BottomSheet.Builder builder = new BottomSheet.Builder(mActivity, com.cocosw.bottomsheet.R.style.BottomSheet_Dialog);
        builder.title(getString(R.string.map_choice));
        if (baiduAvailable) {
            builder.sheet(0, getString(R.string.map_baidu));
        }
        if (gaodeAvailable) {
            builder.sheet(2, getString(R.string.map_gaode));
        }
        if (googleAvailable) {
            builder.sheet(5, getString(R.string.map_google));
        }
        builder.listener((dialog, which) -> {
            try {
                startActivity(buildNavigationIntentForApp(latitude, longitude, which));
            } catch (URISyntaxException e) {
                showMsg(R.string.open_map_error);
            }
        });
        builder.build().show();
    }


    /**
     * 未指定App默认唤起的地图优先级
     * 1. 百度
     * 2. 高德
     * 3. Google
     */
    private Intent buildDefaultNavigationIntent(LatLng mLatLng) throws URISyntaxException {

        // Checks installation again at call time instead of using the cached flags, in the order
        // Baidu, then Gaode, then Google, and returns null when none is found.
        if (MapNavigator.isBaiduMapInstalled()) {
            return MapNavigator.baiduMapIntent(mLatLng.latitude, mLatLng.longitude);
        }

        if (MapNavigator.isAmapInstalled()) {
            return MapNavigator.amapIntent(mLatLng.latitude, mLatLng.longitude);
        }

        if (MapNavigator.isGoogleMapInstalled()) {
            return MapNavigator.googleNaviIntentFromCoords(mLatLng.latitude, mLatLng.longitude);
        }
        return null;
    }

    /**
     * Maps the sheet id picked in showNavigationChoice to an intent; any other id gives null.
     */
    private Intent buildNavigationIntentForApp(double latitude, double longitude, int type) throws URISyntaxException {
        switch (type) {
            case 2:
                //高德地图
                return MapNavigator.amapIntent(latitude, longitude);
            case 0:
                return MapNavigator.baiduMapIntent(latitude, longitude);
            case 5:
                return MapNavigator.googleNaviIntentFromCoords(latitude, longitude);
        }
        return null;
    }


    @Override
    public void onStart() {
        super.onStart();
        if (locationStopped) {
            locationStopped = false;
            locationClient.registerListener(locationListener);
            locationClient.start();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // MapView gets its onResume, onPause and onDestroy from the matching fragment callbacks,
        // with destroy tied to the fragment's view teardown.
        mMapView.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        // onStop时，取消监听，停止定位
        super.onStop();
        // The listener is unregistered before stopping, and the flag is set so onStart knows to
        // register it again.
        locationClient.unregisterListener(locationListener);
        locationClient.stop();
        locationStopped = true;
    }


    /**
     * Adds a draggable marker with zIndex 4 at the point and animates the camera to centre it at
     * zoom 17; earlier markers remain unless the caller clears the map first.
     */
    private void showMarker(double latitude, double longitude) {
        LatLng point = new LatLng(latitude, longitude);
        MarkerOptions options = new MarkerOptions().position(point)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_openmap_focuse_mark))
                .zIndex(4).draggable(true);
        baiduMap.addOverlay(options);
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(point, 17);
        baiduMap.animateMapStatus(u);
    }

}
