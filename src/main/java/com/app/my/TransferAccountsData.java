/*
 * Shows a paged list of transfer records with pull-to-refresh and load-more. All loads go through
 * loadRecords, which reads the shared page counter, appends results to the records list backing
 * the adapter, and ends the refresh or load-more animation that started it. A refresh resets page
 * to 1 and replaces the list, while a load-more advances page first and steps it back if nothing
 * new arrives. The empty view is shown only after the first load returns no records.
 */
package com.app.my;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.app.pojo.TransferFeeBean;
import com.iBookStar.R;

import common.app.mall.BaseActivity;
import common.app.ui.view.PullToRefreshLayout;
import common.app.ui.view.TitleBarView;

import app.wallet.api.WalletManager;
import app.wallet.ui.adapter.RecordAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述: 转账记录
 */
public class TransferAccountsData extends BaseActivity implements View.OnClickListener {
    private TitleBarView titleBar;
    private PullToRefreshLayout refreshLayout;
    private ListView listView;
    private List<TransferFeeBean.Recode> records = new ArrayList<>();
    private RecordAdapter recordAdapter;
    /**
     * Read from the launching intent's extras when there are any; it stays null when the screen is
     * opened without extras.
     */
    private ArrayList<Wallet.WalletItem> walletItems;
    private WalletManager transferApi = WalletManager.getInstance();
    private int page = 1;
    private View emptyView = null;
    private View dataView = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(com.cytetro.app.R.layout.activity_transferaccountsdata);
    }

    @Override
    public void initData() {
        super.initData();
        if (getIntent().getExtras() != null) {
            walletItems = getIntent().getExtras().getParcelableArrayList("walletItems");
        }
        titleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarListener() {
            @Override
            public void onRightClick() {}

            @Override
            public void onBackClick() {
                finish();
            }
        });

        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // A refresh always restarts from the first page; records are cleared only once the
                // new page actually returns data.
                page = 1;
                loadRecords(pullToRefreshLayout, null);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // The counter advances before the request, and loadRecords undoes this if the page
                // brings no records.
                page++;
                loadRecords(null, pullToRefreshLayout);
            }
        });

        // The first load passes neither layout, so only it can show the empty view.
        loadRecords(null, null);
        recordAdapter = new RecordAdapter(this, records);
        listView.setAdapter(recordAdapter);
    }

    @Override
    public void initView() {
        super.initView();
        titleBar = (TitleBarView) findViewById(R.id.title_bar);
        refreshLayout = (PullToRefreshLayout) findViewById(com.cytetro.app.R.id.refresh_view);
        listView = (ListView) findViewById(com.cytetro.app.R.id.list_view);
        emptyView = findViewById(com.cytetro.app.R.id.nodata);
        dataView = findViewById(com.cytetro.app.R.id.data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }


    /**
     * push is the layout when refreshing and pull when loading more; the first load passes
     * neither. A null response skips every step, including the finish calls.
     */
    private void loadRecords(final PullToRefreshLayout push, final PullToRefreshLayout pull) {
        transferApi.getTransferRecord(String.valueOf(page), down -> {
            boolean loaded = false;
            if (down != null) {
                if (down.isSuccess()) {
                    TransferFeeBean.TransferRecord data = down.getData();

                    if (data != null) {

                        List<TransferFeeBean.Recode> newRecords = data.list.getData();
                        if (newRecords != null && newRecords.size() > 0) {
                            // page follows the server's current page only when records came back.
                            // An empty response leaves the counter as it was set before the
                            // request, and a load-more without records steps it back below.
                            page = data.list.getCurrent_page();
                            if (push != null) {
                                // Only a refresh clears the list, so load-more results are
                                // appended after the existing records.
                                records.clear();
                            }
                            records.addAll(newRecords);
                            recordAdapter.notifyDataSetChanged();
                            loaded = true;
                        }
                    }
                } else {
                    showToast(down.getInfo());
                }

                // Stays true only when neither layout was passed, that is, for the first load.
                boolean mayBeEmpty = true;
                if (push != null) {
                    mayBeEmpty = false;
                    push.refreshFinish(0);
                }

                if (pull != null) {
                    mayBeEmpty = false;
                    // If the list is still empty after a load-more, a toast is shown.
                    if(records.size()==0){
                        showToast(getString(com.cytetro.app.R.string.wallet_change_result));
                    }
                    // With page 2, onLoadMore raises it to 3; if page 3 returns nothing it goes
                    // back to 2, so the next load-more asks for 3 again.
                    if (!loaded) {
                        page--;
                    }
                    pull.loadMoreFinish(0);
                }

                // Any later load, or any load that leaves records in the list, hides the empty
                // view and shows the data view.
                if (mayBeEmpty && records.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    dataView.setVisibility(View.VISIBLE);
                }
            }
        });

    }

}
