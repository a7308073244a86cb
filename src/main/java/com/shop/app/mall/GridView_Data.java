/*
 * Shows a grid of products delivered by a GridPresenterImpl, with pull-to-refresh and load-more
 * gestures forwarded to that presenter. The presenter reports back through showGrid or showError,
 * which fill the adapter and close the refresh and load-more indicators. initData reads the views
 * found in initView, so initView must run first. Filters for the presenter come from the intent's
 * "type" extra.
 */
package com.shop.app.mall;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.GridView;

import com.shop.app.R;
import com.shop.app.mall.adapter.GridView_DataAdapter;

import common.app.base.fragment.mall.model.ProductEntity;
import common.app.mall.BaseActivity;
import common.app.ui.view.PullToRefreshLayout;
import common.app.ui.view.TitleBarView;

import shop.mall.shoplist.GridPresenter;
import shop.mall.shoplist.GridPresenterImpl;
import shop.mall.shoplist.GridProductView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class GridView_Data extends BaseActivity implements GridProductView {
    TitleBarView titleBarView;
    PullToRefreshLayout refreshLayout;
    GridView gridView;
    GridView_DataAdapter adapter;
    private GridPresenter presenter;
    Intent intent;
    public List<ProductEntity> orderList = new ArrayList<ProductEntity>();
    /**
     * Static accessor used by the refresh listener to reach the presenter created in initData.
     */
    public static GridPresenter getPresenter(GridView_Data activity) {
        return activity.presenter;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        initLayout(R.layout.activity_gridviewdata);


    }

    @Override
    public void initView() {
        super.initView();
        titleBarView = findViewById(R.id.title_bar);
        refreshLayout = findViewById(R.id.refresh_view);
        gridView = findViewById(R.id.content_view);
    }

    @Override
    public void initData() {
        super.initData();
        intent = getIntent();
        titleBarView.setText(intent.getStringExtra("title"));
        String type = intent.getStringExtra("type");
        Map<String, Object> filter = new TreeMap<>();
        // Example: "a:1;b:2;c" gives {a=1, b=2}. "c" has no colon and is skipped, "d:3:4" keeps
        // only d=3, and a repeated key keeps its last value; the TreeMap orders keys
        // alphabetically.
        if (!TextUtils.isEmpty(type)) {
            // "key:value;key:value" 形式的筛选条件
            String[] arr = type.split(";");
            for (int i = 0; i < arr.length; i++) {
                String[] keyValue = arr[i].split(":");
                if (keyValue.length > 1) {
                    filter.put(keyValue[0], keyValue[1]);
                }
            }
        }
        // This activity serves as both the context and the view the presenter calls back into.
        presenter = new GridPresenterImpl(this,this,filter);
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarListener() {
            @Override
            public void onLeftClick() {
                finish();
            }
            @Override
            public void onRightClick() {

            }
        });

        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

                getPresenter(GridView_Data.this).refresh();

            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                getPresenter(GridView_Data.this).loadGrid();
            }
        });
        adapter = new GridView_DataAdapter(GridView_Data.this);
        gridView.setAdapter(adapter);
        // Started only after the adapter is attached, so any showGrid result has an adapter to
        // fill.
        presenter.start();
    }

    @Override
    public void showGrid(List<ProductEntity> grids) {

            // A null list keeps the products already shown, but the grid is still redrawn and both
            // indicators are closed.
            if (grids != null)
                adapter.setProducts(grids);
            adapter.notifyDataSetChanged();
            refreshLayout.refreshFinish(0);
            refreshLayout.loadMoreFinish(0);

    }

    @Override
    public void showError() {

        // Error path passes 1 to both indicators where the success path passes 0.
        refreshLayout.refreshFinish(1);
        refreshLayout.loadMoreFinish(1);

    }

}
