/*
 * Shows the offline shop screen: a pull-to-refresh shop list under a header holding an industry
 * menu, a banner and an advert grid, plus city choice and search. initView wires the views and
 * builds a ShopListPresenter for the stored city, and the presenter reports back through the show
 * callbacks, which refill the activity's lists and notify the adapters. On each resume the
 * activity asks for location permission. The first location fix carrying a city replaces the city
 * and starts a fresh presenter, while a city picked in ChooseCityActivity goes to changeCity. Pull
 * gestures set refreshMode so the result callbacks close the matching indicator.
 */
package com.shop.app.offlineshop.business;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.shop.app.R;
import com.shop.app.mall.ChooseCityActivity;
import com.shop.app.mall.Search;
import com.shop.app.offlineshop.bean.AllIndustryBean;
import com.shop.app.offlineshop.bean.OfflineShopBean;
import com.shop.app.zenmelix.view.OffLineMenuPageView;

import common.app.base.fragment.mall.model.AdvertEntity;
import common.app.base.view.bannervew.ImageCycleView;
import common.app.im.ui.view.RoundNumber;
import common.app.mall.BaseActivity;
import common.app.mall.db.City;
import common.app.mall.db.CityImpl;
import common.app.my.Web;
import common.app.ui.view.NoScrollGridView;
import common.app.ui.view.PullToRefreshLayout;
import common.app.ui.view.PullableListView;

import zenmelix.list.ShopListContract;
import zenmelix.list.ShopListPresenter;
import zenmelix.list.ShopListView;

import app.core.permission.callback.PermissionCallback;
import app.core.util.ImageLoader;
import app.core.util.LocationPrefs;
import app.core.util.MapManager;
import app.core.ui.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class BusinessActivity extends BaseActivity implements ShopListView, View.OnClickListener {
    private ImageView qrButton;
    private ImageView newsButton;
    private TextView addressText;
    private LinearLayout searchLayout;
    private RoundNumber tabNumber;
    private OffLineMenuPageView menuPageView;
    private ImageCycleView bannerView;
    private NoScrollGridView adGrid;
    private PullToRefreshLayout refreshLayout;
    private PullableListView contentView;
    private ImageView goTopButton;
    private View headerView;
    private BusinessAdapter businessAdapter;
    private BusinessADAdapter adAdapter;
    private Intent intent;

    private List<AllIndustryBean> industryList = new ArrayList<>();
    private List<AdvertEntity> advertList = new ArrayList<>();
    private List<OfflineShopBean> shopList = new ArrayList<>();
    /**
     * 0 before any pull, 1 after a pull-to-refresh, 2 after a load-more. It is never reset, so it
     * keeps the value set by the last pull gesture.
     */
    private int refreshMode = 0;
    /**
     * Filled in initView from the stored address. An empty id also results when lookupCityId finds
     * no matching city.
     */
    private String cityId = "" , cityName = "";
    /**
     * Set only here and cleared once, so each instance of this activity switches city from a
     * location fix at most once.
     */
    private boolean firstLocate = true;
    private ShopListContract presenter;

    /**
     * Queries the local city table by name and returns the first row's code as a string. It
     * returns an empty string when the query yields null or no rows; with two matching rows, the
     * first row's code wins.
     */
    private String lookupCityId(String cityname){
        CityImpl cityImpl = new CityImpl();
        List<City> list =  cityImpl.queryCityId(cityname);
        if(null != list){
            return list.size() < 1 ? "" : list.get(0).getCode()+"";
        }
        return "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(R.layout.fragment_business);
    }

    @Override
    public void initData() {
        // Depends on initView having created the presenter, since start is called on that field.
        presenter.start();
    }

    @Override
    public void initView() {
        super.initView();

        // The stored address becomes the city name and its looked-up id is written back, so
        // LocationPrefs holds a matching name and id before the presenter is built.
        cityId = lookupCityId(cityName = LocationPrefs.getAddress(this));
        LocationPrefs.setCityId(this,cityId);
        // The map SDK is initialized here, before BusinessAdapter is created below, because its
        // rows compute distances with DistanceUtil.
        SDKInitializer.initialize(this.getApplicationContext());
        qrButton = findViewById(R.id.business_qr);
        newsButton = findViewById(R.id.business_news);
        addressText = findViewById(R.id.business_address);
        searchLayout = findViewById(R.id.search_lin);
        tabNumber = findViewById(R.id.tab_number);
        tabNumber.setMessage("");
        qrButton.setOnClickListener(this);
        newsButton.setOnClickListener(this);
        addressText.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        findViewById(R.id.imgBack).setOnClickListener(this);

        refreshLayout = findViewById(R.id.refresh_view);
        contentView = findViewById(R.id.content_view);

        // Inflated without a parent and added as a list header row, so the menu, banner and advert
        // grid scroll together with the shops.
        headerView = getLayoutInflater().inflate(R.layout.business_hared, null);
        menuPageView = (OffLineMenuPageView) headerView.findViewById(R.id.business_menu);
        bannerView = (ImageCycleView) headerView.findViewById(R.id.view_pager);
        new BusinessMenuAdapter(this);
        adGrid = (NoScrollGridView) headerView.findViewById(R.id.business_ad);
        // The grid adapter shares advertList, so showBanners refreshes the grid by refilling that
        // list.
        adAdapter = new BusinessADAdapter(this, advertList);
        adGrid.setAdapter(adAdapter);
        goTopButton = findViewById(R.id.gotop);
        addressText.setText(cityName);

        presenter = new ShopListPresenter(this,this,cityName);
        // The header is added before setAdapter, an order that list views on older Android
        // releases require.
        contentView.addHeaderView(headerView);
        businessAdapter = new BusinessAdapter(this);
        contentView.setAdapter(businessAdapter);
        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout view) {
                // Mode 1 reloads through start; the resulting showShops or showLoadError closes
                // the refresh indicator.
                refreshMode = 1;
                presenter.start();
            }
            @Override
            public void onLoadMore(PullToRefreshLayout view) {
                // Mode 2 asks only for more shops; the result closes the load-more indicator.
                refreshMode = 2;
                presenter.loadShops();
            }
        });
        // Show the back-to-top button once the list has scrolled past the first items
        contentView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Visibility is decided only when scrolling stops, and header rows count as
                // positions. For example, first visible 3 and last visible 9 shows the button;
                // first 0 and last 8 hides it through the second check.
                if (scrollState==SCROLL_STATE_IDLE) {
                    if(contentView.getLastVisiblePosition()>6){
                        goTopButton.setVisibility(View.VISIBLE);
                    }else{
                        goTopButton.setVisibility(View.GONE);
                    }
                    if(contentView.getFirstVisiblePosition()==0){
                        goTopButton.setVisibility(View.GONE);
                    }
                }
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        goTopButton.setOnClickListener(this);

    }

    @Override
    public void showBanners(List<AdvertEntity> adverts) {
        // The list is cleared even for a null argument, so a null or empty result leaves the grid
        // both empty and hidden.
        advertList.clear();
        if (adverts == null || adverts.size() < 1) {
            adGrid.setVisibility(View.GONE);
        } else {
            adGrid.setVisibility(View.VISIBLE);
        }
        if (adverts != null) {
            advertList.addAll(adverts);
        }
        adAdapter.notifyDataSetChanged();
    }

    @Override
    public void showPopups(List<AdvertEntity> adverts) {
        // Unlike showBanners, an empty result only hides the banner; setAdverts is not called, so
        // it keeps its previous adverts.
        if (adverts == null || adverts.size() < 1) {
            bannerView.setVisibility(View.GONE);
        } else {
            bannerView.setVisibility(View.VISIBLE);
            bannerView.setAdverts(adverts, new ImageCycleView.AdvertClickListener() {
                @Override
                public void onAdvertClick(AdvertEntity advert, int position, View imageView) {
                    // Opens the advert's URL, passed through ImageLoader.prependBaseUrl, in a web
                    // page titled with the advert's name.
                    Web.open(BusinessActivity.this, ImageLoader.prependBaseUrl(advert.getUrl()), advert.getName(), null);
                }

                @Override
                public void onImageLoad(String imageURL, ImageView imageView) {
                    ImageLoader.loadImage(BusinessActivity.this, imageURL, imageView);
                }
            });
        }
    }

    @Override
    public void showIndustries(List<AllIndustryBean> industries) {
        // A null list leaves the current menu unchanged, while an empty list is copied through and
        // handed to the menu as empty.
        if (industries == null) {
            return;
        }
        industryList.clear();
        industryList.addAll(industries);
        menuPageView.setImageResources(industryList);
    }

    @Override
    public void showShops(List<OfflineShopBean> shops) {
        // A null result keeps the current rows, but the pull indicator is still closed below so
        // the gesture ends. Here it is closed with code 0, while showLoadError passes 1.
        if (shops != null) {
            shopList.clear();
            shopList.addAll(shops);
            businessAdapter.setShops(shopList);
            businessAdapter.notifyDataSetChanged();
        }
        if (refreshLayout != null){
            if (refreshMode == 1){
                refreshLayout.finishRefresh(0);
            }else if (refreshMode == 2){
                refreshLayout.finishLoadMore(0);
            }
        }

    }

    @Override
    public void showLoadError() {
        // With refreshMode still 0, for an error before any pull, no indicator is touched.
        if (refreshMode == 1){
            refreshLayout.finishRefresh(1);
        }else if (refreshMode == 2){
            refreshLayout.finishLoadMore(1);
        }
    }

    @Override
    public void showMsg(int strMsgId) {

    }

    @Override
    public void showMsg(String strMsg) {

    }

    @Override
    public void setTitle(String titleName) {

    }

    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void hindeLoading() {
        loadingDialog.dismiss();

    }

    @Override
    public void setPresenter(ShopListContract presenter) {

    }

    /**
     * getContext and getActivity return the activity itself, for code that expects this view to
     * supply a Context or an Activity.
     */
    public Context getContext() {
        return this;
    }

    public Activity getActivity() {
        return this;
    }

    @Override
    public void onClick(View v) {
        // Back closes the screen. gotop jumps to the first row, scrolls smoothly there and hides
        // the button. The address opens the city picker under request code 1000 with the current
        // city. The search bar opens Search with type offline and an empty industry id.
        int id = v.getId();
        if (id == R.id.imgBack) {
            finish();
        } else if (id == R.id.gotop) {
            contentView.setSelection(0);
            contentView.smoothScrollToPosition(0);
            goTopButton.setVisibility(View.GONE);
        } else if (id == R.id.business_address) {
            intent = new Intent(this, ChooseCityActivity.class);
            intent.putExtra("LocationCity", cityName);
            intent.putExtra("LocationCityId", cityId);
            startActivityForResult(intent, 1000);
        } else if (id == R.id.search_lin) {
            intent = new Intent(this, Search.class);
            intent.putExtra("type", "offline");
            intent.putExtra("mIndustryId", "");
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. The picked name and id are stored in the fields and in
        // LocationPrefs, and the existing presenter gets the new city through changeCity rather
        // than being rebuilt.
        if (data != null && -1 == resultCode) {// 选择城市(跳转控制)
            if (1000 == requestCode) {
                cityName = data.getExtras().getString("cityName");
                cityId = data.getExtras().getString("cityId");
                addressText.setText(data.getExtras().getString("cityName"));
                LocationPrefs.setCityId(this,data.getExtras().getString("cityId"));
                LocationPrefs.setAddress(this,data.getExtras().getString("cityName"));
                presenter.changeCity(data.getExtras().getString("cityName"));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so location starts again after onPause stopped it. If permission
        // is denied, a toast is shown and the activity closes.
        requestPermissions(
                new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        MapManager.initLocation(new MapManager.LocationCallback() {
                            @Override
                            public void onLocation(BDLocation location) {
                                // Every fix updates the stored coordinates. Only the first fix
                                // with a city changes the city, because firstLocate is cleared below.
                                LocationPrefs.setLatLng(BusinessActivity.this, new LatLng(location.getLatitude(), location.getLongitude()));
                                if (firstLocate && location.getCity() != null) {
                                    cityName = location.getCity();
                                    // Three resource strings are removed from the reported city
                                    // name before the name is looked up in the local city table.
                                    cityName = cityName.replace(getString(R.string.shop_string_50), "");
                                    cityName = cityName.replace(getString(R.string.shop_string_51), "");
                                    cityName = cityName.replace(getString(R.string.shop_string_52), "");
                                    cityId = lookupCityId(cityName);
                                    LocationPrefs.setAddress(BusinessActivity.this, cityName);
                                    LocationPrefs.setCityId(BusinessActivity.this, cityId);
                                    firstLocate = false;
                                    addressText.setText(cityName);
                                    // Replaces the presenter with one built for the located city
                                    // and starts it, reloading every section. From here the
                                    // earlier presenter receives no further calls.
                                    presenter = new ShopListPresenter(BusinessActivity.this,BusinessActivity.this,cityName);
                                    presenter.start();
                                }

                            }
                        }, BusinessActivity.this, false);

                    }

                    @Override
                    public void onDenied(List<String> permissionDeniedList) {
                        ToastUtil.showShortToast(getString(R.string.mall_525));
                        finish();
                    }
                });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the static location client and nulls the field, so the field never keeps a stopped
        // client while the screen is away.
        if (MapManager.mLocationClient != null) {
            MapManager.mLocationClient.stop();
            MapManager.mLocationClient = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Repeats the pause cleanup. Because onPause normally runs first, the field is usually
        // already null here and nothing happens.
        if (MapManager.mLocationClient != null) {
            MapManager.mLocationClient.stop();
            MapManager.mLocationClient = null;
        }
    }
}
