/*
 * Shows the paged list of users invited by the current user, with pull-to-refresh and load-more.
 * Each gesture sets isRefresh before asking the view model for the first page or the next page.
 * handleListResult reads that flag to replace or append. The first page is requested in initData
 * while isRefresh is still true, so it replaces the empty list.
 */
package com.cytetro.app.my.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.cytetro.app.R;
import com.cytetro.app.entity.RFInviteListEntity;
import com.cytetro.app.my.adapter.RFInviteListAdapter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import common.app.mvvm.base.BaseActivity;

import app.ui.binding.InviteListBinding;
import module.feature.main.my.viewmodel.InviteListViewModel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import statusbar.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc: 我邀请的用户
 */
public class RFMyInviteListActivity extends BaseActivity<InviteListViewModel> implements OnRefreshListener, OnLoadMoreListener {
    public InviteListBinding binding;
    //RecyclerView适配器
    public RFInviteListAdapter adapter;
    //RecyclerView控制
    public boolean isRefresh = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The binding is created and set as content before super.onCreate, so it exists when the
        // base class's onCreate runs.
        binding = InviteListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView(@Nullable View contentView) {
        super.initView(contentView);
        //沉浸栏
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP_MR1) {
            StatusBarUtils.setTransparent(this);
            int statusHeight = StatusBarUtils.getStatusBarHeight(this);
            // On every API level except 22, the status bar is made transparent and the top view is
            // padded by its height.
            binding.topView.setPadding(0, statusHeight, 0, 0);
        }
        //顶部刷新
        ClassicsHeader headerView = new ClassicsHeader(this);
        // The refresh header gets a transparent background and theme-colored text and icon.
        headerView.setPrimaryColors(getResources().getColor(R.color.transparent), getResources().getColor(R.color.default_theme_color));
        binding.refreshLayout.setRefreshHeader(headerView);
        //列表刷新控制
        binding.refreshLayout.setOnRefreshListener(this);
        //RecyclerView 列表数据
        adapter = new RFInviteListAdapter(new ArrayList<>());
        RecyclerView recyclerView = binding.list;
        adapter.getLoadMoreModule().setOnLoadMoreListener(this);
        // This view is shown whenever the adapter holds no rows.
        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.has_no_data, recyclerView, false));
        // With a preload number of 3, the next page is requested when the list is scrolled to
        // within three items of its end.
        adapter.getLoadMoreModule().setPreLoadNumber(3);
        adapter.getLoadMoreModule().setEnableLoadMore(true);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 加载列表数据
     */
    public final void handleListResult(List<RFInviteListEntity> list) {
        // On refresh, the list replaces every row and the refresh animation stops. On load-more,
        // null marks failure, an empty list marks the end of data, and a non-empty list completes
        // the page and is appended. For example, 10 rows on a first-page reload replace the old
        // rows, while 10 rows after scrolling are appended.
        if (isRefresh) {
            adapter.setNewData(list);
            binding.refreshLayout.finishRefresh();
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
        // The flag is set before the request so the result replaces rows instead of being
        // appended.
        getViewModel().loadFirstPage();
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMore() {
        isRefresh = false;
        // The next page comes from paging state kept in the view model.
        getViewModel().loadMore();
    }


    @Override
    public void initData() {
        super.initData();
        // isRefresh starts true, so this first page is handled as a replacement.
        getViewModel().loadFirstPage();
        getViewModel().register(vm.inviteList, this::handleListResult);
    }
}
