/*
 * Lists brands page by page, with pull-down refresh, pull-up loading and a keyword search.
 * requestBrandList sends page and keyword to the view model, and the result comes back through the
 * brandList observer set up in initView. The observer adds the page to brandList, switches between
 * the list and the no-data view, tells the refresh layout how the request ended, and advances
 * page. Tapping a brand opens CommodityList with that brand's id.
 */
package com.shop.app.mall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.shop.app.R;
import com.shop.app.R2;
import com.shop.app.mall.adapter.BrandAdapter;
import com.shop.app.mall.bean.BrandBean;

import common.app.base.model.http.bean.PageData;
import common.app.mvvm.base.BaseActivity;
import common.app.ui.view.PullToRefreshLayout;

import app.mall.api.MallViewModel;
import app.mall.remote.MallRepository;

import app.core.ui.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 功能.品牌
 */
public class BrandActivity extends BaseActivity<MallViewModel> {

    @BindView(R2.id.back)
    public ImageView back;
    @BindView(R2.id.seach_img)
    public ImageView seachImg;
    @BindView(R2.id.seach_text)
    public EditText seachText;
    @BindView(R2.id.search)
    public LinearLayout search;
    @BindView(R2.id.shoping_car)
    public TextView shopingCar;

    /**
     * Looked up with findViewById in initView rather than bound by ButterKnife.
     */
    public ListView listView;
    public PullToRefreshLayout refreshLayout;
    /**
     * Collects the pages loaded so far; it is emptied when a page-1 result arrives.
     */
    public List<BrandBean> brandList = new ArrayList<>();
    public BrandAdapter brandAdapter;
    //请求数据页数
    public int page = 1;
    public int loadMode = 0; //0默认 1下拉刷新 2上拉加载
    public View noDataView;
    public String keyword = "";

    public BrandActivity() {
        new Gson();
    }

    /**
     * The TreeMap keeps the parameters sorted by key, so "keyword" comes before "page".
     */
    public final void requestBrandList() {
        showLoading();
        Map<String, String> params = new TreeMap<>();
        params.put("page", page + "");
        params.put("keyword", keyword);
        // The loading indicator shown above is dismissed by the brandList observer when a result
        // arrives.
        viewModel.loadBrands(params);
    }

    @Override
    public void initView(@Nullable View savedInstanceState) {
        super.initView(savedInstanceState);

        ButterKnife.bind(this);
        MallRepository mallRepository = new MallRepository();
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        listView = (ListView) findViewById(R.id.list_view);
        brandAdapter = new BrandAdapter(this);
        noDataView = findViewById(R.id.nodata);
        listView.setAdapter(brandAdapter);

        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                loadMode = 1;
                // A pull-down starts again from page 1, while a pull-up requests the current page,
                // which already points past the last page loaded.
                reloadFirstPage();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                loadMode = 2;
                requestBrandList();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(BrandActivity.this, CommodityList.class);
                intent.putExtra("fromActivity", "brand");
                // position indexes brandList directly, because the adapter is given this same
                // list.
                intent.putExtra("brand_id", brandList.get(position).getBrand_id() + "");
                startActivity(intent);
            }
        });
        getViewModel().observe(getViewModel().brandList, new Observer<PageData<BrandBean>>() {
            @Override
            public void onChanged(@Nullable PageData<BrandBean> brandPageData) {

                dismissLoading();
                // A null result counts as a failure: the refresh layout gets code 1, and page does
                // not advance, so the next pull-up retries the same page.
                if (brandPageData != null) {
                    // Cleared only now, so a refresh or search keeps the old rows on screen until
                    // the new page arrives.
                    if (page == 1) {
                        brandList.clear();
                    }
                    // An empty later page only shows a toast; page still increases, so after an
                    // empty page 3 the next request is for page 4.
                    if (page > 1 && (brandPageData.getData() == null || brandPageData.getData().size() < 1)) {
                        ToastUtil.showShortToast(getString(R.string.mall_135));
                    }
                    if (brandPageData.getData() != null) {
                        brandList.addAll(brandPageData.getData());
                    }
                    // When no brands are loaded at all, the refresh layout is hidden and the
                    // no-data view takes its place.
                    if (brandList == null || brandList.size() < 1) {
                        noDataView.setVisibility(View.VISIBLE);
                        refreshLayout.setVisibility(View.GONE);
                    } else {
                        noDataView.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.VISIBLE);
                    }

                    if (loadMode == 1) {
                        refreshLayout.refreshFinish(0);
                    } else if (loadMode == 2) {
                        refreshLayout.loadMoreFinish(0);
                    }

                    brandAdapter.setBrands(brandList);
                    brandAdapter.notifyDataSetChanged();
                    // For example, the first result for page 1 sets page to 2, and the next
                    // pull-up then asks for page 2.
                    page++;
                } else {
                    if (loadMode == 1) {
                        refreshLayout.refreshFinish(1);
                    } else if (loadMode == 2) {
                        refreshLayout.loadMoreFinish(1);
                    }
                }

            }
        });

    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_brand;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void reloadFirstPage() {
        page = 1;
        requestBrandList();
    }

    @OnClick({R2.id.back, R2.id.seach_img, R2.id.shoping_car})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.seach_img || id == R.id.shoping_car) {
            // The search text becomes the keyword, and the list restarts from page 1.
            keyword = seachText.getText().toString();
            if (keyword == null) {
                keyword = "";
            }
            reloadFirstPage();
        }
    }
}
