/*
 * Shows a list of shops that can be filtered by category, area, sort order, search keyword, city
 * and user position, with pull-to-refresh and load-more. At startup it asks for phone-state and
 * location permissions. A Baidu location fix, or the default city string when permission is denied
 * or no city comes back, goes to getCityCoord, which looks up the city code and builds a new
 * presenter that loads cached data and then the filtered list. The presenter answers through the
 * StoreView callbacks, which fill the three filter lists, the shop list and the advert. One
 * PopupWindow serves all three filter tabs: popMode records which list it shows, and upPOP redraws
 * the headers and popup from that value.
 */
package com.shop.app.mall;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.shop.app.R;
import com.shop.app.mall.adapter.ShopListNewAdapter;
import com.shop.app.mall.bean.BusinessBean;
import com.shop.app.mall.bean.POPBean;

import common.app.base.fragment.mall.model.AdvertEntity;
import common.app.mall.BaseActivity;
import common.app.mall.ChatMapActivity;
import common.app.mall.db.City;
import common.app.mall.db.CityImpl;
import common.app.ui.view.PullToRefreshLayout;

import shop.mall.shoplist.MapView2;
import shop.mall.shoplist.ShopListPresenter;
import shop.mall.shoplist.StoreView;
import app.shop.adapter.PopAdapter;

import app.core.permission.callback.PermissionCallback;
import app.core.ui.ToastUtil;
import app.dialog3.ProgressDialog2;
import app.core.util.AdvertClickHandler;
import app.core.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家列表页
 */
public class ShopList extends BaseActivity implements View.OnClickListener, StoreView {

    private ImageView adImage;
    private TextView cityUserText, refreshAddressText, sortText0, sortText1, sortText2, addressUserText;
    private TextView searchText;
    private LinearLayout sortLayout0, sortLayout1, sortLayout2;
    private PullToRefreshLayout refreshLayout;
    private ImageView sortMark0, sortMark1, sortMark2;
    private ListView listView;
    private ShopListNewAdapter shopAdapter;

    private List<POPBean> categoryItems = new ArrayList<>();   // 分类数据
    private List<POPBean> areaItems = new ArrayList<>();  // 区域数据
    private List<POPBean> sortItems = new ArrayList<>(); // 排序数据
    private List<BusinessBean.ListBean.DataBean> shopListData = new ArrayList<>(); // 商家列表数据
    /**
     * Created once in initPopup and shared by the category, area and sort tabs; only its adapter's
     * items change between tabs.
     */
    private PopupWindow popupWindow;
    private PopAdapter popAdapter;
    private int popMode = 10000; // 10000表示没有打开的弹窗
    /**
     * These filters, together with userLatLng, are passed to every presenter.showLocation call, so
     * a reload keeps all current choices at once.
     */
    private String cateId = "", blockId = "", orderBy = "", keyword = "";
    /**
     * Reused for each launched screen; it holds only the most recent request.
     */
    private Intent intent;
    /**
     * Null until the first getCityCoord call, which happens after a location result or a
     * permission denial; each later city lookup or city pick replaces it.
     */
    private MapView2 presenter;
    /**
     * Null until a usable location fix arrives or a point is picked on the map screen (request
     * 1001).
     */
    private LatLng userLatLng;
    private LocationClient locationClient;
    /**
     * One listener instance, so the same object registered in getCurrentLocation can be
     * unregistered in onDestroy.
     */
    private LocationReceiver locationListener = new LocationReceiver();
    private View noDataView;

    @Override
    public void showPops(List<POPBean> pops) {
        // Replaces the list reference rather than copying it, so the choice flags set on these
        // beans during item clicks stay on the presenter's objects.
        areaItems = pops;
    }

    private ProgressDialog2 loadingDialog13;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initializes the Baidu map SDK with the application context before any presenter or
        // LatLng work in this screen.
        SDKInitializer.initialize(getApplicationContext());
        loadingDialog13 = new ProgressDialog2(this, "数据加载中...");
        if (getIntent() != null) {
            // Can be null when the caller sent no keyword; the value is passed unchanged to every
            // showLocation call.
            keyword = getIntent().getStringExtra("keyword");
        }
        initLayout(R.layout.activity_shoplist);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter and location client are each created lazily, so either may still be null
        // when the activity closes early.
        if (null != presenter) {
            presenter.destroy();
        }
        if (null != locationClient) {
            // Unregisters before stopping, so a fix that arrives late cannot call back into this
            // destroyed activity's views.
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.stop();
        }

    }

    /**
     * The second parameter fills the sort list (sortItems), not the area list. areaItems comes only from
     * showPops.
     */
    @Override
    public void showPopBeans(List<POPBean> industries, List<POPBean> sortOptions) {
        this.categoryItems = industries;
        this.sortItems = sortOptions;
    }

    private void upPOP() {
        // If the popup is already open, switching tabs only swaps its items and header colours and
        // leaves the window where it is.
        if (!popupWindow.isShowing()) {
            if (Build.VERSION.SDK_INT >= 24) {
                // On API 24 and above the popup is placed at an absolute screen position below the
                // first header text. For example, if sortText0's top is at y=300 and it is 48 px
                // tall, the popup shows at x=0, y=348.
                int[] location = new int[2];
                sortText0.getLocationOnScreen(location);
                popupWindow.showAtLocation(sortText0, Gravity.NO_GRAVITY, 0,
                        location[1] + sortText0.getHeight());
                popupWindow.update();
            } else {
                popupWindow.showAsDropDown(sortText0);
            }
        }
        // Modes 0, 1 and 2 highlight their own header, point its arrow up and load that tab's
        // list. Any other value, such as the 10000 sentinel, resets all three headers and closes
        // the popup.
        if (popMode == 0) {
            sortText0.setTextColor(Color.parseColor("#63ccfa"));
            sortMark0.setImageResource(R.mipmap.sort_up);
            sortText1.setTextColor(getResources().getColor(
                    R.color.default_text_three_color));
            sortMark1.setImageResource(R.mipmap.sort_down);
            sortText2.setTextColor(getResources().getColor(
                    R.color.default_text_three_color));
            sortMark2.setImageResource(R.mipmap.sort_down);
            popAdapter.setItems(categoryItems);
        } else if (popMode == 1) {
            sortText1.setTextColor(Color.parseColor("#63ccfa"));
            sortMark1.setImageResource(R.mipmap.sort_up);
            sortText0.setTextColor(getResources().getColor(
                    R.color.default_text_three_color));
            sortMark0.setImageResource(R.mipmap.sort_down);
            sortText2.setTextColor(getResources().getColor(
                    R.color.default_text_three_color));
            sortMark2.setImageResource(R.mipmap.sort_down);
            popAdapter.setItems(areaItems);
        } else if (popMode == 2) {
            sortText2.setTextColor(Color.parseColor("#63ccfa"));
            sortMark2.setImageResource(R.mipmap.sort_up);
            sortText1.setTextColor(getResources().getColor(
                    R.color.default_text_three_color));
            sortMark1.setImageResource(R.mipmap.sort_down);
            sortText0.setTextColor(getResources().getColor(
                    R.color.default_text_three_color));
            sortMark0.setImageResource(R.mipmap.sort_down);
            popAdapter.setItems(sortItems);
        } else {
            sortText2.setTextColor(getResources().getColor(
                    R.color.default_text_three_color));
            sortMark2.setImageResource(R.mipmap.sort_down);
            sortText1.setTextColor(getResources().getColor(
                    R.color.default_text_three_color));
            sortMark1.setImageResource(R.mipmap.sort_down);
            sortText0.setTextColor(getResources().getColor(
                    R.color.default_text_three_color));
            sortMark0.setImageResource(R.mipmap.sort_down);
            popupWindow.dismiss();
        }
        // Runs in every branch, so the adapter redraws even when the popup has just been
        // dismissed.
        popAdapter.notifyDataSetChanged();
    }

    // 模式:0表示刷新,1表示下拉刷新,2表示加载更多
    private int refreshMode = 0;

    /**
     * Receives Baidu location results. The loading dialog opened in getCurrentLocation is hidden
     * here on every path, including a null result.
     */
    public class LocationReceiver implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            hideLoading();
            if (bdLocation != null) {
                if (null != bdLocation.getCity() && !"".equals(bdLocation.getCity())) {
                    userLatLng = new LatLng(bdLocation.getLatitude(),
                            bdLocation.getLongitude());
                    cityUserText.setText(bdLocation.getCity());
                    addressUserText.setText("当前位置:" + bdLocation.getCity()
                            + bdLocation.getDistrict() + bdLocation.getStreet());
                    String city = bdLocation.getCity();
                    // Drops the last character of the reported city name; a three-character name
                    // keeps its first two. The trimmed form is both looked up in the city table
                    // and saved as locationCity for the city picker.
                    String trimmedCity = city.substring(0, city.length() - 1);
                    locationCity = trimmedCity;
                    getCityCoord(trimmedCity);
                    // Stops the client after the first usable fix, so the 30000 ms scan interval
                    // set in getCurrentLocation does not keep delivering fixes that would each
                    // rebuild the presenter.
                    locationClient.stop();
                } else {
                    // With no usable city, the list loads for the default city, with userLatLng left as it
                    // was.
                    getCityCoord(getString(R.string.mall_193));
                }

            } else {
                // A null result falls back to the default city in the same way as a result without
                // a city name.
                getCityCoord(getString(R.string.mall_193));
            }
        }

    }

    @Override
    public void initData() {
        super.initData();
        // Pull-to-refresh reloads from the first page with the current filters, and load-more asks
        // the presenter for the next page. refreshMode records which one is running, so
        // showBusinesses or onError can close the matching indicator.
        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                refreshMode = 1;
                presenter.showLocation(cateId, blockId, orderBy, userLatLng, keyword);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                refreshMode = 2;
                presenter.loadBusinessList();
            }
        });
        // The adapter is created empty; rows appear only when showBusinesses hands it data.
        shopAdapter = new ShopListNewAdapter(this);
        listView.setAdapter(shopAdapter);
        sortLayout0.setOnClickListener(this);
        sortLayout1.setOnClickListener(this);
        sortLayout2.setOnClickListener(this);

        // Both outcomes lead to getCityCoord: on grant it runs once a location result arrives, and
        // on denial it runs at once with the default city.
        requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION}, new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        getCurrentLocation();
                    }

                    @Override
                    public void onDenied(List<String> deniedList) {
                        ToastUtil.showShortToast(getString(R.string.mall_192));
                        // 使用默认城市
                        getCityCoord(getString(R.string.mall_193));
                        cityUserText.setText(getString(R.string.mall_193));
                        addressUserText.setText(getString(R.string.mall_195));
                    }
                }
        );
    }

    private void getCurrentLocation() {
        // Balanced by hideLoading at the start of LocationReceiver.onReceiveLocation.
        showLoading();
        // The client is built only once; later calls just restart it and request a fix again.
        if (locationClient == null) {
            //初始化客户端
            locationClient = new LocationClient(this);
            locationClient.registerLocationListener(locationListener);//注册监听回调函数
            LocationClientOption option = new LocationClientOption();
            option.setAddrType("all"); //返回的定位结果包含地址信息
            option.setOpenGps(true);// 设置是否打开gps
            option.setCoorType("bd09ll");// 设置返回值的坐标类型
            option.setScanSpan(30000);//设置发起定位请求的间隔时间为30000ms
            locationClient.setLocOption(option);
        }
        locationClient.start();
        locationClient.requestLocation();
    }

    /**
     * Code of the first matching city row, or empty when the name is not found. It is also sent to
     * the city picker as LocationCityId.
     */
    private String cityID = "";

    private void getCityCoord(String cityName) {
        CityImpl cityImpl = new CityImpl();
        // Takes the first row when several cities share the name; a null or empty result leaves
        // cityID empty, and the presenter is still built.
        List<City> cities = cityImpl.queryCityId(cityName);
        if (null != cities && cities.size() > 0) {
            cityID = cities.get(0).getCode() + "";
        } else {
            cityID = "";
        }
        // Every call replaces the presenter. userLatLng is still null when permission was denied or no fix
        // arrived.
        presenter = new ShopListPresenter(this, this, cityID, cityName, userLatLng);
        // Cached data is requested before the network reload, so the list can show something while
        // showLocation is still running.
        presenter.loadCachedData();
        presenter.showLocation(cateId, blockId, orderBy, userLatLng, keyword);
    }

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.back).setOnClickListener(this);
        refreshLayout = ((PullToRefreshLayout) findViewById(R.id.refresh_view));
        listView = ((ListView) findViewById(R.id.list_view));
        sortText0 = ((TextView) findViewById(R.id.textpop));
        sortText1 = ((TextView) findViewById(R.id.textpop1));
        sortText2 = ((TextView) findViewById(R.id.textpop2));
        cityUserText = ((TextView) findViewById(R.id.city_user));
        addressUserText = ((TextView) findViewById(R.id.address_user));
        refreshAddressText = ((TextView) findViewById(R.id.refresh_address));
        searchText = ((TextView) findViewById(R.id.seach_text));
        sortLayout0 = ((LinearLayout) findViewById(R.id.textpop_lin));
        sortLayout1 = ((LinearLayout) findViewById(R.id.textpop1_lin));
        sortLayout2 = ((LinearLayout) findViewById(R.id.textpop2_lin));
        sortMark0 = ((ImageView) findViewById(R.id.textpop_mark));
        sortMark1 = ((ImageView) findViewById(R.id.textpop1_mark));
        sortMark2 = ((ImageView) findViewById(R.id.textpop2_mark));
        adImage = ((ImageView) findViewById(R.id.business_adver));
        noDataView = findViewById(R.id.nodata);
        findViewById(R.id.search).setOnClickListener(this);
        cityUserText.setOnClickListener(this);
        refreshAddressText.setOnClickListener(this);
        findViewById(R.id.change_address).setOnClickListener(this);
        // Runs after all findViewById calls because the popup code uses sortText0, the sort marks
        // and the header texts.
        initPopup();
    }

    private void initPopup() {
        // Inflated with a null root, so the popup window's own width and height settings decide
        // the content size.
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.shoplist_pop, null);
        popAdapter = new PopAdapter(this);
        ListView listview = (ListView) contentView.findViewById(R.id.listview);
        listview.setAdapter(popAdapter);
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.POPAnimationPreview);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color
                .parseColor("#66000000")));
        // The popup is neither focusable nor outside-touchable, so taps outside it reach the
        // activity and the header tabs can still toggle or switch it. It closes only through upPOP
        // or the header clicks in onClick.
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setTouchable(true);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Each branch clears the choice flag on every item and sets it on the tapped one,
                // so exactly one entry per list is marked as chosen.
                if (popMode == 0) {
                    for (int i = 0; i < categoryItems.size(); i++) {
                        categoryItems.get(i).setChose(0);
                        if (position == i) {
                            categoryItems.get(i).setChose(1);
                        }
                    }
                    cateId = categoryItems.get(position).getId() + "";
                    sortText0.setText(categoryItems.get(position).getName());
                    popAdapter.notifyDataSetChanged();
                } else if (popMode == 1) {
                    for (int i = 0; i < areaItems.size(); i++) {
                        areaItems.get(i).setChose(0);
                        if (position == i) {
                            areaItems.get(i).setChose(1);
                        }
                    }
                    // The area filter sends the area's name, not its id. The first entry, position
                    // 0, clears the filter to an empty string.
                    blockId = areaItems.get(position).getName() + "";
                    if (position == 0) {
                        blockId = "";
                    }
                    sortText1.setText(areaItems.get(position).getName());
                    popAdapter.notifyDataSetChanged();
                } else if (popMode == 2) {
                    for (int i = 0; i < sortItems.size(); i++) {
                        sortItems.get(i).setChose(0);
                        if (position == i) {
                            sortItems.get(i).setChose(1);
                        }
                    }
                    // Position 0 sets orderBy to null, position 1 sets "eva", and every later
                    // position sets "distance". With three sort options, the third one sorts by
                    // distance.
                    if (position == 0) {
                        orderBy = null;
                    } else if (position == 1) {
                        orderBy = "eva";
                    } else {
                        orderBy = "distance";
                    }
                    sortText2.setText(sortItems.get(position).getName());
                    popAdapter.notifyDataSetChanged();
                }
                // Reloads with all current filters, then sets popMode to the sentinel so that
                // upPOP resets the headers and dismisses the popup.
                presenter.showLocation(cateId, blockId, orderBy, userLatLng, keyword);
                popMode = 10000;
                upPOP();
            }
        });
    }

    @Override
    public void showBusinesses(List<BusinessBean.ListBean.DataBean> shopListData) {
        this.shopListData = shopListData;
        // A null or empty result hides the list and shows the no-data view instead; a non-empty
        // one replaces the adapter's items.
        if (null != this.shopListData && this.shopListData.size() > 0) {
            shopAdapter.setItems(this.shopListData);
            refreshLayout.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
        } else {
            refreshLayout.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        }

        shopAdapter.notifyDataSetChanged();
        // 0表示成功
        if (refreshMode == 1) {
            refreshLayout.refreshFinish(0);
        } else if (refreshMode == 2) {
            refreshLayout.loadMoreFinish(0);
        }
    }

    @Override
    public void showAdvert(final AdvertEntity advert) {
        // The click handler is attached again on each call, capturing the newest advert, so a tap
        // always opens the one most recently shown.
        ImageLoader.loadImage(this, advert.getImage(), adImage);
        adImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdvertClickHandler.handleClick(ShopList.this, advert);
            }
        });
    }

    @Override
    public void onError() {
        // 1表示失败
        if (refreshMode == 1) {
            refreshLayout.refreshFinish(1);
        } else if (refreshMode == 2) {
            refreshLayout.loadMoreFinish(1);
        }
    }

    @Override
    public void showLoading() {
        loadingDialog13.showProgress();
    }

    @Override
    public void hideLoading() {
        loadingDialog13.dismissProgress();
    }

    /**
     * The trimmed city name from the last usable fix; it stays empty if no fix with a city
     * arrived. It is sent to the city picker as LocationCity.
     */
    private String locationCity = "";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (null != data && resultCode == Activity.RESULT_OK) {
            // Any result that arrives before a presenter exists closes the screen instead of being
            // applied.
            if (null == presenter) {
                finish();
                return;
            }
            switch (requestCode) {
                // A picked city gets a new presenter. The area filter and its header label are
                // reset because the area list belongs to the presenter that was replaced.
                case 1000: {
                    cityUserText.setText(data.getExtras().getString("cityName"));
                    String cityId = data.getExtras().getString("cityId");
                    presenter = new ShopListPresenter(this, this, cityId, data.getExtras().getString("cityName"), userLatLng);
                    sortText1.setText(getString(R.string.mall_197));
                    blockId = "";
                    presenter.onMapReady();
                    presenter.showLocation(cateId, blockId, orderBy, userLatLng, keyword);
                    break;
                }
                case 1001: {
                    addressUserText.setText(data.getExtras().getString(
                            "city"));
                    // The picked map point replaces the user position used by every later
                    // showLocation call. The coordinates default to 0.0 if the extras lack them.
                    userLatLng = new LatLng(data.getExtras().getDouble(
                            "latitude"), data.getExtras().getDouble(
                            "longitude"));
                    presenter.showLocation(cateId, blockId, orderBy, userLatLng, keyword);
                    break;
                }
                case 1002: {
                    keyword = data.getStringExtra("keyword");
                    // An empty or null keyword shows the placeholder text, but it is still passed
                    // to showLocation.
                    if (null != keyword && keyword.length() > 0) {
                        searchText.setText(keyword);
                    } else {
                        searchText.setText(getString(R.string.mall_198));
                    }
                    presenter.showLocation(cateId, blockId, orderBy, userLatLng, keyword);
                    break;
                }
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.change_address) {
            // The client exists only after location permission was granted. Restarting it leads to
            // another fix, and the fix rebuilds the presenter through getCityCoord.
            if (null != locationClient) {
                locationClient.start();
            }
        } else if (id == R.id.city_user) {
            intent = new Intent(this, ChooseCityActivity.class);
            intent.putExtra("LocationCity", locationCity);
            intent.putExtra("LocationCityId", cityID);
            startActivityForResult(intent, 1000);
        } else if (id == R.id.refresh_address) {
            intent = new Intent(this, ChatMapActivity.class);
            startActivityForResult(intent, 1001);
        } else if (id == R.id.textpop_lin) { // 分类
            // Tapping the open tab again closes the popup and resets only that header. Tapping
            // another tab switches popMode and lets upPOP recolour all three headers.
            if (popMode == 0) {
                popMode = 10000;
                popupWindow.dismiss();
                sortText0.setTextColor(getResources().getColor(
                        R.color.default_text_three_color));
                sortMark0.setImageResource(R.mipmap.sort_down);
            } else {
                popMode = 0;
                upPOP();
            }
        } else if (id == R.id.textpop1_lin) { // 区域
            if (popMode == 1) {
                popMode = 10000;
                popupWindow.dismiss();
                sortText1.setTextColor(getResources().getColor(
                        R.color.default_text_three_color));
                sortMark1.setImageResource(R.mipmap.sort_down);
            } else {
                popMode = 1;
                upPOP();
            }
        } else if (id == R.id.textpop2_lin) { // 排序
            if (popMode == 2) {
                popMode = 10000;
                popupWindow.dismiss();
                sortText2.setTextColor(getResources().getColor(
                        R.color.default_text_three_color));
                sortMark2.setImageResource(R.mipmap.sort_down);
            } else {
                popMode = 2;
                upPOP();
            }
        } else if (id == R.id.search) {
            intent = new Intent(this, Search.class);
            intent.putExtra("type", "shop");
            // The current search text is sent as key only when it differs from the placeholder
            // string, so the search screen gets no prefill when nothing was searched.
            if (!getString(R.string.mall_196).equals(
                    searchText.getText().toString())) {
                intent.putExtra("key", searchText.getText().toString());
            }
            startActivityForResult(intent, 1002);
        }
    }
}
