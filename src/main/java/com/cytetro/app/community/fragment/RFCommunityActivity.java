/*
 * Shows a paged list of community articles for the category id passed in the "cid" extra, with
 * pull-to-refresh and load-more. Both gestures set isRefresh before asking the view model for
 * data. The one registered callback, handleListResult, reads that flag to decide whether the
 * incoming list replaces the adapter contents or is appended as the next page. Tapping a row opens
 * the detail screen with that row's title and id.
 */
package com.cytetro.app.community.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.cytetro.app.R;
import com.cytetro.app.community.activity.RFCommunityDetailActivity;
import com.cytetro.app.community.adapter.CommunityAdapter;
import com.cytetro.app.entity.RFCommunityEntity;

import common.app.mvvm.base.BaseActivity;
import common.app.ui.view.TitleBarView;

import app.ui.binding.CommunityFragmentBinding;
import app.viewmodel.CommunityListViewModel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import statusbar.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc: 社区
 */
public class RFCommunityActivity extends BaseActivity<CommunityListViewModel> implements OnRefreshListener, OnLoadMoreListener{

    public CommunityFragmentBinding binding;
    public CommunityAdapter adapter;
    //RecyclerView控制
    public boolean isRefresh = true;
    /**
     * Category id from the launching intent, sent again with each refresh search so reloads stay
     * in the same category.
     */
    public String cid = "";


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The binding is inflated and set as content before super.onCreate, so it already exists
        // when the base class's onCreate runs.
        binding = CommunityFragmentBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView(@Nullable View contentView) {
        super.initView(contentView);
        cid = getIntent().getStringExtra("cid");
        // Only the exact value "1" picks the first title; any other cid, such as "2" sent from the
        // activity-value screen, gets the second.
        if(cid.equals("1")){
            binding.titleBar.setText("硒的价值");
        } else {
            binding.titleBar.setText("行业资讯");
        }
        binding.titleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarListener() {
            @Override
            public void onRightClick() {

            }

            @Override
            public void onLeftClick() {
                finish();
            }
        });
        //沉浸栏

        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP_MR1) {
            // On every API level except 22, the status bar is made transparent and the top view is
            // padded by the bar's height so content starts below it.
            StatusBarUtils.setTransparent(this);
            int statusHeight = StatusBarUtils.getStatusBarHeight(this);
            binding.topView.setPadding(0, statusHeight, 0, 0);
        }
        binding.refreshView.setOnRefreshListener(this);
        //RecyclerView 列表数据
        RecyclerView recyclerView = binding.list;
        adapter = new CommunityAdapter(new ArrayList<>());
        adapter.getLoadMoreModule().setOnLoadMoreListener(this);
        // This view is shown in place of rows whenever the adapter holds no data.
        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.has_no_data, recyclerView, false));
        // With a preload number of 3, the next page is requested when the list is scrolled to
        // within three items of its end rather than at the very bottom.
        adapter.getLoadMoreModule().setPreLoadNumber(3);
        adapter.getLoadMoreModule().setEnableLoadMore(true);
        recyclerView.setAdapter(adapter);
        // 点击item
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) ->
        {
            // The position indexes the adapter data directly, and the numeric id is sent as a
            // string extra.
            RFCommunityEntity item = (RFCommunityEntity) baseQuickAdapter.getData().get(position);
            Intent intent = new Intent(RFCommunityActivity.this, RFCommunityDetailActivity.class);
            intent.putExtra("title", item.title);
            intent.putExtra("id", item.id + "");
            startActivity(intent);
        });
    }

    /**
     * 加载列表数据
     */
    public final void handleListResult(List<RFCommunityEntity> list) {
        // A refresh replaces all rows with the list as given and stops the refresh animation. A
        // load-more result takes one of three paths: null marks the page as failed, an empty list
        // marks the end of data, and a non-empty list completes the page and is appended. For
        // example, 10 items after a scroll are added below the existing rows.
        if (isRefresh) {
            adapter.setNewData(list);
            binding.refreshView.finishRefresh();
        } else {
            if (list == null) {
                adapter.getLoadMoreModule().loadMoreFail();
            } else {
                if (list.size() > 0) {
                    adapter.getLoadMoreModule().loadMoreComplete();
                } else {
                    adapter.getLoadMoreModule().loadMoreEnd();
                }
                adapter.addData(list);
            }
        }

    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        isRefresh = true;
        // The flag must be set before the request so the result is treated as a replacement.
        getViewModel().search(cid);
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMore() {
        isRefresh = false;
        // The next page is requested without cid; paging state lives in the view model.
        getViewModel().loadMoreCommunities();
    }


    @Override
    public void initData() {
        super.initData();
        // isRefresh starts true, so the result of this first search replaces the empty list.
        getViewModel().search(cid);
        getViewModel().register(vm.communities, this::handleListResult);
    }

}
