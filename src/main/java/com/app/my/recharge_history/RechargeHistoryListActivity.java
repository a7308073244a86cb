/*
 * Lists the user's recharge history with pull-to-refresh and load-more paging. initView finds the
 * views and picks the title from the "type" extra; initData installs the pull handlers and makes
 * the first request. The two layout arguments of requestHistory tell its callback what started the
 * call: the first means a refresh, the second a load-more, and neither means the initial load. The
 * callback merges rows into records, the list shared with the adapter, and corrects page when a
 * load-more brings nothing.
 */
package com.app.my.recharge_history;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.app.my.Wallet;
import com.iBookStar.R;

import common.app.mall.BaseActivity;
import common.app.pojo.MoneyRechargeHistoryBean;
import common.app.pojo.RechargeWay;
import common.app.ui.view.PullToRefreshLayout;
import common.app.ui.view.TitleBarView;

import app.wallet.api.WalletManager;

import java.util.ArrayList;
import java.util.List;

public class RechargeHistoryListActivity extends BaseActivity {

    public TitleBarView titleBar;
    public PullToRefreshLayout refreshLayout;
    public ListView listView;
    public RechargeHistoryLilstAdapter adapter;
    public List<MoneyRechargeHistoryBean> records = new ArrayList<>();
    public WalletManager rechargeHistoryApi = WalletManager.getInstance();
    /**
     * 1-based page counter: reset before a refresh, incremented before a load-more, replaced by
     * the server's page on success, and decremented when a load-more yields nothing.
     */
    public int page = 1;
    public View emptyView = null;
    public View dataView = null;
    public int type;
    public ArrayList<Wallet.WalletItem> walletItems;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(com.cytetro.app.R.layout.activity_rechager_history_list);
    }

    @Override
    public void initView() {
        super.initView();
        titleBar = findViewById(R.id.title_bar);
        refreshLayout = findViewById(com.cytetro.app.R.id.refresh_view);
        listView = findViewById(com.cytetro.app.R.id.list_view);
        emptyView = findViewById(com.cytetro.app.R.id.nodata);
        dataView = findViewById(com.cytetro.app.R.id.data);
        type = getIntent().getIntExtra("type", 0);
        // Type 1 sets the alternative title; any other value, including the default 0 when the
        // extra is absent, keeps the layout's title.
        if (type == 1) {
            titleBar.setText(getString(com.cytetro.app.R.string.goumaijilu));
        }
    }

    @Override
    public void initData() {
        super.initData();
        if (getIntent().getExtras() != null) {
            walletItems = getIntent().getExtras().getParcelableArrayList("walletItems");
        }
        titleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarListener() {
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
                page = 1;
                requestHistory(pullToRefreshLayout, null);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                page++;
                requestHistory(null, pullToRefreshLayout);
            }
        });
        requestHistory(null, null);
        adapter = new RechargeHistoryLilstAdapter(this, records);
        listView.setAdapter(adapter);
    }

    public final void requestHistory(PullToRefreshLayout firstLayout, PullToRefreshLayout lastLayout) {
        rechargeHistoryApi.getRechargeHistory(page + "", result -> {
            if (result != null) {
                boolean isEmpty = true;
                boolean loaded = false;
                if (result.isSuccess()) {
                    RechargeWay.RechargeHistory pager = result.getData();
                    if (pager != null) {
                        List<MoneyRechargeHistoryBean> data = pager.list.getData();
                        if (data != null && data.size() > 0) {
                            // Uses the page number the server reports instead of the local
                            // counter.
                            page = pager.list.getCurrent_page();
                            // Old rows are dropped only when a refresh returned new rows, so a
                            // refresh that fails or comes back empty keeps the previous list.
                            if (firstLayout != null) {
                                records.clear();
                            }
                            records.addAll(data);
                            adapter.notifyDataSetChanged();
                            loaded = true;
                        }
                    }
                } else {
                    showToast(result.getInfo());
                }
                if (firstLayout != null) {
                    firstLayout.refreshFinish(0);
                    isEmpty = false;
                }
                if (lastLayout != null) {
                    // Undoes the increment from onLoadMore. For example, a load-more from page 2
                    // to 3 that returns no rows sets page back to 2, so the next pull asks for
                    // page 3 again.
                    if (!loaded) {
                        page--;
                    }
                    // The no-more-data toast appears for any load-more whose response carries no
                    // rows.
                    if (result.getData() == null || result.getData().list == null || result.getData().list.getData() == null || result.getData().list.getData().size() == 0) {
                        showToast(getString(com.cytetro.app.R.string.wallet_change_result));
                    }
                    lastLayout.loadmoreFinish(0);
                    isEmpty = false;
                }
                // isEmpty stays true only on the initial load, so the empty view shows only when
                // that first request leaves records empty; in every other case the data view is
                // shown.
                if (isEmpty && records.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    dataView.setVisibility(View.VISIBLE);
                }

            } else if (lastLayout != null) {
                // A null result on a load-more also undoes the increment.
                page--;
            }
        });
    }
}
