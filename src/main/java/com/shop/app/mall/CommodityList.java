/*
 * Shows a product list that the user can sort, filter in a side drawer and switch between list and
 * grid form, loading pages through a ProductListPresenter and receiving results back as the
 * ProductListView. onCreate fills the shared params map from the launching intent before
 * initLayout, initView finds the views, and initData wires listeners, builds the presenter and
 * requests the filter options and first page. Sort tabs, the drawer's submit button and a new
 * search keyword edit params before asking for a first page, while pulls reuse params as they
 * stand, so earlier choices stay in later requests.
 */
package com.shop.app.mall;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.shop.app.R;
import com.shop.app.mall.adapter.IntegralAdapter;
import com.shop.app.mall.adapter.IntegralAdapters;
import com.shop.app.mall.adapter.ShaiXuanPopListViewViewBinder;
import com.shop.app.mall.adapter.ShaixuanPopGvAdapter;
import com.shop.app.mall.bean.ShaixuanPopBean;
import com.shop.app.mall.shoppingcart.ShoppingCartFragment;

import common.app.base.fragment.mall.model.ProductEntity;
import common.app.mall.BaseActivity;
import common.app.ui.view.NoScrollGridView;
import common.app.ui.view.PullToRefreshLayout;

import com.google.gson.reflect.TypeToken;
import core.shop.mall.widget.adapter.MultiTypeAdapter;

import shop.mall.shoplist.ProductListPresenter;
import shop.mall.shoplist.ProductListPresenterImpl;
import shop.mall.shoplist.ProductListView;

import app.core.util.Logger;
import app.dialog3.ProgressDialog2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The type Commodity list.
 */
public class CommodityList extends BaseActivity implements OnClickListener, ProductListView {
    /**
     * The Top image.
     */
    public ImageView topImage, /**
     * The Top image 1.
     */
    topImage1, /**
     * The Top image 2.
     */
    topImage2, /**
     * The Top image 3.
     */
    topImage3;
    /**
     * The Top text.
     */
    public TextView topText, /**
     * The Top text 1.
     */
    topText1, /**
     * The Top text 2.
     */
    topText2, /**
     * The Top text 3.
     */
    topText3;
    /**
     * Filter options from the latest showFilter call; isChoice flags on its props values and
     * brands mark what is picked and are read by buildSelectedFilters. It is null after
     * showFilter(null).
     */
    public ShaixuanPopBean filterData;
    public DrawerLayout                  drawerLayout;
    public PullToRefreshLayout           listRefreshLayout,gridRefreshLayout;
    public ListView                      listView;
    public GridView                      gridView;
    public IntegralAdapter listAdapter;
    public IntegralAdapters gridAdapter;
    public ImageView                     switchButton;
    public RecyclerView popList;
    public MultiTypeAdapter filterAdapter;
    /**
     * True while the list layout is visible; the switch button flips it together with which
     * refresh layout is shown.
     */
    public boolean                       isListMode = true;
    public Intent searchIntent;
    public View noDataView;
    public LinearLayout                  shaixuanButton;

    public RelativeLayout productDataLayout;
    public ProgressDialog2 loadingDialog11;
    /**
     * Set to 3 only when the price tab was the last one tapped, which makes the next price tap
     * flip direction; every other tab sets it to 0.
     */
    public int sortState = 0;
    /**
     * Value sent as _sort; only the price branch ever sets "1", so it is "0" whenever sortState is
     * not 3.
     */
    public String sortOrder = "0";
    public String fromActivity = "";

    /**
     * Which pull started the latest load: 1 list refresh, 2 list load-more, 3 grid refresh, 4 grid
     * load-more, 0 before any pull.
     */
    public int refreshMode = 0;
    /**
     * Request parameters shared by every page load; the filter load copies only cid and keyword
     * from it, and onCreate may replace the whole map with one parsed from the intent.
     */
    public Map<String, Object> params = new HashMap<>();
    public TextView searchText;
    /**
     * The Presenter.
     */
    public ProductListPresenter presenter;

    public NoScrollGridView brandGridView;
    public LinearLayout brandTitleLayout;
    public LinearLayout brandAllLayout;
    public ShaixuanPopGvAdapter brandAdapter;
    public ImageView brandArrow;

    /**
     * Filled by buildSelectedFilters and sent as ppath and brand_id when the drawer is submitted.
     */
    public StringBuffer propPath;
    public StringBuffer brandIds;

    /**
     * 拼接已选的属性和品牌筛选条件
     */
    public final void buildSelectedFilters() {
        // Each chosen property value adds "pid:vid;", so value 12 of property 5 and value 3 of
        // property 7 give "5:12;7:3;"; with no choice it stays empty.
        propPath = new StringBuffer();
        if (filterData != null && filterData.props != null) {
            for (int i = 0; i < filterData.props.size(); i++) {
                // Each prop's ext_prop_values must be non-null here, since only filterData and
                // props are checked.
                for (int k = 0; k < filterData.props.get(i).ext_prop_values.size(); k++) {
                    if (filterData.props.get(i).ext_prop_values.get(k).isChoice) {
                        propPath.append(filterData.props.get(i).pid);
                        propPath.append(":");
                        propPath.append(filterData.props.get(i).ext_prop_values.get(k).vid);
                        propPath.append(";");
                    }
                }
            }
        }

        // Each chosen brand id is prefixed with a comma and the leading comma is then dropped, so
        // brands 4 and 9 give ",4,9" and then "4,9".
        brandIds = new StringBuffer();
        if (filterData != null && filterData.brand_list != null) {
            for (int i = 0; i < filterData.brand_list.size(); i++) {
                if (filterData.brand_list.get(i).isChoice) {
                    brandIds.append(",");
                    brandIds.append(filterData.brand_list.get(i).brand_id);
                }
            }

            // The length check is needed because deleteCharAt(0) on an empty buffer throws when no
            // brand is chosen.
            if (brandIds.length() > 0) {
                brandIds.deleteCharAt(0);
            }
        }
    }

    /**
     * 初始化抽屉视图
     */
    public final void initFilterViews() {
        // filterData must already be set, as initData does, because its brand_list is handed to
        // the brand adapter here; showFilter later swaps in new lists through setItems and
        // setBrands.
        filterAdapter = new MultiTypeAdapter();
        // Only Prop is registered, so the recycler shows property groups alone; brands are shown
        // by the separate grid below.
        filterAdapter.register(ShaixuanPopBean.Prop.class, new ShaiXuanPopListViewViewBinder(this));
        brandAdapter = new ShaixuanPopGvAdapter(CommodityList.this, filterData.brand_list);

        popList = (RecyclerView) findViewById(R.id.pop_list_view);
        brandGridView = (NoScrollGridView) findViewById(R.id.pinpai_gv);
        brandTitleLayout = (LinearLayout) findViewById(R.id.ll_pinpai_title);
        brandAllLayout = (LinearLayout) findViewById(R.id.ll_pinpai_all);
        brandArrow = (ImageView) findViewById(R.id.pinpai_arrow);

        popList.setLayoutManager(new LinearLayoutManager(this));
        popList.setNestedScrollingEnabled(false);
        popList.setAdapter(filterAdapter);
        brandGridView.setAdapter(brandAdapter);


        // Tapping the brand title toggles the brand grid between shown with the up arrow and
        // hidden with the down arrow.
        brandTitleLayout.setOnClickListener(v -> {
            if (brandGridView.getVisibility() == View.GONE) {
                brandGridView.setVisibility(View.VISIBLE);
                brandArrow.setImageResource(R.mipmap.arrow_up_grey);
            } else {
                brandArrow.setImageResource(R.mipmap.arrow_down_grey);
                brandGridView.setVisibility(View.GONE);
            }
        });

        // Submit stores the chosen values and both price fields as typed (empty text is sent as an
        // empty string) in the shared params, so later pulls and sort taps keep them, then reloads
        // the first page and closes the drawer.
        findViewById(R.id.btnSubmit).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Must run before the puts below, since it rebuilds the propPath and brandIds they
                // read.
                buildSelectedFilters();
                String priceStart = ((EditText) findViewById(R.id.start_price)).getText().toString();
                String priceEnd = ((EditText) findViewById(R.id.end_price)).getText().toString();

                params.put("priceEnd", priceEnd);
                params.put("priceStart", priceStart);
                params.put("brand_id", brandIds.toString());
                Log.i("CommodityList", "onClick: ppath======="+propPath.toString());
                Log.i("CommodityList", "onClick: sbBrand======="+brandIds.toString());
                params.put("ppath", propPath.toString());
                params.put("brand_id", brandIds.toString());
                presenter.loadFirstPage(params);
                drawerLayout.closeDrawer(Gravity.END);
            }
        });

        // Reset only clears the inputs and isChoice flags and redraws; params keep the last
        // submitted filter and nothing is reloaded until submit is tapped.
        findViewById(R.id.btChongZhi).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((EditText) findViewById(R.id.start_price)).setText("");
                ((EditText) findViewById(R.id.end_price)).setText("");
                clearChoices();
                brandAdapter.notifyDataSetChanged();
                filterAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 清除筛选中所有的选择项目，如果重置的话
     */
    public final void clearChoices() {
        if (filterData != null && filterData.props != null) {
            for (int i = 0; i < filterData.props.size(); i++) {
                for (int k = 0; k < filterData.props.get(i).ext_prop_values.size(); k++) {
                    filterData.props.get(i).ext_prop_values.get(k).isChoice = false;
                }
            }
        }

        if (filterData != null && filterData.brand_list != null) {
            for (int i = 0; i < filterData.brand_list.size(); i++) {
                filterData.brand_list.get(i).isChoice = false;
            }
        }
    }

    @Override
    public void showError() {
        // Ends whichever pull refreshMode names with code 1, where showProducts passes 0; in mode
        // 0 no pull is ended.
        if(this.refreshMode == 1){
            this.listRefreshLayout.refreshFinish(1);
        } else if(this.refreshMode == 2){
            this.listRefreshLayout.loadmoreFinish(1);
        }
        else if(refreshMode == 3){
            this.gridRefreshLayout.refreshFinish(1);
        } else if(refreshMode == 4){
            this.gridRefreshLayout.loadmoreFinish(1);
        }
    }

    @Override
    public void initData() {
        super.initData();

        // A blank filter with an empty brand list lets initFilterViews build its brand adapter
        // before the server's filter arrives through showFilter.
        filterData = new ShaixuanPopBean();
        filterData.brand_list = new ArrayList<>();
        filterData.brand_list = new ArrayList<>();

        initFilterViews();
        // switchButton is found in initView, so initView must have run before this.
        switchButton.setOnClickListener(this);

        // Each pull sets refreshMode before loading so the later callback ends that same pull on
        // the same layout.
        listRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout refreshView) {
                refreshMode = 1;
                presenter.loadFirstPage(params);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout refreshView) {
                refreshMode = 2;
                presenter.loadNextPage(params);
            }
        });

        gridRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout refreshView) {
                refreshMode = 3;
                presenter.loadFirstPage(params);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout refreshView) {
                refreshMode = 4;
                presenter.loadNextPage(params);
            }
        });

        // showProducts feeds both adapters the same products, so switching modes only needs a
        // redraw.
        listAdapter = new IntegralAdapter(this);
        listView.setAdapter(listAdapter);

        gridAdapter = new IntegralAdapters(this);
        gridView.setAdapter(gridAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                }
            });
        // The listeners above read presenter only when they fire, so creating it after wiring them
        // is enough as long as it exists before the first load here.
        presenter = new ProductListPresenterImpl(this, this);
        // The filter request carries only cid and keyword, either of which may be null when the
        // intent did not supply it.
        Map<String, Object> filterParams = new HashMap<>();
        filterParams.put("cid", params.get("cid"));
        filterParams.put("keyword", params.get("keyword"));
        presenter.loadFilter(filterParams);
        presenter.loadFirstPage(params);




    }

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.back).setOnClickListener(this);

        switchButton = findViewById(R.id.qiehuan);
        shaixuanButton = findViewById(R.id.shaixuan);
        shaixuanButton.setOnClickListener(this);
        drawerLayout = findViewById(R.id.drawer_layout);


        findViewById(R.id.shoping_car).setOnClickListener(this);
        listRefreshLayout = (PullToRefreshLayout)findViewById(R.id.refresh_view);

        gridRefreshLayout = (PullToRefreshLayout)findViewById(R.id.refresh_views);

        listView = (ListView)findViewById(R.id.list_view);
        gridView = (GridView)findViewById(R.id.grid_view);

        topImage = (ImageView)findViewById(R.id.top_img);
        topImage1 = (ImageView)findViewById(R.id.top_img1);
        topImage2 = (ImageView)findViewById(R.id.top_img2);
        topImage3 = (ImageView)findViewById(R.id.top_img3);
        topText = (TextView)findViewById(R.id.top_text);
        topText1 = (TextView)findViewById(R.id.top_text1);
        topText2 = (TextView)findViewById(R.id.top_text2);
        topText3 = (TextView)findViewById(R.id.top_text3);
        searchText = (TextView)findViewById(R.id.seach_text);
        noDataView = findViewById(R.id.nodata);


        productDataLayout = (RelativeLayout) findViewById(R.id.product_data);
        findViewById(R.id.top_text_lin).setOnClickListener(this);
        findViewById(R.id.top_text1_lin).setOnClickListener(this);
        topText2.setOnClickListener(this);
        findViewById(R.id.top_text3_lin).setOnClickListener(this);


        // String.valueOf turns a missing keyword into the text "null", which is why that literal
        // is excluded; otherwise the layout's own text stays.
        String text = String.valueOf(params.get("keyword"));
        if (text != null && !TextUtils.equals(text, "null") && text.length() > 0) {
            searchText.setText(text);
        }

        findViewById(R.id.search).setOnClickListener(this);




    }

    @Override
    public void hideLoading() {
        // loadingDialog11 is created in onCreate before the layout is set up, so it exists by the
        // time the presenter reports.
        loadingDialog11.dismissProgress();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2000 is the request code the search button uses when it opens Search.
        if(null != data && Activity.RESULT_OK == resultCode && requestCode == 2000) {
            String text = data.getStringExtra("keyword");
            // A missing or empty keyword shows the mall_144 placeholder, yet that same null or
            // empty value is what goes into params below.
            if (text != null && text.length() > 0) {
                searchText.setText(text);
            } else {
                searchText.setText(getString(R.string.mall_144));
            }

            params.put("keyword", text);
            presenter.loadFirstPage(params);

            // Filter options are reloaded for the new keyword; showFilter then replaces
            // filterData, which drops earlier choices from the drawer though params keep them.
            Map<String, Object> filterParams = new HashMap<>();
            filterParams.put("cid", params.get("cid"));
            filterParams.put("keyword", text);

            presenter.loadFilter(filterParams);
        }
    }


    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.back){
            finish();
        } else if(id == R.id.qiehuan){
            // Only which refresh layout is visible changes; both adapters already hold the data.
            if(isListMode){
                listRefreshLayout.setVisibility(View.GONE);
                gridRefreshLayout.setVisibility(View.VISIBLE);
                switchButton.setImageResource(R.mipmap.productlist_listview);
                gridAdapter.notifyDataSetChanged();
                isListMode = false;
            }
            else{
                gridRefreshLayout.setVisibility(View.GONE);
                listRefreshLayout.setVisibility(View.VISIBLE);
                switchButton.setImageResource(R.mipmap.productlist_gridview);
                listAdapter.notifyDataSetChanged();
                isListMode = true;
            }
        } else if(id == R.id.shaixuan){
            drawerLayout.openDrawer(Gravity.END);
        } else if(id == R.id.top_text_lin){
            // Default tab: removing _order drops any other sort field, and _sort goes back to "0".
            resetSortTabs();
            topText.setTextColor(ContextCompat.getColor(this, R.color.default_stress_color));
            sortOrder = "0";
            sortState = 0;
            params.remove("_order");
            params.put("_sort", String.valueOf(sortOrder));
            presenter.loadFirstPage(params);
        } else if(id == R.id.top_text1_lin){
            resetSortTabs();
            topText1.setTextColor(ContextCompat.getColor(this, R.color.default_stress_color));
            sortOrder = "0";
            sortState = 0;
            params.put("_order", "look_num");
            params.put("_sort", String.valueOf(sortOrder));
            presenter.loadFirstPage(params);
        } else if(id == R.id.top_text2){
            resetSortTabs();
            topText2.setTextColor(ContextCompat.getColor(this, R.color.default_stress_color));
            sortOrder = "0";
            sortState = 0;
            params.put("_order", "sell_num");
            params.put("_sort", String.valueOf(sortOrder));
            presenter.loadFirstPage(params);

        } else if(id == R.id.top_text3_lin){
            resetSortTabs();
            topText3.setTextColor(ContextCompat.getColor(this, R.color.default_stress_color));
            topImage3.setVisibility(View.VISIBLE);

            // Coming from another tab the arrow is unrotated and _sort stays "0"; each further
            // price tap flips it, so taps send "0", then "1" with the arrow turned 180 degrees,
            // then "0" again.
            if (sortState != 3) topImage3.setRotation(0);
            if (sortState == 3) {
                if(topImage3.getRotation() == 0) {
                // The pivot is set to the centre so the arrow turns in place.
                topImage3.setPivotX(topImage3.getWidth() / 2);
                topImage3.setPivotY(topImage3.getHeight() / 2);
                topImage3.setRotation(180);
                sortOrder = "1";
            } else {
                topImage3.setPivotX(topImage3.getWidth() / 2);
                topImage3.setPivotY(topImage3.getHeight() / 2);
                topImage3.setRotation(0);
                sortOrder = "0";
            }
        }
             // Marks the price tab as current so the next tap toggles the direction.
             sortState = 3;

            params.put("_order", "sell_price");
            params.put("_sort", String.valueOf(sortOrder));
            presenter.loadFirstPage(params);
        } else if(id == R.id.search) {
            // The chosen keyword comes back through onActivityResult under request code 2000.
            searchIntent = new Intent(this, Search.class);
            searchIntent.putExtra("stype", "product");
            // The current text is sent as "key" unless it equals one of the placeholder string resources.
            if(!getString(R.string.mall_143).equals(searchText.getText().toString())
                    && !getString(R.string.mall_144).equals(searchText.getText().toString())) {
                searchIntent.putExtra("key", searchText.getText().toString());
            }
            startActivityForResult(searchIntent, 2000);
        } else if(id == R.id.shoping_car){
            /**
             * 开往购物车
             */
            startActivity(ShoppingCartFragment.getIntent(this));
            // This list is closed once the cart screen is started.
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // fromActivity decides which extras become params; uid falls back to "" for business_class
        // and keyword when empty, while other extras may be stored as null.
        if (getIntent() != null) {
            fromActivity = getIntent().getStringExtra("fromActivity");
            Logger.log("CommodityList", fromActivity);
            if ("business_class".equals(fromActivity)) {
                String userId = getIntent().getStringExtra("uid");
                params.put("uid", TextUtils.isEmpty(userId) ? "" : userId);
                params.put("scateId", getIntent().getStringExtra("scateId"));
            } else if ("business_type".equals(fromActivity)) {
                params.put("uid", getIntent().getStringExtra("uid"));
                params.put("recommend", getIntent().getStringExtra("recommend"));
            } else if ("class".equals(fromActivity)) {
                params.put("cid", getIntent().getStringExtra("cid"));
            } else if ("brand".equals(fromActivity)) {
                params.put("brand_id", getIntent().getStringExtra("brand_id"));
            } else if ("integral".equals(fromActivity)) {
                params.put("stype", "2");
            } else if ("keyword".equals(fromActivity)) {
                params.put("keyword", getIntent().getStringExtra("keyword"));
                String userId = getIntent().getStringExtra("uid");
                params.put("uid", TextUtils.isEmpty(userId) ? "" : userId);
            } else if ("productlists".equals(fromActivity)) {
                String text = getIntent().getStringExtra("params");

                if (text != null && !TextUtils.isEmpty(text)) {
                    try {
                        Gson gson = new Gson();
                        Logger.log("CommodityList", text);
                        // For productlists the whole map is replaced by the parsed JSON, where
                        // Gson reads JSON numbers as Double; if parsing throws, the still-empty
                        // map from the field initializer is kept.
                        params = gson.fromJson(text, new TypeToken<Map<String, Object>>() {
                        }.getType());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            loadingDialog11 = new ProgressDialog2(this, "数据加载中...");
            // _sort is added after any replacement so the first request always carries it.
            params.put("_sort", sortOrder);
            // The layout, and with it the views and listeners, is set up only when an intent is
            // present.
            initLayout(R.layout.activity_commoditylist);
        }
    }


    @Override
    public void showFilter(ShaixuanPopBean filters) {
        // Replacing filterData discards any isChoice flags set on the previous options.
        filterData = filters;
        if (filters != null) {
            // The brand section is hidden when there are no brands, and also when filters is null.
            if (filters.brand_list == null ||
                    filters.brand_list.size() == 0) {
                brandAllLayout.setVisibility(View.GONE);
            } else {
                brandAllLayout.setVisibility(View.VISIBLE);
            }
            filterAdapter.setItems(filterData.props);
            filterAdapter.notifyDataSetChanged();
            brandAdapter.setBrands(filterData.brand_list);
        } else {
            brandAllLayout.setVisibility(View.GONE);
            filterAdapter.setItems(new ArrayList<>());
            brandAdapter.setBrands(new ArrayList<>());
        }

    }

    @Override
    public void showProducts(List<ProductEntity> products) {
        // Ends the pull that requested this load with code 0.
        if (this.refreshMode == 1) {
            this.listRefreshLayout.refreshFinish(0);
        } else if (this.refreshMode == 2) {
            this.listRefreshLayout.loadmoreFinish(0);
        } else if (refreshMode == 3) {
            this.gridRefreshLayout.refreshFinish(0);
        } else if (refreshMode == 4) {
            this.gridRefreshLayout.loadmoreFinish(0);
        }

        // A non-empty result replaces both adapters' lists; a null or empty one leaves the old
        // lists but shows the no-data view instead of the product area.
        if (products != null && products.size() > 0) {
            listAdapter.setProducts(products);
            gridAdapter.setProducts(products);
            noDataView.setVisibility(View.GONE);
            productDataLayout.setVisibility(View.VISIBLE);
        } else {
            noDataView.setVisibility(View.VISIBLE);
            productDataLayout.setVisibility(View.GONE);
        }
        listAdapter.notifyDataSetChanged();
        gridAdapter.notifyDataSetChanged();
    }

    /**
     * Greys every sort tab and hides all four arrows; the price branch shows its arrow again right
     * after calling this.
     */
    public final void resetSortTabs() {
        topText.setTextColor(ContextCompat.getColor(this, R.color.default_text_three_color));
        topText1.setTextColor(ContextCompat.getColor(this, R.color.default_text_three_color));
        topText2.setTextColor(ContextCompat.getColor(this, R.color.default_text_three_color));
        topText3.setTextColor(ContextCompat.getColor(this, R.color.default_text_three_color));
        topImage.setVisibility(View.INVISIBLE);
        topImage1.setVisibility(View.INVISIBLE);
        topImage2.setVisibility(View.INVISIBLE);
        topImage3.setVisibility(View.INVISIBLE);
    }
}
