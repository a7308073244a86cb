/*
 * Screen that lists freight cost reductions page by page, with pull-to-refresh, load-more, opening
 * an item for editing and removing an item. Each request goes through the view model, and the
 * results come back to three observers registered in initData: the page observer fills the list,
 * the single-item observer opens the editor, and the submit observer removes a row. The page
 * number is shared by the request method and the page observer, which uses it to decide between
 * replacing the list and appending to it. initView must run before initData, because initData uses
 * the views found there.
 */
package com.shop.app.merchants.merchants.ui.logisticscost;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.shop.app.merchants.R;
import com.shop.app.merchants.merchants.beans.LogisticsCostListBean;
import com.shop.app.merchants.merchants.ui.addlogisticscost.AddLogisticsCost;

import common.app.base.model.http.bean.PageData;
import common.app.mvvm.base.BaseActivity;
import common.app.my.view.NoDataView;
import common.app.ui.view.PullToRefreshLayout;
import common.app.ui.view.TitleBarView;

import app.merchants.adapter.LogisticsCostAdapter;
import app.merchant.logisticscost.LogisticsCostListViewModel;

import base.common.ui.listener.CommodityActionListener;

import app.network.manager.HttpManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 物流费用减免
 */
public class LogisticsCost extends BaseActivity<LogisticsCostListViewModel> implements View.OnClickListener {
    private TitleBarView titleBar;
    private PullToRefreshLayout refreshLayout;
    private ListView listView;
    private LogisticsCostAdapter adapter;
    private Intent intent;
    private Button okButton;
    private LinearLayout editLayout;
    private NoDataView noDataView;

    /**
     * True means the next toggle enters manage mode. toggleEditMode passes this value to the
     * adapter before flipping it.
     */
    private boolean editMode = true;

    /**
     * 减免费用列表
     */
    private List<LogisticsCostListBean> logisticsCostList = new ArrayList<>();

    //初始页码
    private int page = 1;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_logisticscost;
    }

    @Override
    public void initView(@Nullable View parentView) {
        super.initView(parentView);
        titleBar = findViewById(R.id.title_bar);
        listView = findViewById(R.id.list_view);
        refreshLayout = findViewById(R.id.refresh_view);
        findViewById(R.id.add).setOnClickListener(this);
        findViewById(R.id.guanli).setOnClickListener(this);
        okButton = findViewById(R.id.ok);
        editLayout = findViewById(R.id.edit);
        noDataView = findViewById(R.id.no);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is used both for adding and for editing, so an OK result from either
        // screen reloads the list from the first page.
        if (resultCode == RESULT_OK && requestCode == 1) {
            // Resetting to 1 makes the page observer clear the list instead of appending the
            // reloaded rows.
            page = 1;
            loadFirstPage();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.add) {
            //添加
            intent = new Intent(this, AddLogisticsCost.class);
            startActivityForResult(intent, 1);
        } else if (id == R.id.guanli) {
            //管理操作
            toggleEditMode();
        } else if (id == R.id.ok) {
            //完成
            toggleEditMode();
        }
    }

    @Override
    public void initData() {
        super.initData();
        //初始化监听
        okButton.setOnClickListener(this);
        titleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });
        //初始化下拉刷新
        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // With page 1, the observer finishes the refresh state and replaces the list
                // contents.
                page = 1;
                loadFirstPage();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // The page is raised before the request is sent. If the response is null, the
                // observer lowers it again: for example, page 2 becomes 3, the load fails, and the
                // page goes back to 2.
                page++;
                loadFirstPage();
            }
        });
        //初始化适配器
        adapter = new LogisticsCostAdapter(this, logisticsCostList);
        adapter.setListener(new CommodityActionListener() {
            @Override
            public void onEdit(int position) {
                // Only the single item is fetched by id here. Opening AddLogisticsCost happens
                // later, in the costListItem observer.
                requestDelete(position);
            }

            @Override
            public void onSelect(int position) {

            }

            @Override
            public void onDelete(int position) {
                //使用成员变量记录正在被设置的position
                selectedPosition = position;
                requestStatusUpdate(selectedPosition);
            }
        });
        listView.setAdapter(adapter);
        //监听减免费用列表数据变化
        getViewModel().observeData(getViewModel().costListPage, new Observer<PageData<LogisticsCostListBean>>() {
            @Override
            public void onChanged(@Nullable PageData<LogisticsCostListBean> data) {
                if (data != null) {
                    // Page 1 responses replace the list, and later pages are appended. Each branch
                    // ends whichever pull state, refresh or load-more, is pending.
                    if (1 == page) {
                        //重置PULL状态
                        refreshLayout.refreshFinish(0);
                        logisticsCostList.clear();
                    } else {
                        //完成正在加载的情况
                        refreshLayout.loadMoreFinish(0);
                    }

                    // A response whose data list is null still runs the empty-state check, so page
                    // 1 with no data shows the no-data view.
                    if (null != data.getData()) {
                        logisticsCostList.addAll(data.getData());
                    }
                    // setEmptyState(false) hides the refresh layout and shows the no-data view.
                    if (0 == logisticsCostList.size()) {
                        setEmptyState(false);
                    } else {
                        setEmptyState(true);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    //页数恢复
                    if (page > 1) {
                        page--;
                    }
                    //数据刷新失败
                    refreshLayout.refreshFinish(1);
                    //完成正在加载的情况
                    refreshLayout.loadMoreFinish(1);
                }
            }
        });
        //监听提交的数据是否成功
        getViewModel().observeData(getViewModel().submitResult, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean flag) {
                if (flag) {
                    // The row is removed locally at the stored position, without reloading the
                    // page from the server.
                    logisticsCostList.remove(selectedPosition);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        //监听获取单个减免费用是否成功
        getViewModel().observeData(getViewModel().costListItem, new Observer<LogisticsCostListBean>() {
            @Override
            public void onChanged(@Nullable LogisticsCostListBean data) {
                if (null != data) {
                    intent = new Intent(LogisticsCost.this, AddLogisticsCost.class);
                    // The whole fetched bean is passed to the editor under the "freightId" key.
                    intent.putExtra("freightId", data);
                    startActivityForResult(intent, 1);
                }
            }
        });
        //加载数据
        loadFirstPage();
    }

    /**
     * 正在被操作的条目 position 索引
     */
    private int selectedPosition;

    /**
     * 提交选中条目的 id，成功后从列表中移除
     */
    private void requestStatusUpdate(int selectedPosition) {
        String[] keys = {"id"};
        // The position must be a valid index into the current list, otherwise get throws.
        String[] values = {logisticsCostList.get(selectedPosition).getId()};
        Map<String, String> map = HttpManager.getInstance().arraysToMap(keys, values);
        getViewModel().submitCostList(map);
    }

    /**
     * 加载当前页的减免费用列表
     */
    private void loadFirstPage() {
        //发送请求操作
        String[] keys = {"page"};
        // The page number is sent as a string parameter.
        String[] values = {String.valueOf(page)};
        Map<String, String> map = HttpManager.getInstance().arraysToMap(keys, values);
        getViewModel().loadCostListPage(map);
    }

    /**
     * 按 id 获取单个减免费用，获取成功后进入编辑页面
     */
    private void requestDelete(int position) {
        String[] keys = {"id"};
        String[] values = {logisticsCostList.get(position).getId()};
        Map<String, String> map = HttpManager.getInstance().arraysToMap(keys, values);
        getViewModel().loadCostListItem(map);
    }

    /**
     * 切换管理状态
     */
    private void toggleEditMode() {
        // The adapter gets the value from before the flip. The first call passes true, shows the
        // OK button and hides the edit layout, and the next call reverses this.
        adapter.setEditMode(editMode);
        if (editMode) {
            //切换为完成按钮
            okButton.setVisibility(View.VISIBLE);
            editLayout.setVisibility(View.GONE);
            editMode = false;
        } else {
            editLayout.setVisibility(View.VISIBLE);
            okButton.setVisibility(View.GONE);
            editMode = true;
        }
    }

    /**
     * 控制列表和无数据页面状态
     */
    private void setEmptyState(boolean flag) {
        // True means the list has rows: the list is shown and the no-data view hidden.
        if (flag) {
            refreshLayout.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
        } else {
            refreshLayout.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        }
    }
}
