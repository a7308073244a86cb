/*
 * Shows a scrollable list of offline shops that can be filtered by industry, by area and category,
 * and by a sort option, each chosen from its own drop-down popup. onCreate reads the starting
 * filters from the launching intent and builds the three popups before calling initLayout;
 * initView later binds the views, creates the presenter and registers listeners on those popups,
 * so the popups must already exist. Every filter change calls presenter.search with the same six
 * fields (industryId, sortOrder, areaId, areaName, categoryId, sorterValue). The presenter answers
 * through the ShopListView callbacks (showIndustries, showSorters, showAdverts, showShops,
 * showPopItems, onError). The filter tabs appear twice, once in the list header and once in a
 * floating top bar that is shown after the header scrolls away; sortMode and applySortState keep
 * both copies styled alike.
 */
package com.shop.app.offlineshop.businesslist;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.shop.app.R;
import com.shop.app.R2;
import com.shop.app.mall.Search;
import com.shop.app.mall.bean.POPBean;
import com.shop.app.offlineshop.bean.IndustryBean;
import com.shop.app.offlineshop.bean.OfflineShopBean;
import com.shop.app.offlineshop.bean.ScreenBean;
import com.shop.app.offlineshop.business.BusinessAdapter;
import com.shop.app.offlineshop.markmap.MarkMapActivity;
import com.shop.app.zenmelix.view.OffLine2MenuPageView;

import common.app.base.fragment.mall.model.AdvertEntity;
import common.app.base.view.bannervew.ImageCycleView;
import common.app.mall.BaseActivity;
import common.app.my.Web;
import common.app.ui.view.PullToRefreshLayout;
import common.app.ui.view.PullableListView;

import app.zenmelix.list.ShopListPresenter;
import app.zenmelix.list.ShopListView;
import app.zenmelix.list.ShopListPresenterImpl;

import app.zenmelix.popup.IndustryPopup;
import app.zenmelix.popup.SorterPopup;

import app.mall.screen.ScreenCityPopup;

import app.core.permission.callback.PermissionCallback;
import app.dialog3.ProgressDialog2;
import app.core.util.Logger;
import app.core.util.ImageLoader;
import app.core.util.MapManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the presenter's view and as the single click listener for the toolbar buttons, both
 * copies of the filter tabs and both change-address icons, so every tap is routed through onClick.
 */
public class ZenmeLixList extends BaseActivity implements View.OnClickListener, ShopListView {
    @BindView(R2.id.back)
    ImageView back;
    @BindView(R2.id.search)
    LinearLayout search;
    @BindView(R2.id.ptrl)
    PullToRefreshLayout ptrl;
    @BindView(R2.id.list)
    PullableListView mList;
    @BindView(R2.id.business_map)
    ImageView businessMap;
    @BindView(R2.id.change_address)
    ImageView changeAddress;
    @BindView(R2.id.address_user)
    TextView addressUser;
    @BindView(R2.id.seach_text)
    TextView seachText;

    private IndustryPopup industryPopup;

    private SorterPopup sorterPopup;

    private BusinessAdapter businessAdapter;
    private View headerView;
    private OffLine2MenuPageView menuPageView;
    private ImageCycleView bannerView;
    private TextView headerSortText;
    private ImageView headerSortMark;
    private LinearLayout headerSortLin;
    private TextView headerSortText1;
    private ImageView headerSortMark1;
    private LinearLayout headerSortLin1;
    private TextView headerSortText2;
    private ImageView headerSortMark2;
    private LinearLayout headerSortLin2;
    private TextView headerAddressText;
    private ImageView headerChangeAddressIcon;
    private LinearLayout headerAddressLin, headerLayout;
    private ShopListPresenter presenter;
    private ScreenCityPopup categoryPopup;
    /**
     * Which filter tab is open: 0 industry, 1 area/category, 2 sorter; any other value, here
     * always 10000, means no tab is active and applySortState styles all tabs as unselected.
     */
    private int sortMode = 10000;
    private String industryId = "";
    private String industryName = "";
    /**
     * The industry popup writes the chosen industry id here, not into industryId, and it is sent
     * as the second argument of every search.
     */
    private String sortOrder = "0";
    private String areaId = "";
    private String areaName = "";
    private String categoryId = "";
    /**
     * Value of the chosen sorter entry as text, or empty until the user picks one from the sorter
     * popup.
     */
    private String sorterValue = "";
    private String keyword = "";
    private Intent intent;
    @BindView(R2.id.top_shaixun_main)
    LinearLayout topShaixunMain;
    @BindView(R2.id.textpop_lin)
    LinearLayout textpopLin;
    @BindView(R2.id.textpop1_lin)
    LinearLayout textpop1Lin;
    @BindView(R2.id.textpop2_lin)
    LinearLayout textpop2Lin;
    
    @BindView(R2.id.textpop)
    TextView textpop;
    @BindView(R2.id.textpop1)
    TextView textpop1;
    @BindView(R2.id.textpop2)
    TextView textpop2;
    
    @BindView(R2.id.textpop_mark)
    ImageView textpopMark;
    @BindView(R2.id.textpop1_mark)
    ImageView textpop1Mark;
    @BindView(R2.id.textpop2_mark)
    ImageView textpop2Mark;
    private View noDataView;
    private int loadMode = 0;//0单次加载 1下拉刷新 2加载更多
    private int listType = 0;
    /**
     * Replaced by showSorters; the sorter popup listener looks up the selected entry here by
     * index, so it must hold the same list the popup was given.
     */
    private List<ScreenBean.SorterBean> sorterList = new ArrayList<>();

    @Override
    public void initView() {
        super.initView();
        ButterKnife.bind(this);
        noDataView = findViewById(R.id.nodata);

        // The presenter gets the keyword, industry id and list type read from the intent in
        // onCreate; later filter changes reach it only through search arguments.
        presenter = new ShopListPresenterImpl(this, this, keyword, industryId, listType);

        // The header holds the menu pager, the banner and a second copy of the filter tabs and
        // address row, so these scroll with the list; headerLayout's height later decides when the
        // floating bar appears.
        headerView = getLayoutInflater().inflate(R.layout.business_list_hared, null);
        headerLayout = headerView.findViewById(R.id.heardview);
        menuPageView = (OffLine2MenuPageView) headerView.findViewById(R.id.business_menu);
        bannerView = (ImageCycleView) headerView.findViewById(R.id.view_pager);
        headerSortText = (TextView) headerView.findViewById(R.id.list_textpop);
        headerSortMark = (ImageView) headerView.findViewById(R.id.list_textpop_mark);
        headerSortLin = (LinearLayout) headerView.findViewById(R.id.list_textpop_lin);
        headerSortText1 = (TextView) headerView.findViewById(R.id.list_textpop1);
        headerSortMark1 = (ImageView) headerView.findViewById(R.id.list_textpop1_mark);
        headerSortLin1 = (LinearLayout) headerView.findViewById(R.id.list_textpop1_lin);
        headerSortText2 = (TextView) headerView.findViewById(R.id.list_textpop2);
        headerSortMark2 = (ImageView) headerView.findViewById(R.id.list_textpop2_mark);
        headerSortLin2 = (LinearLayout) headerView.findViewById(R.id.list_textpop2_lin);
        headerAddressText = (TextView) headerView.findViewById(R.id.list_address_user);
        headerChangeAddressIcon = (ImageView) headerView.findViewById(R.id.list_change_address);
        headerAddressLin = (LinearLayout) headerView.findViewById(R.id.address_lin);
        // The header is added here before initData calls setAdapter, which older ListView versions
        // require.
        mList.addHeaderView(headerView);

        // Choosing an industry clears the active-tab styling, sets the label on both tab bars,
        // stores the id in sortOrder and reruns the search with all current filters before closing
        // the popup.
        industryPopup.setItemListener(new IndustryPopup.IndustryListener() {
            @Override
            public void onIndustrySelected(String id, String name) {
                sortMode = 10000;
                applySortState();
                sortOrder = id;
                textpop.setText(name);
                headerSortText.setText(name);
                presenter.search(industryId, sortOrder, areaId, areaName, categoryId, sorterValue);
                industryPopup.dismiss();
            }
        });
        // Any way of closing a popup, including outside taps, resets sortMode so the tab arrow and
        // colour go back to unselected; the two other popups are handled the same way below.
        industryPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                sortMode = 10000;
                applySortState();
            }
        });

        // sortType is used as an index into sorterList; the name argument is ignored and the label
        // is read from the list entry instead, e.g. index 1 sets both labels to entry 1's name and
        // sorterValue to its value as text.
        sorterPopup.setItemListener((sortType,  name) -> {
            textpop2.setText(sorterList.get(sortType).getName());
            headerSortText2.setText(sorterList.get(sortType).getName());
            sorterValue = sorterList.get(sortType).getValue() + "";
            presenter.search(industryId, sortOrder, areaId, areaName, categoryId, sorterValue);
            sortMode = 10000;
            sorterPopup.dismiss();
            applySortState();
        });
        sorterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                sortMode = 10000;
                applySortState();
            }
        });

        // areaId is set to the city value only when provinceName is non-empty, otherwise it is
        // cleared; e.g. provinceName "" gives areaId "". The label on both bars uses allName, or
        // city when allName is null, and categoryId takes the type argument.
        categoryPopup.setItemListener(new ScreenCityPopup.CityListener() {
            @Override
            public void onCitySelected(String type, String provinceName, String cityName, String city, String allName) {
                sortMode = 10000;
                applySortState();
                if (provinceName.length() > 0) {
                    areaId = city;
                } else {
                    areaId = "";
                }
                areaName = allName;
                categoryId = type;
                if (allName == null) {
                    textpop1.setText(city);
                    headerSortText1.setText(city);
                } else {
                    textpop1.setText(allName);
                    headerSortText1.setText(allName);
                }
                presenter.search(industryId, sortOrder, areaId, areaName, categoryId, sorterValue);
                categoryPopup.dismiss();
            }
        });

        categoryPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                sortMode = 10000;
                applySortState();
            }
        });

        // Swallow clicks so they do not reach the list below the floating bar
        topShaixunMain.setOnClickListener(v -> {

        });
        // Starts the permission request so the address rows on both bars can be filled with the
        // current location.
        requestLocation();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Default label for the industry; it is replaced by the intent extra whenever an intent is
        // present.
        industryName = getString(R.string.me_corder_all);
        // Dialog used by showLoading and hideLoading.
        loadingDialog = new ProgressDialog2(this, "数据加载中...");
        if (getIntent() != null) {
            industryId = getIntent().getStringExtra("mIndustryId");
            industryName = getIntent().getStringExtra("mIndustryName");
            keyword = getIntent().getStringExtra("keyword");
            listType = getIntent().getIntExtra("type", 0);
            // A missing extra, or one whose text ends in "null", becomes "" so that searches never
            // receive null for keyword or industry.
            if (keyword == null || keyword.endsWith("null")) {
                keyword = "";
            }
            if (industryId == null || industryId.endsWith("null")) {
                industryId = "";
            }
        }


        // The popups are built before initLayout because initView registers their listeners.
        industryPopup = new IndustryPopup(this);
        categoryPopup = new ScreenCityPopup(this);
        sorterPopup = new SorterPopup(this);
        initLayout(R.layout.activity_offline_shoplist);
    }

    @Override
    public void initData() {
        super.initData();

        // Pull-down reruns the search with the current filters and sets loadMode 1; pull-up asks
        // the presenter for the next page and sets loadMode 2, so showShops and onError know which
        // indicator to finish.
        ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                loadMode = 1;
                presenter.search(industryId, sortOrder, areaId, areaName, categoryId, sorterValue);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                loadMode = 2;
                presenter.loadPage();
            }
        });
        // Each scroll event recomputes the header offset and shows or hides the floating filter
        // bar.
        mList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                updateTopBarVisibility(getListScrollOffset());
            }
        });
        businessAdapter = new BusinessAdapter(this);
        mList.setAdapter(businessAdapter);
        // The floating bar and header tab buttons share the click handler; onClick passes each
        // tap's own layout as the popup anchor.
        textpopLin.setOnClickListener(this);
        textpop1Lin.setOnClickListener(this);
        textpop2Lin.setOnClickListener(this);

        headerSortLin.setOnClickListener(this);
        headerSortLin1.setOnClickListener(this);
        headerSortLin2.setOnClickListener(this);
        changeAddress.setOnClickListener(this);
        headerChangeAddressIcon.setOnClickListener(this);
        search.setOnClickListener(this);
        businessMap.setOnClickListener(this);
        back.setOnClickListener(this);
        requestLocation();
        // Initial data (industries, sorters, adverts, categories) is requested, then the first
        // shop search runs with the intent-derived filters.
        presenter.loadInitialData();

        presenter.search(industryId, sortOrder, areaId, areaName, categoryId, sorterValue);

    }

    /**
     * 显示行业
     */
    @Override
    public void showIndustries(List<IndustryBean> headIndustries, List<IndustryBean> allIndustries, String countString) {
        // The popup always gets the full industry list; the header menu is hidden when the head
        // list is null or empty, and only the floating bar's industry tab receives countString.
        industryPopup.updateIndustries(allIndustries);
        if (headIndustries != null && headIndustries.size() >= 1) {
            menuPageView.setVisibility(View.VISIBLE);
        } else {
            menuPageView.setVisibility(View.GONE);
        }
        menuPageView.setImageResources(headIndustries);
        textpop.setText(countString);
    }

    @Override
    public void showSorters(List<ScreenBean.SorterBean> sorters) {
        // The list is kept by reference so indexes from the sorter popup match entries here.
        this.sorterList = sorters;
        sorterPopup.updateSorters(sorters);
    }

    /**
     * 显示广告
     */
    @Override
    public void showAdverts(List<AdvertEntity> imageCycleViewList) {
        // A null or empty advert list hides the banner; otherwise a tap opens the advert's URL,
        // with the base URL prepended, in the in-app web page.
        if (imageCycleViewList != null && imageCycleViewList.size() >= 1) {
            bannerView.setVisibility(View.VISIBLE);
            bannerView.setAdverts(imageCycleViewList, new ImageCycleView.AdvertClickListener() {
                @Override
                public void onAdvertClick(AdvertEntity advertEntity, int postion, View v) {
                    Web.startWeb(ZenmeLixList.this, ImageLoader.prependBaseUrl(advertEntity.getUrl()), advertEntity.getName(), null);
                }

                @Override
                public void onImageLoad(String imageUrl, ImageView imageView) {
                    ImageLoader.loadImage(ZenmeLixList.this, imageUrl, imageView);
                }
            });
        } else {
            bannerView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示商铺列表
     */
    @Override
    public void showShops(List<OfflineShopBean> shopList) {
        // A null or empty result clears the adapter's shops and shows the no-data view.
        if (shopList != null && shopList.size() > 0) {
            businessAdapter.setShops(shopList);
            noDataView.setVisibility(View.GONE);
        } else {
            businessAdapter.setShops(new ArrayList<>());
            noDataView.setVisibility(View.VISIBLE);
        }
        businessAdapter.notifyDataSetChanged();
        // Completes the pull indicator that started this load with status 0, while onError uses 1;
        // a plain load (loadMode 0) has no indicator to finish.
        if (loadMode == 1) {
            ptrl.refreshFinish(0);
        } else if (loadMode == 2) {
            ptrl.loadMoreFinish(0);
        }
    }

    /**
     * 显示分类
     */
    @Override
    public void showPopItems(List<POPBean> hashMap) {
        // A null list is ignored and the popup keeps its previous data; otherwise the current
        // categoryId is passed along with the items.
        if (hashMap != null) {
            categoryPopup.setData(hashMap, categoryId);
        }
    }

    /**
     * 请求位置信息
     */
    private void requestLocation() {
        // Both location permissions are requested together; once granted, MapManager reports a
        // location and the city, district and street are joined into one label on both address
        // rows.
        requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, new PermissionCallback() {
            @Override
            public void onGranted() {
                MapManager.initLocation(new MapManager.LocationCallback() {
                    @Override
                    public void onLocation(BDLocation location) {
                        addressUser.setText("当前位置:" + location.getCity() + location.getDistrict() + location.getStreet());
                        headerAddressText.setText("当前位置:" + location.getCity() + location.getDistrict() + location.getStreet());
                    }
                }, ZenmeLixList.this, true);
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
                // On denial both address rows show the failure message instead of a location.
                addressUser.setText("定位失败！请开启定位权限");
                headerAddressText.setText("定位失败！请开启定位权限");
            }
        });
    }

    /**
     * 更新顶栏显示状态
     * @param offSet listView顶部偏移量（第一行滚动出可视范围之后的偏移量）
     */
    public void updateTopBarVisibility(int offSet) {
        // The floating bar is hidden while the scroll offset is smaller than the header height;
        // e.g. with a 600 px header, offset 300 hides it and offset 600 shows it.
        int headerHeight = headerLayout.getHeight();
        Logger.debug("dev",offSet+"|||||"+headerHeight);
        if (offSet < headerHeight) {
            topShaixunMain.setVisibility(View.GONE);
        } else {
            topShaixunMain.setVisibility(View.VISIBLE);
        }
    }

    // 获取ListView的滚动值
    public int getListScrollOffset() {
        // The list's first child at position 0 is the header, so its negated top is the scroll
        // distance; e.g. top -250 gives 250.
        View firstRow = mList.getChildAt(0); //this is the first visible row
        // An empty list returns 0, which keeps the floating bar hidden.
        if (firstRow == null) {
            return 0;
        }
        int firstVisiblePosition = mList.getFirstVisiblePosition();
        // Once the header has left the screen, the sentinel 10000 is returned instead of a
        // measurement, which exceeds any smaller header height and shows the bar.
        if (firstVisiblePosition > 0) {
            return 10000;
        }

        // firstVisiblePosition is 0 here, so the second term adds nothing and the result is just
        // the header's scrolled distance.
        return -firstRow.getTop() + firstVisiblePosition * firstRow.getHeight();
    }

    private void toggleSortTab0(View v) {
        // The other popups are dismissed first; their dismiss listeners reset sortMode, and only
        // afterwards does this method pick the new mode, so a second tap on the open tab sets
        // 10000 and a tap on a closed tab sets 0.
        categoryPopup.dismiss();
        sorterPopup.dismiss();
        if (sortMode == 0) {
            sortMode = 10000;
        } else {
            sortMode = 0;
        }
        // The popup drops down under whichever tab bar was tapped, header or floating.
        industryPopup.toggleDropDown(v);
        applySortState();
    }

    /**
     * Same sequence as toggleSortTab0, for the area/category popup and mode 1.
     */
    private void toggleSortTab1(View v) {
        industryPopup.dismiss();
        sorterPopup.dismiss();
        if (sortMode == 1) {
            sortMode = 10000;
        } else {
            sortMode = 1;
        }
        categoryPopup.toggleDropDown(v);
        applySortState();
    }

    /**
     * Same sequence as toggleSortTab0, for the sorter popup and mode 2.
     */
    private void toggleSortTab2(View v) {
        industryPopup.dismiss();
        categoryPopup.dismiss();
        if (sortMode == 2) {
            sortMode = 10000;
        } else {
            sortMode = 2;
        }
        sorterPopup.toggleDropDown(v);
        applySortState();
    }

    /**
     * Styles both tab bars from sortMode: the active tab gets the button colour and an up arrow,
     * the others the plain text colour and a down arrow; 10000 or any other value leaves all six
     * tabs unselected.
     */
    private void applySortState() {
        if (sortMode == 0) {
            textpop.setTextColor(getResources().getColor(R.color.default_button_color));
            textpopMark.setImageResource((R.mipmap.sort_up));
            textpop1.setTextColor(getResources().getColor(R.color.default_text_three_color));
            textpop1Mark.setImageResource((R.mipmap.sort_down));
            textpop2.setTextColor(getResources().getColor(R.color.default_text_three_color));
            textpop2Mark.setImageResource((R.mipmap.sort_down));

            headerSortText.setTextColor(getResources().getColor(R.color.default_button_color));
            headerSortMark.setImageResource((R.mipmap.sort_up));
            headerSortText1.setTextColor(getResources().getColor(R.color.default_text_three_color));
            headerSortMark1.setImageResource((R.mipmap.sort_down));
            headerSortText2.setTextColor(getResources().getColor(R.color.default_text_three_color));
            headerSortMark2.setImageResource((R.mipmap.sort_down));
        } else if (sortMode == 1) {
            textpop1.setTextColor(getResources().getColor(R.color.default_button_color));
            textpop1Mark.setImageResource((R.mipmap.sort_up));
            textpop.setTextColor(getResources().getColor(R.color.default_text_three_color));
            textpopMark.setImageResource((R.mipmap.sort_down));
            textpop2.setTextColor(getResources().getColor(R.color.default_text_three_color));
            textpop2Mark.setImageResource((R.mipmap.sort_down));

            headerSortText1.setTextColor(getResources().getColor(R.color.default_button_color));
            headerSortMark1.setImageResource((R.mipmap.sort_up));
            headerSortText.setTextColor(getResources().getColor(R.color.default_text_three_color));
            headerSortMark.setImageResource((R.mipmap.sort_down));
            headerSortText2.setTextColor(getResources().getColor(R.color.default_text_three_color));
            headerSortMark2.setImageResource((R.mipmap.sort_down));
        } else if (sortMode == 2) {
            textpop2.setTextColor(getResources().getColor(R.color.default_button_color));
            textpop2Mark.setImageResource((R.mipmap.sort_up));
            textpop1.setTextColor(getResources().getColor(R.color.default_text_three_color));
            textpop1Mark.setImageResource((R.mipmap.sort_down));
            textpop.setTextColor(getResources().getColor(R.color.default_text_three_color));
            textpopMark.setImageResource((R.mipmap.sort_down));


            headerSortText2.setTextColor(getResources().getColor(R.color.default_button_color));
            headerSortMark2.setImageResource((R.mipmap.sort_up));
            headerSortText1.setTextColor(getResources().getColor(R.color.default_text_three_color));
            headerSortMark1.setImageResource((R.mipmap.sort_down));
            headerSortText.setTextColor(getResources().getColor(R.color.default_text_three_color));
            headerSortMark.setImageResource((R.mipmap.sort_down));
        } else {
            textpop2.setTextColor(getResources().getColor(R.color.default_text_three_color));
            textpop2Mark.setImageResource((R.mipmap.sort_down));
            textpop1.setTextColor(getResources().getColor(R.color.default_text_three_color));
            textpop1Mark.setImageResource((R.mipmap.sort_down));
            textpop.setTextColor(getResources().getColor(R.color.default_text_three_color));
            textpopMark.setImageResource((R.mipmap.sort_down));

            headerSortText2.setTextColor(getResources().getColor(R.color.default_text_three_color));
            headerSortMark2.setImageResource((R.mipmap.sort_down));
            headerSortText1.setTextColor(getResources().getColor(R.color.default_text_three_color));
            headerSortMark1.setImageResource((R.mipmap.sort_down));
            headerSortText.setTextColor(getResources().getColor(R.color.default_text_three_color));
            headerSortMark.setImageResource((R.mipmap.sort_down));
        }
    }

    @Override
    public void showLoading() {
        // Shows the dialog created in onCreate while the presenter loads.
        loadingDialog.showProgress();

    }

    @Override
    public void hideLoading() {
        loadingDialog.dismissProgress();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The header and floating copies of each tab call the same toggle but pass their own
        // layout, so the popup is anchored under the bar the user tapped.
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.search) {
            intent = new Intent(this, Search.class);
            // The search screen is told it is in offline mode and gets the current industry id.
            intent.putExtra("type", "offline");
            intent.putExtra("mIndustryId", industryId);
            startActivity(intent);
        } else if (id == R.id.business_map) {
            intent = new Intent(this, MarkMapActivity.class);
            // The map screen gets the current industry id and name so it can show the same
            // industry.
            intent.putExtra("mIndustryId", industryId);
            intent.putExtra("mIndustryName", industryName);
            startActivity(intent);
        } else if (id == R.id.list_textpop_lin) {
            toggleSortTab0(headerSortLin);
        } else if (id == R.id.textpop_lin) {
            toggleSortTab0(textpopLin);
        } else if (id == R.id.list_textpop1_lin) {
            toggleSortTab1(headerSortLin1);
        } else if (id == R.id.textpop1_lin) {
            toggleSortTab1(textpop1Lin);
        } else if (id == R.id.list_textpop2_lin) {
            toggleSortTab2(headerSortLin2);
        } else if (id == R.id.textpop2_lin) {
            toggleSortTab2(textpop2Lin);
        } else if (id == R.id.change_address || id == R.id.list_change_address) {
            requestLocation();
        }
    }

    @Override
    public void onError() {
        // A failed load finishes the active pull indicator with status 1; a plain load with
        // loadMode 0 has nothing to finish.
        if (loadMode == 1) {
            ptrl.refreshFinish(1);
        } else if (loadMode == 2) {
            ptrl.loadMoreFinish(1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter is assigned only in initView, so the null check covers an activity destroyed
        // before that ran.
        if (presenter != null) {
            presenter.detach();
        }
    }
}
