/*
 * Shows a pull-to-refresh list of offline shops that the user narrows with three dropdown tabs: an
 * industry popup, a filter popup and a sorter popup. onCreate reads the intent extras and builds
 * the popups; initView binds the views, creates the presenter and wires each popup's listeners;
 * initData wires the list and clicks, loads the first data and asks for location. Every selection
 * writes into the shared filter fields and calls presenter.search with all six of them, and the
 * presenter answers through the ShopListView callbacks. sortType records which tab is open and
 * drives updateSortHighlight, while loadMode tells the result callbacks which list indicator to
 * end.
 */
package com.shop.app.offlineshop.businesslist;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapapi.model.LatLng;
import com.shop.app.R;
import com.shop.app.mall.bean.POPBean;
import com.shop.app.offlineshop.bean.IndustryBean;
import com.shop.app.offlineshop.bean.OfflineShopBean;
import com.shop.app.offlineshop.bean.ScreenBean;
import com.shop.app.offlineshop.business.BusinessAdapter;


import common.app.base.fragment.mall.model.AdvertEntity;
import common.app.mall.BaseActivity;
import common.app.ui.view.PullToRefreshLayout;
import common.app.ui.view.PullableListView;

import app.zenmelix.list.ShopListPresenter;
import app.zenmelix.list.ShopListPresenterImpl;
import app.zenmelix.list.ShopListView;
import app.zenmelix.popup.IndustryPopup;
import app.zenmelix.popup.SorterPopup;
import app.mall.screen.ScreenCityPopup;

import app.core.permission.callback.PermissionCallback;
import app.core.ui.ToastUtil;
import app.core.util.LocationPrefs;
import app.core.util.MapManager;
import app.dialog3.ProgressDialog2;

import java.util.ArrayList;
import java.util.List;

public class ZenmeLixList2 extends BaseActivity implements View.OnClickListener, ShopListView {
    @BindView(4607)
    public PullToRefreshLayout ptrl;
    @BindView(4189)
    public PullableListView mList;
    @BindView(3544)
    public ImageView back;
    @BindView(4879)
    public TextView titleBar;
    @BindView(4864)
    public LinearLayout textpop2Lin;
    @BindView(4863)
    public TextView textpop2;
    @BindView(4865)
    public ImageView textpop2Mark;
    @BindView(4861)
    public LinearLayout textpop1Lin;
    @BindView(4860)
    public TextView textpop1;
    @BindView(4862)
    public ImageView textpop1Mark;
    @BindView(4866)
    public LinearLayout textpopLin;
    @BindView(4859)
    public TextView textpop;
    @BindView(4867)
    public ImageView textpopMark;
    @BindView(3485)
    public TextView addressUser;
    @BindView(3688)
    public ImageView changeAddress;
    @BindView(4930)
    public LinearLayout topShaixunMain;

    public BusinessAdapter businessAdapter;
    public ShopListPresenter presenter;
    public IndustryPopup sortPopup;
    public ScreenCityPopup filterPopup;
    public SorterPopup sorterPopup;
    /**
     * Tab-state marker read by updateSortHighlight: 0, 1 and 2 mean the first, second or third tab
     * is open, and 10000 (or any other value) means none is, so all tabs are drawn in the default
     * style.
     */
    public int sortType = 10000;
    public String industryId = "";
    /**
     * Default only; onCreate overwrites it with the "mCategoryId" extra whenever an intent is
     * present.
     */
    public String categoryId = "0";
    public String filterValue = "";
    public String filterLabel = "";
    public String filterCode = "";
    public String sorterValue = "";
    public String keyword = "";    // 搜索关键词
    /**
     * Set to 0 before any gesture, 1 by pull-to-refresh and 2 by load-more; showShops and onError
     * read it to end the matching indicator, and 0 ends neither.
     */
    public int loadMode = 0;
    public int searchType = 0;      // 搜索类型
    /**
     * Replaced by showSorters; the sorter popup's listener looks up the chosen row here by index,
     * so it must hold the same list the popup was given.
     */
    public List<ScreenBean.SorterBean> sorterList = new ArrayList<>();
    public View emptyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingDialog = new ProgressDialog2(this, "数据加载中...");

        // A stored value ending in "null" counts as empty, so both null and, for example,
        // "abcnull" become "" and are never sent to search.
        if (getIntent() != null) {
            industryId = getIntent().getStringExtra("mIndustryId");
            categoryId = getIntent().getStringExtra("mCategoryId");
            keyword = getIntent().getStringExtra("keyword");
            searchType = getIntent().getIntExtra("type", 0);
            if (keyword == null || keyword.endsWith("null"))
                keyword = "";
            if (industryId == null || industryId.endsWith("null"))
                industryId = "";
        }

        // The popups are created before initLayout because initView attaches listeners to them.
        sortPopup = new IndustryPopup(this);
        filterPopup = new ScreenCityPopup(this);
        sorterPopup = new SorterPopup(this);

        initLayout(R.layout.activity_offline_shoplist2);
    }

    @Override
    public void initData() {
        super.initData();

        // Refresh repeats the current search from page one, while load-more only asks the
        // presenter for the next page with the filters it already holds.
        ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                loadMode = 1;
                presenter.search(ZenmeLixList2.getIndustryId(ZenmeLixList2.this),
                        ZenmeLixList2.getCategoryId(ZenmeLixList2.this),
                        ZenmeLixList2.getFilterValue(ZenmeLixList2.this),
                        ZenmeLixList2.getFilterLabel(ZenmeLixList2.this),
                        ZenmeLixList2.getFilterCode(ZenmeLixList2.this),
                        ZenmeLixList2.getSorterValue(ZenmeLixList2.this));
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                loadMode = 2;
                presenter.loadPage();
            }
        });

        businessAdapter = new BusinessAdapter(this);
        mList.setAdapter(businessAdapter);

        textpopLin.setOnClickListener(this);
        textpop1Lin.setOnClickListener(this);
        textpop2Lin.setOnClickListener(this);

        // Tapping the change-address icon runs the same permission and location flow as the first
        // load.
        findViewById(R.id.change_address).setOnClickListener(v -> requestLocation());

        back.setOnClickListener(this);

        // The presenter is created in initView, so initView must have run before this point.
        presenter.loadInitialData();
        // The first search uses the intent values and the empty defaults for the filter and sorter
        // fields.
        presenter.search(
                industryId,
                categoryId,
                filterValue,
                filterLabel,
                filterCode,
                sorterValue);

        // 定位
        requestLocation();
    }

    /**
     * Asks for phone-state and both location permissions. When they are granted, one location
     * lookup runs; a null result only shows a toast, and a valid fix is saved to LocationPrefs and
     * its address shown. When any permission is denied, the activity shows a message and finishes.
     */
    public final void requestLocation() {

        String[] permissions = new String[]{
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
        };
        requestPermissions(permissions, new PermissionCallback() {

            @Override
            public void onGranted() {

                MapManager.initLocation(location -> {
                    if (location == null) {
                        ToastUtil.showShortToast("定位失败，请打开GPS定位功能");
                        return;
                    }

                    // The coordinates are saved to LocationPrefs, where other screens can read the
                    // user's position.
                    LocationPrefs.setLatLng(ZenmeLixList2.this, new LatLng(location.getLatitude(), location.getLongitude()));

                    addressUser.setText(location.getAddrStr());
                }, ZenmeLixList2.this, true);
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
                ToastUtil.showShortToast(ZenmeLixList2.this.getString(common.app.R.string.common_string_33));
                ZenmeLixList2.this.finish();
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        // Fills the @BindView fields; every listener below reads those views, so binding must come
        // first.
        ButterKnife.bind(this);
        emptyView = findViewById(R.id.nodata);
        topShaixunMain.setVisibility(View.VISIBLE);

        // The presenter receives the keyword, industry and search type from the intent; later
        // searches pass only the other filters.
        presenter = new ShopListPresenterImpl(this, this, keyword, industryId, searchType);

        sortPopup.setItemListener(new IndustryPopup.IndustryListener() {
            // Picking an industry closes the first tab, stores the chosen category, shows its name
            // on the tab and repeats the search with every other filter kept.
            @Override
            public void onIndustrySelected(String categoryId, String categoryName) {
                sortType = 10000;
                textpop.setTextColor(getResources().getColor(R.color.default_text_three_color));
                textpopMark.setImageResource(R.mipmap.sort_down);

                ZenmeLixList2.setCategoryId(ZenmeLixList2.this, categoryId);

                ZenmeLixList2.this.textpop.setText(categoryName);
                ZenmeLixList2.this.presenter.search(
                        ZenmeLixList2.getIndustryId(ZenmeLixList2.this),
                        ZenmeLixList2.getCategoryId(ZenmeLixList2.this),
                        ZenmeLixList2.getFilterValue(ZenmeLixList2.this),
                        ZenmeLixList2.getFilterLabel(ZenmeLixList2.this),
                        ZenmeLixList2.getFilterCode(ZenmeLixList2.this),
                        ZenmeLixList2.getSorterValue(ZenmeLixList2.this));

                ZenmeLixList2.getSortPopup(ZenmeLixList2.this).dismiss();
            }
        });
        // Each popup's dismiss listener sets sortType back to 10000 and redraws, so a popup closed
        // by an outside tap or by dismiss() never leaves its tab highlighted.
        sortPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                sortType = 10000;
                ZenmeLixList2.refreshSortHighlight(ZenmeLixList2.this);
            }
        });


        filterPopup.setItemListener(new ScreenCityPopup.CityListener() {
            @Override
            public void onCitySelected(String filterCode, String ort1Id, String ort2Id, String categoryName, String label) {
                sortType = 10000;

                textpop1.setTextColor(getResources().getColor(R.color.default_text_three_color));
                textpop1Mark.setImageResource(R.mipmap.sort_down);

                // A non-empty ort1Id sends categoryName as the filter value; an empty one clears
                // the value, so only the label and code go to search.
                if (ort1Id.length() > 0) {
                    ZenmeLixList2.setFilterValue(ZenmeLixList2.this, categoryName);
                } else {
                    ZenmeLixList2.setFilterValue(ZenmeLixList2.this, "");
                }

                ZenmeLixList2.setFilterLabel(ZenmeLixList2.this, label);
                ZenmeLixList2.setFilterCode(ZenmeLixList2.this, filterCode);
                // The tab shows the label when one is given and falls back to categoryName when
                // the label is null.
                if (label == null)
                    ZenmeLixList2.this.textpop1.setText(categoryName);
                else
                    ZenmeLixList2.this.textpop1.setText(label);

                ZenmeLixList2.this.presenter.search(
                        ZenmeLixList2.getIndustryId(ZenmeLixList2.this),
                        ZenmeLixList2.getCategoryId(ZenmeLixList2.this),
                        ZenmeLixList2.getFilterValue(ZenmeLixList2.this),
                        ZenmeLixList2.getFilterLabel(ZenmeLixList2.this),
                        ZenmeLixList2.getFilterCode(ZenmeLixList2.this),
                        ZenmeLixList2.getSorterValue(ZenmeLixList2.this));

                ZenmeLixList2.getFilterPopup(ZenmeLixList2.this).dismiss();
            }
        });
        filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                sortType = 10000;
                ZenmeLixList2.refreshSortHighlight(ZenmeLixList2.this);
            }
        });

        sorterPopup.setItemListener((i, sortName) -> {
            textpop2.setText(sorterList.get(i).getName());
            textpop2.setTextColor(getResources().getColor(R.color.default_text_three_color));
            // The sorter value is turned into a string by appending "", so, for example, a value
            // of 3 is sent as "3".
            sorterValue = sorterList.get(i).getValue() + "";
            presenter.search(industryId, categoryId, filterValue, filterLabel, filterCode, sorterValue);
            // The search runs before sortType is reset; updateSortHighlight then draws every tab
            // in the default style, including the one just chosen.
            sortType = 10000;
            sorterPopup.dismiss();
            updateSortHighlight();
        });
        sorterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                sortType = 10000;
                ZenmeLixList2.refreshSortHighlight(ZenmeLixList2.this);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The three tab branches each close the other two popups first, so at most one dropdown is
        // open after a tap.
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.textpop_lin) {
            // toggleDropDown opens or closes depending on the popup's current state, and
            // sortType then follows whether the popup is showing. The two can drift apart if the
            // popup closes some other way; the dismiss listener resets sortType to keep them in step.
            sortPopup.toggleDropDown(textpopLin);

            // These dismiss calls fire the other popups' dismiss listeners, which can reset
            // sortType, so the final sortType is set below, after them.
            filterPopup.dismiss();
            sorterPopup.dismiss();
            if (!sortPopup.isShowing()) {
                sortType = 10000;

                textpop.setTextColor(getResources().getColor(R.color.default_text_three_color));
                textpopMark.setImageResource(R.mipmap.sort_down);
            } else {
                sortType = 0;
                updateSortHighlight();
            }
        } else if (id == R.id.textpop1_lin) {
            sortPopup.dismiss();
            filterPopup.toggleDropDown(textpop1Lin);
            sorterPopup.dismiss();
            if (!filterPopup.isShowing()) {
                sortType = 10000;

                textpop1.setTextColor(getResources().getColor(R.color.default_text_three_color));
                textpop1Mark.setImageResource(R.mipmap.sort_down);
            } else {
                sortType = 1;
                updateSortHighlight();
            }
        } else if (id == R.id.textpop2_lin) {
            sortPopup.dismiss();
            filterPopup.dismiss();

            // A closed sorter popup is always shown here; from API 24 it is placed at the screen y
            // of the first tab's bottom edge instead of being anchored as a dropdown.
            if (!sorterPopup.isShowing()) {
                if (Build.VERSION.SDK_INT < 24) {
                    sorterPopup.showAsDropDown(textpop2Lin);
                } else {

                    int[] location = new int[2];
                    textpop.getLocationOnScreen(location);
                    sorterPopup.showAtLocation(textpopLin, Gravity.NO_GRAVITY, 0, location[1] + textpop.getHeight());
                    sorterPopup.update();
                }
            }

            // A second tap finds sortType at 2 and closes the popup. If the popup was closed some
            // other way, its dismiss listener has already set 10000, so the tap opens it again and
            // sets 2.
            if (sortType == 2) {
                sortType = 10000;

                textpop2.setTextColor(getResources().getColor(R.color.default_text_three_color));
                textpop2Mark.setImageResource(R.mipmap.sort_down);
                sorterPopup.dismiss();
            } else {
                sortType = 2;
                updateSortHighlight();
            }
        }
    }

    /**
     * Only subIndustries reach the industry popup; the text becomes both the screen title and the
     * first tab's label.
     */
    @Override
    public void showIndustries(List<IndustryBean> industries, List<IndustryBean> subIndustries, String text) {
        sortPopup.updateIndustries(subIndustries);
        titleBar.setText(text);
        textpop.setText(text);
    }

    @Override
    public void showAdverts(List<AdvertEntity> adverts) {

    }

    @Override
    public void showPopItems(List<POPBean> items) {
        // The current filterCode is passed with the items so the popup gets the active selection
        // together with its data.
        if (items != null)
            filterPopup.setData(items, filterCode);
    }

    @Override
    public void showSorters(List<ScreenBean.SorterBean> sorters) {
        // The list is stored even when it is null, but the popup is only updated with a non-null
        // list.
        sorterList = sorters;
        if (sorters != null) {
            sorterPopup.updateSorters(sorters);
        }
    }

    @Override
    public void showShops(List<OfflineShopBean> shops) {
        // With no shops, the adapter keeps its previous rows; the list is hidden and the empty
        // view shown instead.
        if (shops != null && shops.size() > 0) {
            businessAdapter.setShops(shops);
            ptrl.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            ptrl.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
        businessAdapter.notifyDataSetChanged();

        // Success passes 0 to the finish call, while onError passes 1 to the same calls.
        if (loadMode == 1) {
            ptrl.finishRefresh(0);
        } else if (loadMode == 2) {
            ptrl.finishLoadMore(0);
        }
    }

    @Override
    public void showLoading() {
        loadingDialog.showProgress();
    }

    @Override
    public void hideLoading() {
        loadingDialog.dismissProgress();
    }

    /**
     * Only ends the refresh or load-more indicator; the list and the empty view keep their current
     * state.
     */
    @Override
    public void onError() {
        if (loadMode == 1) {
            ptrl.finishRefresh(1);
        } else if (loadMode == 2) {
            ptrl.finishLoadMore(1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching stops the presenter from reporting results to this finished activity.
        if (presenter != null)
            presenter.detach();
        // Clears the shared static client reference held by MapManager.
        if (MapManager.mLocationClient != null) {
            MapManager.mLocationClient = null;
        }
    }

    /**
     * Static accessors let the anonymous listeners read and write this activity's fields through
     * the instance passed in.
     */
    public static IndustryPopup getSortPopup(ZenmeLixList2 zenmeLixList2) {
        return zenmeLixList2.sortPopup;
    }

    public static ScreenCityPopup getFilterPopup(ZenmeLixList2 zenmeLixList2) {
        return zenmeLixList2.filterPopup;
    }

    public static void refreshSortHighlight(ZenmeLixList2 zenmeLixList2) {
        zenmeLixList2.updateSortHighlight();
    }

    /**
     * Highlights the open tab (0, 1 or 2) with the button colour and an up arrow and draws the
     * other two in the default style; any other value resets all three.
     */
    public final void updateSortHighlight() {
        if (sortType == 0) {
            textpop.setTextColor(getResources().getColor(R.color.default_button_color));
            textpopMark.setImageResource(R.mipmap.sort_up);
            textpop1.setTextColor(getResources().getColor(R.color.default_text_three_color));
            textpop1Mark.setImageResource(R.mipmap.sort_down);

            textpop2.setTextColor(getResources().getColor(R.color.default_text_three_color));
            textpop2Mark.setImageResource(R.mipmap.sort_down);
        } else if (sortType == 1) {
            textpop1.setTextColor(getResources().getColor(R.color.default_button_color));
            textpop1Mark.setImageResource(R.mipmap.sort_up);
            textpop.setTextColor(getResources().getColor(R.color.default_text_three_color));
            textpopMark.setImageResource(R.mipmap.sort_down);
            textpop2.setTextColor(getResources().getColor(R.color.default_text_three_color));
            textpop2Mark.setImageResource(R.mipmap.sort_down);
        } else if (sortType == 2) {
            textpop2.setTextColor(getResources().getColor(R.color.default_button_color));
            textpop2Mark.setImageResource(R.mipmap.sort_up);
            textpop1.setTextColor(getResources().getColor(R.color.default_text_three_color));
            textpop1Mark.setImageResource(R.mipmap.sort_down);
            textpop.setTextColor(getResources().getColor(R.color.default_text_three_color));
            textpopMark.setImageResource(R.mipmap.sort_down);
        } else {
            textpop2.setTextColor(getResources().getColor(R.color.default_text_three_color));
            textpop2Mark.setImageResource(R.mipmap.sort_down);
            textpop1.setTextColor(getResources().getColor(R.color.default_text_three_color));
            textpop1Mark.setImageResource(R.mipmap.sort_down);
            textpop.setTextColor(getResources().getColor(R.color.default_text_three_color));
            textpopMark.setImageResource(R.mipmap.sort_down);
        }
    }

    /**
     * Stores the value and returns it, so a call can be used in an expression.
     */
    public static int setSortType(ZenmeLixList2 zenmeLixList2, int i) {
        zenmeLixList2.sortType = i;
        return i;
    }

    public static String getCategoryId(ZenmeLixList2 zenmeLixList2) {
        return zenmeLixList2.categoryId;
    }

    public static String setCategoryId(ZenmeLixList2 zenmeLixList2, String categoryId) {
        zenmeLixList2.categoryId = categoryId;
        return categoryId;
    }

    public static String getIndustryId(ZenmeLixList2 zenmeLixList2) {
        return zenmeLixList2.industryId;
    }

    public static int setLoadMode(ZenmeLixList2 zenmeLixList2, int i) {
        zenmeLixList2.loadMode = i;
        return i;
    }

    public static String getFilterValue(ZenmeLixList2 zenmeLixList2) {
        return zenmeLixList2.filterValue;
    }

    public static String setFilterValue(ZenmeLixList2 zenmeLixList2, String filterValue) {
        zenmeLixList2.filterValue = filterValue;
        return filterValue;
    }

    public static String getFilterLabel(ZenmeLixList2 zenmeLixList2) {
        return zenmeLixList2.filterLabel;
    }

    public static String setFilterLabel(ZenmeLixList2 zenmeLixList2, String filterLabel) {
        zenmeLixList2.filterLabel = filterLabel;
        return filterLabel;
    }

    public static String getSorterValue(ZenmeLixList2 zenmeLixList2) {
        return zenmeLixList2.sorterValue;
    }

    public static String setFilterCode(ZenmeLixList2 zenmeLixList2, String filterCode) {
        zenmeLixList2.filterCode = filterCode;
        return filterCode;
    }

    public static String getFilterCode(ZenmeLixList2 zenmeLixList2) {
        return zenmeLixList2.filterCode;
    }
}
