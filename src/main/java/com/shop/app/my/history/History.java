/*
 * Shows the user's browsing history as a paged, pull-to-refresh list with a selectable delete
 * mode. initData wires the title bar, empty-state view, refresh layout, adapter and select-all
 * box, then registers observeHistory and starts an auto refresh. Every list load goes through
 * requestPage, which bumps page and clears canRequest until the history_list branch of the
 * observer, or a failure, sets it back. The products list is shared with HistoryAdapter, so each
 * change to it is followed by notifyDataSetChanged, and the per-row check flags drive both the
 * select-all box and which ids the delete button sends.
 */
package com.shop.app.my.history;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.shop.app.R;
import com.shop.app.my.beans.HistoryproductsBean;
import com.shop.app.my.beans.HistoryproductsBean_data;

import common.app.mvvm.base.BaseActivity;
import common.app.my.view.NoDataView;
import common.app.ui.view.PullToRefreshLayout;
import common.app.ui.view.TitleBarView;

import app.adapter.HistoryAdapter;
import app.goods.vm.GoodsViewModel;

import app.core.EventBus;
import app.data.repository.RequestResult;
import app.core.ui.ToastUtil;
import app.ui.area.IntBox;

import java.util.ArrayList;
import java.util.List;

/**
 * 浏览历史界面
 *
 */
public class History extends BaseActivity<GoodsViewModel> implements View.OnClickListener {

    public TitleBarView titleBar;
    public common.app.ui.view.PullToRefreshLayout refreshLayout;
    public ListView listView;
    /**
     * The same list instance is handed to HistoryAdapter, so it must be changed in place, never
     * replaced.
     */
    public List<com.shop.app.my.beans.HistoryproductsBean_data> products = new ArrayList<>();
    public HistoryAdapter adapter;
    public LinearLayout bottomLayout;
    public CheckBox checkAll;
    /**
     * True means the bottom bar is hidden and rows are not checkable; toggleEditMode flips it, so
     * it is the opposite of whether editing is showing.
     */
    public boolean editMode = true;
    public common.app.my.view.NoDataView noDataView;
    public View contentView;
    /**
     * Last page asked for; 0 before any request, so requestPage makes the first request page 1.
     */
    public int page = 0;
    /**
     * Cleared while a list request is pending so that overlapping refresh and load-more pulls
     * cannot advance page twice.
     */
    public boolean canRequest = true;
    /**
     * Set by the empty view's left button and consumed in onResume to reload from page 1.
     */
    public boolean needReload = false;

    /**
     * Marks every row checked and syncs the select-all box; used when that box is clicked into the
     * checked state.
     */
    public final void checkAll() {
        int num = products.size();
        for (int i = 0; i < num; i++) {
            products.get(i).setCheck(true);
        }
        adapter.notifyDataSetChanged();
        checkAll.setChecked(true);
    }

    public final void uncheckAll() {
        int size = products.size();
        for (int i = 0; i < size; i++) {
            products.get(i).setCheck(false);
        }
        adapter.notifyDataSetChanged();
        checkAll.setChecked(false);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_history;
    }

    @Override
    public void initData() {
        super.initData();
        titleBar.setOnTitleBarClickListener(new TitleBarView.OnTitleBarClickListener() {
            @Override
            public void onRightClick() {
                toggleEditMode();
            }

            @Override
            public void onBackClick() {
                finish();
            }
        });
        noDataView.setOnNodataViewClickListener(new NoDataView.OnNodataViewClickListener() {
            @Override
            public void onLeftClick() {
                // Flags a reload for onResume, then posts IntBox(17) on the shared event bus and
                // closes the screen.
                needReload = true;
                EventBus.getInstance().post(new IntBox(17));
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });
        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout view) {
                // Resetting to 0 makes requestPage ask for page 1, which the observer treats as a
                // refresh that clears the list.
                page = 0;
                requestPage();
            }

            // Leaves page as it is so requestPage asks for the next one; nothing is sent while
            // canRequest is false.
            @Override
            public void onLoadMore(PullToRefreshLayout view) {
                // loading more
                requestPage();
            }
        });
        adapter = new HistoryAdapter(this, products);
        listView.setAdapter(adapter);
        adapter.setCheckedListener(new HistoryAdapter.CheckedListener() {

            @Override
            public void onCheckChanged() {
                // Counts checked rows and checks the box only when all are checked, e.g. 3 of 3
                // gives checked and 2 of 3 unchecked; an empty list counts as 0 of 0, so it ends
                // up checked.
                int num = 0;
                for (int i = 0; i < products.size(); i++) {
                    if (products.get(i).isCheck()) {
                        num++;
                    }
                }
                if (num == products.size()) {
                    checkAll.setChecked(true);
                } else {
                    checkAll.setChecked(false);
                }
                //刷新数据
                adapter.notifyDataSetChanged();
            }
        });
        checkAll.setOnClickListener(this);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItemPos, int visibleItemCount, int totalItemCount) {
            }
        });
        // The observer is registered before autoRefresh so it is in place for the result of the
        // first load.
        observeHistory();
        refreshLayout.autoRefresh();
    }

    /**
     * 监听浏览历史的请求结果
     */
    public void observeHistory() {
        getViewModel().getResults().observe(this,
                // 一旦数据发生变化，以下方法就会被触发更新
                new Observer<RequestResult>() {
                    @Override
                    public void onChanged(@Nullable RequestResult result) {
                        // handle data here
                        // 根据返回的结果，设置Activity内控件状态
                        if (result.code == 1) {
                            // Success without data: page-- undoes the increment from requestPage
                            // so the same page is asked for again, and both pull indicators end
                            // with status 1.
                            if (result.data == null) {
                                page--;
                                canRequest = true;
                                refreshLayout.refreshFinish(1);
                                refreshLayout.loadMoreFinish(1);
                                return;
                            }
                            // 处理数据
                            if (result.message.equals("history_list")) {
                                canRequest = true;
                                HistoryproductsBean bean = (HistoryproductsBean) result.data;
                                List<HistoryproductsBean_data> listData = bean.getList().getData();
                                // Page 1 means a fresh load: the old rows are cleared and content
                                // or empty view is chosen by whether this page has rows; later
                                // pages only end the load-more indicator and append.
                                if (page == 1) {
                                    // refresh
                                    refreshLayout.refreshFinish(0);
                                    products.clear();
                                    if (listData.size() > 0) {
                                        showContent(true);
                                    } else {
                                        showContent(false);
                                    }
                                } else {
                                    refreshLayout.loadMoreFinish(0);
                                }
                                if (listData.size() > 0) {
                                    products.addAll(listData);
                                    adapter.notifyDataSetChanged();
                                    // New rows were appended after any earlier selection, so the
                                    // select-all box is cleared.
                                    checkAll.setChecked(false);
                                }
                            } else if (result.message.equals("delhistory_byid")) {
                                //删除浏览历史
                                for (int i = 0; i < products.size(); i++) {
                                    com.shop.app.my.beans.HistoryproductsBean_data data = products.get(i);
                                    if (data.isCheck()) {
                                        products.remove(i);
                                        i--;
                                    }
                                }
                                // If every row was deleted, the list is reloaded from page 1.
                                if (products.size() < 1) {
                                    page = 0;
                                    requestPage();
                                }
                                // Posts IntBox(11) and leaves edit mode, which also unchecks every
                                // remaining row.
                                EventBus.getInstance().post(new IntBox(11));
                                toggleEditMode();
                            }
                        } else {
                            // A failed list request rolls back page and re-enables requests like
                            // the null-data case; every failure shows result.info.
                            if (result.message.equals("history_list")) {
                                page--;
                                canRequest = true;
                                refreshLayout.refreshFinish(1);
                                refreshLayout.loadMoreFinish(1);
                            }
                            ToastUtil.showShortToast(result.info);
                        }
                    }
                });
    }

    @Override
    public void initView(@Nullable View rootView) {
        super.initView(rootView);
        titleBar = (TitleBarView) findViewById(R.id.title_bar);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        listView = (ListView) findViewById(R.id.list_view);
        bottomLayout = (LinearLayout) findViewById(R.id.btm);
        checkAll = (CheckBox) findViewById(R.id.all);
        contentView = findViewById(R.id.yes);
        noDataView = (NoDataView) findViewById(R.id.no);
        // Delete and quxiao share onClick with the select-all box through this activity.
        findViewById(R.id.delete).setOnClickListener(this);
        findViewById(R.id.quxiao).setOnClickListener(this);
    }

    /**
     * Entering edit shows the bottom bar and makes rows checkable, leaving hides it; both paths
     * uncheck all rows so no selection carries across.
     */
    public final void toggleEditMode() {
        if (editMode) {
            bottomLayout.setVisibility(View.VISIBLE);
            adapter.setCheckable(true);
            uncheckAll();
            editMode = false;
        } else {
            bottomLayout.setVisibility(View.GONE);
            adapter.setCheckable(false);
            uncheckAll();
            editMode = true;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The CheckBox has already toggled when onClick runs, so isChecked is the new state, which
        // is then applied to all rows.
        if (id == R.id.all) {
            if (checkAll.isChecked()) {
                checkAll();
            } else {
                uncheckAll();
            }
        } else if (id == R.id.quxiao) {
            toggleEditMode();
        } else if (id == R.id.delete) {
            // Builds a comma-separated id list of checked rows; e.g. checked ids 5 and 9 give
            // "5,9," which is trimmed to "5,9" before being passed to addFootprint; with nothing
            // checked a toast asks the user to pick items.
            int size = products.size();
            String _ids = "";
            for (int i = 0; i < size; i++) {
                HistoryproductsBean_data beanData = products.get(i);
                if (beanData.isCheck()) {
                    if ("0".equals(beanData.getType())) {
                        _ids = _ids + beanData.getId() + ",";
                    } else {
                        _ids = _ids + beanData.getId() + ",";
                    }
                }
            }
            if (_ids.length() > 0) {
                _ids = _ids.substring(0, _ids.length() - 1);
                getViewModel().addFootprint(_ids);
            } else {
                ToastUtil.showShortToast("请选择要删除的商品!!");
            }
        }
    }

    /**
     * Only runs when no list request is pending; the incremented page is sent as a string, and the
     * history_list branch of observeHistory is what sets canRequest again.
     */
    public final void requestPage() {
        if (canRequest) {
            page++;
            getViewModel().removeFootprint("" + page);
            canRequest = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared first so one reload happens per request for it.
        if (needReload) {
            needReload = false;
            page = 0;
            requestPage();
        }
    }

    /**
     * Switches between the list and the empty view; exactly one of the two is visible after each
     * call.
     */
    public final void showContent(boolean hasData) {
        // 显示内容
        if (hasData) {
            contentView.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
        } else {
            // 显示无数据内容
            contentView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        }
    }
}
