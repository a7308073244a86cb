/*
 * Shows suppliers of one industry as markers on a Baidu map around the user. onCreate rejects a
 * missing industry id, binds views, sets up the map and the marker click handler, then initView
 * builds the info window and asks for permissions. A location fix or a qualifying map move calls
 * searchNear, which requests page 1 of nearby suppliers and redraws the markers. Tapping a marker
 * stores its shop in selectedShop and opens the info window, whose button opens that shop's detail
 * page through Web.open.
 */
package com.shop.app.offlineshop.markmap;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.shop.app.R;
import com.shop.app.R2;
import com.shop.app.offlineshop.bean.BaseOfflineShopBean;
import com.shop.app.offlineshop.bean.FilterBean;
import com.shop.app.offlineshop.bean.OfflineShopBean;

import common.app.base.fragment.mall.model.BaseEntity;
import common.app.mall.BaseActivity;
import common.app.mall.PaymentOptions;
import common.app.my.Web;

import app.supply.data.SupplyRepository;

import app.core.permission.callback.PermissionCallback;
import app.core.base.net.rx.observer.ApiObserver;
import app.core.ui.ToastUtil;
import app.core.util.DensityUtil;
import app.core.util.LocationPrefs;
import app.core.util.MapManager;
import app.network.manager.HttpManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class MarkMapActivity extends BaseActivity {
    @BindView(R2.id.img_back)
    public ImageView imgBack;
    @BindView(R2.id.title_bar)
    public TextView titleBar;
    @BindView(R2.id.main_bdmap)
    public MapView mMapView;
    /**
     * Set in onCreate before initView runs; the status callback and every marker operation depend
     * on it.
     */
    public BaiduMap baiduMap;
    public String industryId;
    public String industryName;
    public Gson gson = new Gson();
    /**
     * One shared info window view, reused for every marker; businessName inside it is rewritten on
     * each tap.
     */
    public View infoView;
    public TextView businessName;
    public SupplyRepository shopApi = new SupplyRepository();
    /**
     * Set only by the marker click handler; the go-shop button reads it, which works because the
     * button sits in the info window that a marker tap opens first.
     */
    public OfflineShopBean selectedShop;
    public CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void initView() {
        // 初始化InfoWindow
        infoView = LayoutInflater.from(this).inflate(R.layout.map_detail_view, null);
        TextView gotoShop = (TextView) infoView.findViewById(R.id.go_shop);
        businessName = (TextView) infoView.findViewById(R.id.business_name);

        gotoShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: for a shop with user_id 42, the page opened is rootUrl followed by
                // /wap/#/offline/supplydetail/42, titled with the shop name and tagged with the
                // offline-page origin.
                Map<String, String> maps = new HashMap<>();
                maps.put("from", PaymentOptions.offlinePage);
                Web.open(MarkMapActivity.this,
                    HttpManager.rootUrl+ "/wap/#/offline/supplydetail/" + selectedShop.getUser_id(),
                    selectedShop.getName(), maps
                );
            }
        });

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Registered with baiduMap, so this call must follow the map setup in onCreate.
        MapManager.registerMapStatusCallback(new MapManager.MapStatusCallback() {
            @Override
            public void onMapStatusChanged(MapStatus mapStatus, int reason) {
                // 仅在变化原因为 3 时按新的地图中心搜索
                if(reason == 3) {
                    // The new map centre becomes the search point, so such a move reloads the
                    // markers for that area.
                    LatLng latLng = mapStatus.target;
                    searchNear(latLng);
                }
            }
        }, baiduMap);

        // 请求权限并定位
        requestPermissionsAndLocate();
    }

    /**
     * Asks for phone state and both location permissions; the search starts only after a location
     * fix, and denial closes the screen.
     */
    public final void requestPermissionsAndLocate() {
        final String[] permissions_requested = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        };

        requestPermissions(permissions_requested, new PermissionCallback() {
            @Override
            public void onGranted() {
                // 初始化定位
                MapManager.initLocation(new MapManager.LocationCallback() {
                    @Override
                    public void onLocation(BDLocation location) {
                        // A fix centres the map at zoom level 16 and searches around that point.
                        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                        MapManager.moveToLocationWithZoom(baiduMap, latLng, 16);
                        searchNear(latLng);
                    }
                }, MarkMapActivity.this, true);
            }

            @Override
            public void onDenied(List<String> permissions) {
                ToastUtil.showShortToast(getString(R.string.mall_525));
                finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Baidu SDK is initialised before setContentView because the layout inflates a
        // MapView.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_markmap);

        industryId = getIntent().getStringExtra("mIndustryId");
        industryName = getIntent().getStringExtra("mIndustryName");
        // Rejects an absent id, an empty one and the literal text "null"; the screen then closes
        // before any view is bound.
        if (industryId == null || "null".equals(industryId) || "".equals(industryId)) {
            ToastUtil.showShortToast(getString(R.string.mall_524));
            finish();
            return;
        }
        // Binding comes after the early return, so on that path every bound view and the map stay
        // null.
        ButterKnife.bind(this);

        titleBar.setText(industryName);
        mMapView = (MapView) findViewById((R.id.main_bdmap));

        //初始化地图
        baiduMap = mMapView.getMap();
        baiduMap.showMapPoi(true);//显示地图标注
        mMapView.showZoomControls(false);//缩放控制
        baiduMap.setMyLocationEnabled(true);

        MyLocationConfiguration config = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null);
        baiduMap.setMyLocationConfigeration(config);

        baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Each marker must carry its shop as a Serializable under the key "mark"; the cast
                // and the name lookup depend on it.
                Bundle extras = marker.getExtraInfo();
                selectedShop = (OfflineShopBean) extras.getSerializable("mark");
                businessName.setText(selectedShop.getName());
                MapManager.showInfoWindow(baiduMap,
                    new LatLng(selectedShop.getLatitude(), selectedShop.getLongitude()),
                    infoView, -DensityUtil.dip2px(MarkMapActivity.this, 30.0F));
                return false;
            }
        });
        initView();
    }

    /**
     * 搜索附近的供应商
     */
    public final void searchNear(LatLng latLng) {
        Map<String, Object> maps = new TreeMap<>();
        maps.put("keyword", "");
        maps.put("industry", industryId + "");
        maps.put("city", LocationPrefs.getAddress(this));
        maps.put("user_position", gson.toJson(latLng) + "");
        // The filter sets no category, an area value of "5" and a sorter of "1", all serialised
        // into one JSON string.
        maps.put("filter", gson.toJson(new FilterBean(new FilterBean.Category(null),
            new FilterBean.Area(null, null, "5"), new FilterBean.Sorter("1"))) + "");
        maps.put("page", "1");
        // Shown before the request and dismissed in both onSuccess and onError, so every outcome
        // closes it.
        loadingDialog.show();
        shopApi.getSupplyList(maps)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new ApiObserver<BaseEntity>(this, disposables) {
                @Override
                public void onSuccess(BaseEntity result) {
                    loadingDialog.dismiss();
                    if (result.getStatus() == 1) {
                        // The data is serialised back to JSON and parsed as BaseOfflineShopBean,
                        // turning the generic payload into typed shops.
                        String suppliers = gson.toJson(result.getData());
                        BaseOfflineShopBean baseZenmeLixBean = gson.fromJson(suppliers, BaseOfflineShopBean.class);
                        List<OfflineShopBean> shops = baseZenmeLixBean.getList().getData();

                        // Clearing first makes each search replace the previous markers rather
                        // than add to them.
                        baiduMap.clear();
                        for (int i = 0; i < shops.size(); i++) {
                            OfflineShopBean item = shops.get(i);
                            Bitmap bitmap = BitmapFactory.decodeResource(MarkMapActivity.this.getResources(), R.mipmap.businessmark);
                            MapManager.addMarker(baiduMap, new LatLng(item.getLatitude(), item.getLongitude()), bitmap, item);
                        }
                    } else {
                        // Any status other than 1 shows the server's info text and leaves the old
                        // markers in place.
                        ToastUtil.showShortToast(result.getInfo());
                    }
                }

                @Override
                public void onError(Throwable error) {
                    super.onError(error);
                    loadingDialog.dismiss();
                }
            });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null checks cover the early finish in onCreate, where no map or bound view was set
        // up.
        if (baiduMap != null) {
            baiduMap.setMyLocationEnabled(false);
        }
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        if (MapManager.mLocationClient != null) {
            MapManager.mLocationClient = null;
        }
        mMapView = null;
        if (disposables != null) {
            // Clearing disposes pending requests so their callbacks do not touch this destroyed
            // screen.
            disposables.clear();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // mMapView is null after onDestroy, or when onCreate returned before binding.
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
        }
    }
}
