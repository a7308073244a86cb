/*
 * Map screen for picking a location to send back to the caller. It asks for phone and location
 * permissions, locates the device, centres the map there and reverse-geocodes that point. The
 * result fills a list whose first entry is currentPoi, followed by lastPoi and the nearby POIs.
 * Tapping a row selects it and moves the map, and dragging the map searches again around the new
 * centre. The search button opens ChatMapSeachActivity, and its result is applied in onResume
 * through the resultPending flag. The send button returns the selected entry with RESULT_OK, and
 * firstLocate stops the map listener from re-searching after moves this screen makes itself.
 */
package common.app.mall;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.google.gson.Gson;

import app.core.permission.callback.PermissionCallback;
import app.map.poi.ChatLocationPoiAdapter;
import app.core.ui.ToastUtil;
import app.core.util.Logger;
import app.core.util.MapManager;

import common.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 地图搜索定位
 */

public class ChatMapActivity extends common.app.base.base.BaseActivity {
  @BindView(R.id.main_search_tv)
  public TextView tvSend;

  @BindView(R.id.main_topbar)
  public LinearLayout groupSearchParent;

  public BaiduMap baiduMap;
  @BindView(R.id.mMapView)
  public MapView mMapView;
  @BindView(R.id.poisLL)
  public ListView poisLL;
  @BindView(R.id.main_back_iv)
  public ImageView imgBack;

  @BindView(R.id.fy_cqh)
  public RelativeLayout mainTopRL;
  @BindView(R.id.main_dingwei_iv)
  public ImageView dingwei;
  @BindView(R.id.main_search_iv)
  public ImageView search;
  @BindView(R.id.img_map)
  public ImageView imgMap;
  public ChatLocationPoiAdapter poiAdapter;
  public List<PoiInfo> poiList = new ArrayList<>();
  public PoiInfo currentPoi;
  public PoiInfo lastPoi;

  /**
   * Index into poiList of the row the send button returns. It is reset to 0, the currentPoi row,
   * whenever the list is rebuilt or the location is requested again.
   */
  public int selectedIndex = 0;
  public double latitude;
  public double longitude;
  public String address;
  public String cityName;
  /**
   * When false, the next map status change with reason 3 is taken as caused by this screen's own
   * move and skipped, and the flag goes back to true.
   */
  public boolean firstLocate = true;
  public boolean resultPending = false;//从搜索页选定地点后，等待按该位置重新检索并移动地图

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The map SDK is initialized before setContentView inflates the MapView from the layout.
    SDKInitializer.initialize(getApplicationContext());
    // 注意该方法要再setContentView方法之前实现
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.activity_chart_map);
    ButterKnife.bind(this);
    baiduMap = mMapView.getMap();

    // 显示地图POI
    baiduMap.showMapPoi(true);
    // 隐藏缩放控件
    mMapView.showZoomControls(false);

    // 开启定位图层
    baiduMap.setMyLocationEnabled(true);
    baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
        MyLocationConfiguration.LocationMode.NORMAL, true, null));
    try {
      cityName = getIntent().getStringExtra("cityName");
      address = getIntent().getStringExtra("address");
      // Missing coordinate extras default to 0, and a device location fix overwrites these values.
      latitude = getIntent().getDoubleExtra("latitude", 0);
      longitude = getIntent().getDoubleExtra("longitude", 0);
      setupViews();
      requestLocation();
    } catch (Exception e) {
      Logger.debug("log", getString(R.string.common_3_7_string_39) + e.toString());
      requestLocation();
    }
  }

  //隐藏键盘
  public final void hideKeyboard() {
    View decorView = this.getWindow().peekDecorView();
    if (decorView != null) {
      ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
          .hideSoftInputFromWindow(decorView.getWindowToken(), 0);
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent intentBack) {
    super.onActivityResult(requestCode, resultCode, intentBack);
    // 1000 is the request code the search button uses. The chosen place becomes currentPoi so it
    // heads the list. The new search waits for onResume, which runs after this callback.
    if (resultCode == RESULT_OK && requestCode == 1000) {
      longitude = intentBack.getDoubleExtra("longitude", 0);
      latitude = intentBack.getDoubleExtra("latitude", 0);
      address = intentBack.getStringExtra("address");
      cityName = intentBack.getStringExtra("city");
      if (currentPoi == null) {
        currentPoi = new PoiInfo();
      }
      currentPoi.name = address;
      currentPoi.address = address;
      currentPoi.city = cityName;
      currentPoi.location = new LatLng(latitude, longitude);
      Logger.debug("shop",
          getString(R.string.common_3_7_string_46) + new Gson().toJson(
              currentPoi));
      selectedIndex = 0;
      resultPending = true;
    }
  }

  /**
   * Resets the selection to the first row, then asks MapManager to reverse-geocode latLng. The
   * list is rebuilt only inside the callback.
   */
  public void searchPoisAt(LatLng latLng) {
    selectedIndex = 0;
    poiAdapter.setSelectedIndex(selectedIndex);
    MapManager.locateAddress(new MapManager.GeoResultCallback() {
      @Override
      public void onReverseGeoCode(ReverseGeoCodeResult result) {
        try {
          poiList.clear();
          // When the geocode fails or returns nothing, the list keeps only currentPoi, if there is
          // one, so a previously known place can still be sent.
          if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            if (currentPoi != null) {
              poiList.add(currentPoi);
            }
            poiAdapter.notifyDataSetChanged();
            return;
          }
          List<PoiInfo> resultPois = result.getPoiList();
          // currentPoi is built only when it is null, so a place chosen from search or an earlier
          // fix is kept. With nearby POIs it takes the first POI's name plus a suffix string, that
          // POI's city and the geocoded point. Otherwise it uses the geocoded address for both
          // name and address.
          if (currentPoi == null) {
            currentPoi = new PoiInfo();
            if (resultPois != null && resultPois.size() >= 1) {
              currentPoi.name = resultPois.get(0).name + getString(R.string.common_3_7_string_45);
              currentPoi.address = "(当前位置)";
              currentPoi.city = resultPois.get(0).city;
              currentPoi.location = result.getLocation();
            } else {
              currentPoi.name = result.getAddress();
              currentPoi.address = result.getAddress();
              currentPoi.city = result.getAddressDetail().city;
              currentPoi.location = result.getLocation();
            }
          }
          // Order is currentPoi, then lastPoi if set, then the geocoder's POIs. Row 0 is therefore
          // always the current place while the list is non-empty.
          poiList.add(currentPoi);
          if (lastPoi != null) {
            poiList.add(lastPoi);
          }
          if (resultPois != null) {
            poiList.addAll(resultPois);
          }
          poiAdapter.notifyDataSetChanged();
          //根据查询到的地址信息，精准定位
          if (resultPending) {
            resultPending = false;
            Logger.debug("shop", latitude + "||" + longitude);
            MapManager.moveToLocation(baiduMap, new LatLng(latitude, longitude));
            firstLocate = false;
          }
        } catch (Exception e) {
          Logger.debug("log", e.toString());
        }
      }
    }, latLng);
  }

  public final void requestLocation() {
    Logger.debug("log", getString(R.string.common_3_7_string_41));
    //请求电话与定位权限
    String[] permissions = new String[]{
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION
    };

    // checkPermissions comes from the common BaseActivity, and a denial closes this screen.
    checkPermissions(permissions, new PermissionCallback() {
      @Override
      public void onDenied(List<String> mList) {
        ToastUtil.showShortToast(getString(R.string.common_3_7_string_44));
        finish();
      }

      @Override
      public void onGranted() {
        MapManager.initLocation(new MapManager.LocationCallback() {
          @Override
          public void onLocation(final BDLocation location) {
            // On a null fix the map does not move, and cityName is set from a resource string.
            if (location == null) {
              ToastUtil.showShortToast("定位失败，请打开GPS定位功能");
              Logger.debug("log", getString(R.string.common_3_7_string_42));

              cityName = getString(R.string.common_3_7_string_43);
              return;
            }
            // A city passed in the intent takes precedence over the located city.
            if (cityName == null) {
              cityName = location.getCity();
            }
            longitude = location.getLongitude();
            latitude = location.getLatitude();
            MapManager.moveToLocation(baiduMap, new LatLng(latitude, longitude));
            // 查询附近的POIs列表
            searchPoisAt(new LatLng(latitude, longitude));
          }
        }, ChatMapActivity.this, true);
      }
    });
  }

  public final void setupViews() {
    imgBack.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        finish();
      }
    });
    // Rebinds the field to R.id.main_pois, replacing the view bound from R.id.poisLL.
    poisLL = (ListView) findViewById(R.id.main_pois);

    poiAdapter = new ChatLocationPoiAdapter(this, poiList);
    poisLL.setAdapter(poiAdapter);
    tvSend.setOnClickListener(v -> {
      if (poiList == null || poiList.size() == 0) {
        return;
      }
      // The bounds check guards against an index that points past the end after the list shrinks.
      if (selectedIndex < poiList.size()) {
        PoiInfo poi = poiList.get(selectedIndex);
        Intent data = new Intent();
        // The place name goes in the "city" extra and the city goes in the "uid" extra. When the
        // entry has no city, the uid extra falls back to cityName.
        data.putExtra("city", poi.name);
        if (poi.city != null && !"".equals(poi.city)) {
          data.putExtra("uid", poi.city);
        } else {
          data.putExtra("uid", cityName);
        }
        data.putExtra("latitude", poi.location.latitude);
        data.putExtra("longitude", poi.location.longitude);
        // Concatenating with an empty string turns a null name into the text "null" rather than a
        // null extra.
        data.putExtra("address", poi.name + "");
        setResult(RESULT_OK, data);
        finish();
      }
    });

    poisLL.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position,
          long id) {
        selectedIndex = position;
        poiAdapter.setSelectedIndex(selectedIndex);
        poiAdapter.notifyDataSetChanged();
        // Clearing firstLocate makes the map listener skip the status change this move causes, so
        // tapping a row does not rebuild the list.
        firstLocate = false;
        MapManager.moveToLocation(baiduMap, poiList.get(selectedIndex).location);
      }
    });
    search.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The search page needs a city, so the button does nothing until one is known.
        if (cityName == null || TextUtils.isEmpty(cityName)) {
          return;
        }
        Intent searchIntent = new Intent(ChatMapActivity.this,
            ChatMapSeachActivity.class);
        searchIntent.putExtra("cityName", cityName);
        startActivityForResult(searchIntent, 1000);
      }
    });
    dingwei.setOnClickListener(v -> {
      // Clearing currentPoi makes the next geocode rebuild the first row from the fresh device
      // location.
      selectedIndex = 0;
      currentPoi = null;
      poiAdapter.setSelectedIndex(selectedIndex);
      requestLocation();
    });
    MapManager.registerMapStatusCallback(new MapManager.MapStatusCallback() {
      @Override
      public void onMapStatusChanged(MapStatus status, int reason) {
        // 地图状态变化原因为 3 时，按地图中心重新检索周边 POI
        if (reason == 3) {

          // 由本页面主动移动地图后的这一次变化不重新检索
          if (!firstLocate) {
            firstLocate = true;
            return;
          }

          LatLng mapCenter = status.target;
          // currentPoi is cleared so that the first row describes the new map centre.
          currentPoi = null;
          Logger.debug("shop", getString(R.string.common_3_7_string_40) + mapCenter.toString());
          searchPoisAt(mapCenter);
        }
      }
    }, baiduMap);
  }

  @Override
  public void onBackPressed() {
    finish();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    hideKeyboard();
    mMapView.onDestroy();
    // The geocoder and location client are static on MapManager, so this screen releases them when
    // it is destroyed.
    if (MapManager.mGeoCoder != null) {
      MapManager.mGeoCoder.destroy();
    }
    if (MapManager.mLocationClient != null) {
      MapManager.mLocationClient = null;
    }
    // With mMapView set to null, onPause and onResume skip the destroyed view.
    mMapView = null;
  }

  @Override
  public void onPause() {
    super.onPause();
    if (mMapView != null) {
      mMapView.onPause();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    if (mMapView != null) {
      mMapView.onResume();
      Logger.debug("shop", "1111");
      // resultPending stays true until the geocode callback consumes it, so every resume before
      // then repeats the search.
      if (resultPending) {
        searchPoisAt(new LatLng(latitude, longitude));
      }
    }
  }
}
