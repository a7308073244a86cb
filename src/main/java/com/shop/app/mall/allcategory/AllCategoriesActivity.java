/*
 * Shows one level of a store's category tree and lets the user go down to subcategories or to a
 * category's product list. initData reads the store id and an optional parent id from the
 * launching intent, wires the list adapter, asks MallViewModel for the children of that parent,
 * and then observes the view model's result to refill the list. The level of the first returned
 * category decides what a tap does, and each deeper level is shown by a new instance of this same
 * activity.
 */
package com.shop.app.mall.allcategory;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.shop.app.R;
import com.shop.app.mall.CommodityList;
import com.shop.app.merchants.beans.ClassificationBean;

import common.app.mvvm.base.BaseActivity;
import common.app.my.view.NoDataView;
import common.app.ui.view.TitleBarView;

import app.shop.mall.viewmodel.MallViewModel;

import app.data.repository.RequestResult;
import app.core.ui.ToastUtil;

import app.merchants.classification.adapter.ClassificationAdapter;

import base.common.ui.listener.CommodityActionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 类目
 */
public class AllCategoriesActivity extends BaseActivity<MallViewModel> {
    private TitleBarView titleBar;
    private ListView listView;
    private NoDataView noDataView;
    private String businessId;
    private List<ClassificationBean.ClassificationDataBean> classifications = new ArrayList<>();
    private ClassificationAdapter adapter;
    private String parentId = "0";
    /**
     * Level of the categories now shown, read from the first item; it changes only when a
     * non-empty result arrives.
     */
    private int level = 0;
    private Intent navIntent;

    @Override
    public void initView(@Nullable View view) {
        super.initView(view);
        titleBar = findViewById(R.id.title_bar);
        listView = findViewById(R.id.list_view);
        noDataView = findViewById(R.id.no);
    }

    @Override
    public int getLayoutId(Bundle bundle) {
        return R.layout.activity_all_categories;
    }

    @Override
    public void initData() {
        super.initData();
        navIntent = getIntent();

        businessId = getIntent().getStringExtra("businessId");
        // Without a store id nothing can be loaded, so the screen closes at once.
        if (businessId == null) {
            finish();
            return;
        }

        // A child screen receives parent_id and title from its parent; without them, parentId
        // stays "0" and the layout's title is kept.
        if (!TextUtils.isEmpty(navIntent.getStringExtra("parent_id"))) {
            parentId = navIntent.getStringExtra("parent_id");
            titleBar.setText(navIntent.getStringExtra("title"));
        }

        titleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });
        adapter = new ClassificationAdapter(this, classifications);
        adapter.setListener(new CommodityActionListener() {
            @Override
            public void onItemClick(int position) {
                //点击某种类别后：

                if (level > 1) {

                    //层级大于1：打开下一级类目页面
                    navIntent = new Intent(AllCategoriesActivity.this, AllCategoriesActivity.class);
                    // Reached when level is above 1, e.g. ceng "2": the tapped category becomes
                    // the parent_id of a new instance of this screen, which carries businessId
                    // along.
                    navIntent.putExtra("parent_id", classifications.get(position).getCategory_id());
                    navIntent.putExtra("title", classifications.get(position).getCategory_name());
                    navIntent.putExtra("businessId", businessId);
                    startActivity(navIntent);

                } else {
                    // At level 0 or 1 a tap opens the store's product list filtered to this
                    // category, with the same extras that the store details "more" link sends.
                    Intent intent = new Intent(AllCategoriesActivity.this, CommodityList.class);
                    intent.putExtra("fromActivity","business_class");
                    intent.putExtra("scateId",""+classifications.get(position).getCategory_id());
                    intent.putExtra("uid",businessId);
                    startActivity(intent);
                }
            }

            @Override
            public void onChildClick(int pos) {

            }

            @Override
            public void onItemLongClick(int pos) {

            }
        });
        listView.setAdapter(adapter);

        //加载类目
        loadCategories();

        //监听类目列表
        observeCategories();
    }


    /***加载类目*/
    private void loadCategories() {
        // The reply is handled by the observer set in observeCategories; LiveData gives an
        // observer the latest value when it registers, so registering after this call still
        // delivers the result.
        getViewModel().submit(businessId, parentId);
    }

    public void observeCategories() {
        getViewModel().getResult().observe(this, new Observer<RequestResult>() {
            @Override
            public void onChanged(@Nullable RequestResult result) {
                // Code 1 marks success; any other code shows result.info as a toast and leaves the
                // list unchanged.
                if (result.code == 1) {
                    if (result.data == null) {
                        return;
                    }
                    // Only results tagged "all_category" refill the list; other successful results
                    // are ignored here.
                    if (result.message.equals("all_category")) {
                        ClassificationBean bean = (ClassificationBean) result.data;
                        // The list is cleared and refilled in place because the adapter holds this
                        // same list object.
                        classifications.clear();
                        classifications.addAll(bean.getData());

                        // An empty answer hides the list and shows the no-data view, and level
                        // keeps its previous value.
                        if (classifications.size() == 0) {
                            updateVisibility(false);
                        } else {
                            //第一项的层级决定点击后打开下级类目还是商品列表
                            level = Integer.parseInt(classifications.get(0).getCeng());
                            updateVisibility(true);
                        }

                        adapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtil.showShortToast(result.info);
                }
            }
        });
    }

    private void updateVisibility(boolean visible) {
        if (visible) {
            listView.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        }
    }
}
