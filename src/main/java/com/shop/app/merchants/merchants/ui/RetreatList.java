/*
 * Shows a paged, filterable list of seller refunds for the status passed in by Retreat. initData
 * reads "status" and "title" and wires pull-to-refresh so that refresh resets page to 0 and both
 * gestures call loadPage. It then starts an autoRefresh. loadPage increments page before posting,
 * and onMessage uses page == 1 to tell a refresh from a load-more, clearing the rows on refresh
 * and appending otherwise. Filters returned by Screen under request code 1, and an OK result from
 * Auditing under code 3, each trigger another refresh.
 */
package com.shop.app.merchants.merchants.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.merchants.adapter.RefundListAdapter;
import app.merchants.api.ApiUrls;
import app.recharge.net.ApiClient;
import app.recharge.net.MessageListener;
import com.shop.app.merchants.R;
import com.shop.app.merchants.merchants.beans.RetreatListBean;

import common.app.mall.BaseActivity;
import common.app.my.view.NoDataView;
import common.app.ui.view.PullToRefreshLayout;
import common.app.ui.view.PullableListView;
import common.app.ui.view.TitleBarView;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 退货列表
 */

public class RetreatList extends BaseActivity implements MessageListener{

    public PullableListView listView;

    public ApiClient presenter;

    public Intent intent;
    public RefundListAdapter adapter;
    /**
     * Passed to the adapter in initData; onMessage clears and appends it, and openRefundDetail
     * reads rows from it by position.
     */
    public List<RetreatListBean.Data> retreatList = new ArrayList<RetreatListBean.Data>();


    public PullToRefreshLayout refreshLayout;
    public TitleBarView titleBar;
    public NoDataView noDataView;

    /**
     * Number of the last page requested; 0 means none yet, so the first loadPage sends page 1.
     */
    public int page = 0;
    /**
     * The five filter fields start as null and are only set from Screen's result; Screen's clear
     * button sends back empty strings rather than nulls.
     */
    public String refundNo;
    public String orderNo;
    public String buyerUsername;
    public String startDate;
    public String endDate;

    /**
     * A null status ends the screen, but the empty string sent by the "all" tile is accepted.
     */
    public String status;

    @Override
    public void initData() {
        super.initData();

        intent = getIntent();
        status = intent.getStringExtra("status");

        if(status == null){
            finish();
            return;
        }
        String title = intent.getStringExtra("title");
        titleBar.setText(title);

        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Resetting to 0 makes loadPage request page 1, which onMessage treats as a
                // refresh that clears the old rows.
                page = 0;
                loadPage();// 刷新
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                loadPage();// 加载更多
            }
        });
        adapter = new RefundListAdapter(this,retreatList);
        listView.setAdapter(adapter);

        presenter = new ApiClient(this);
        presenter.setMessageListener(this);

        setListVisible(true);

        // The first load goes through the refresh listener, so it also starts at page 1.
        refreshLayout.autoRefresh();
    }

    @Override
    public void initView() {
        super.initView();
        titleBar  = (TitleBarView) findViewById(R.id.title_bar);
        titleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                Intent intent = new Intent(RetreatList.this,Screen.class);
                // Request code 1 is matched in onActivityResult to apply the chosen filters.
                startActivityForResult(intent,1);
            }
        });

        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        listView = (PullableListView) findViewById(R.id.list_view);
        noDataView = (NoDataView) findViewById(R.id.no);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    //筛选条件
                    Bundle backbundle = data.getExtras();
                    refundNo = backbundle.getString("refund");
                    orderNo = backbundle.getString("order");
                    buyerUsername = backbundle.getString("username");
                    startDate = backbundle.getString("startdate");
                    endDate = backbundle.getString("enddate");

                    // Refreshing restarts paging from page 1 with the new filters applied.
                    refreshLayout.autoRefresh();
                }
                break;
            // Code 3 is the request used by openRefundDetail; an OK result reloads the list.
            case 3:
                if (resultCode == RESULT_OK) {
                    refreshLayout.autoRefresh();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(R.layout.activity_retreatlist);
    }


    public final void loadPage() {
        // Incremented before the request so the reply handler sees the page that was asked for: a
        // refresh goes 0 to 1, then each load-more goes to 2, 3 and so on.
        page++;
        String[] names = {"role","_search_status","page","_search_refund_no","_search_order_no","_search_buyer_username","_search_w_time__start_date","_search_w_time__end_date"};
        // Values line up by index with names; role is fixed to seller, and unset filters stay
        // null.
        String[] values = {"seller",status,page+"",refundNo,orderNo,buyerUsername,startDate,endDate};

        presenter.postJson(ApiUrls.REFUND_LIST,presenter.buildArgs(names,values),false,1);
    }

    public void openRefundDetail(int position) {
        Intent intent = new Intent(this, Auditing.class);
        // position indexes retreatList, so it has to refer to a row in the current list.
        intent.putExtra("refundid", retreatList.get(position).getRefund_no());
        intent.putExtra("type", retreatList.get(position).getRefund_no());
        startActivityForResult(intent, 3);
    }


    /**
     * 控制是否有list显示
     */

    public final void setListVisible(boolean b) {
        if (b) {
            refreshLayout.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
        } else {
            refreshLayout.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onMessage(int what, String message) {
        if (1 == what) {
            if (!TextUtils.isEmpty(message)) {

                RetreatListBean retreatListBean = presenter.getGson().fromJson(
                        message,new TypeToken<RetreatListBean>(){}.getType());

                // page is 1 only after a refresh, because refresh resets it to 0 before loadPage
                // runs.
                if (1 == page) {
                    retreatList.clear();
                    refreshLayout.refreshFinish(0);
                } else {
                    refreshLayout.loadMoreFinish(0);
                    // An empty load-more reply only shows the no-more-data message; the rows
                    // already shown are kept.
                    if (retreatListBean.getList().getData().size() == 0) {
                        showMessage("暂无更多数据！");
                    }
                }

                if (retreatListBean.getList().getData().size() > 0) {
                    retreatList.addAll(retreatListBean.getList().getData());
                    adapter.notifyDataSetChanged();
                }

                // Visibility is worked out from the whole list; for example, an empty first page
                // hides the pull layout and shows the no-data view.
                if (retreatList.size() == 0) {
                    setListVisible(false);
                } else {
                    setListVisible(true);
                }

            } else {
                // 根据调用时输入的加载或刷新方法，对刷新或加载结果做出相应处理
                page--;
                // With an empty body the handler can't tell whether a refresh or a load-more was
                // pending, so both are finished with 1; page was stepped back first, so the next
                // request asks for the same page again.
                refreshLayout.refreshFinish(1);
                refreshLayout.loadMoreFinish(1);
            }
        }
    }
}
