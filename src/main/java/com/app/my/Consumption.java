/*
 * Shows a paged transaction history for one wallet, chosen by the "wallet_type" intent extra, with
 * pull-to-refresh, load-more and a filter by trade type. initView binds the views and creates the
 * progress dialog. initData then wires the title bar and the refresh listeners and starts the
 * first load. Every load goes through loadHistory, which shares the page counter, historyList,
 * tradeTypes and tradeTypeKey with the listeners and the filter dialog. The filter dialog offers
 * the trade types from the last successful response, and picking one resets paging and reloads
 * from page 1.
 */
package com.app.my;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.app.pojo.WalletHistory;
import com.cytetro.app.R;

import common.app.mall.BaseActivity;
import common.app.pojo.ResultList;
import common.app.ui.view.PullToRefreshLayout;
import common.app.ui.view.TitleBarView;

import app.wallet.api.WalletManager;
import com.wallet.ui.adapter.TradeTypeAdapter;
import app.friendcircle.adapter.WalletHistoryAdapter;

import statusbar.StatusBarUtils;
import app.core.popup.SimpleDialog;
import app.dialog3.ProgressDialog2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Consumption extends BaseActivity implements View.OnClickListener {
    public TitleBarView titleBar;
    public PullToRefreshLayout refreshLayout;
    public ListView listView;
    /**
     * Rows shown by the adapter. The same list instance is handed to WalletHistoryAdapter, so it
     * is cleared and appended in place, never replaced.
     */
    public List<WalletHistory.History> historyList = new ArrayList<>();
    public WalletHistoryAdapter adapter;
    public String walletType = null;
    /**
     * Trade type key sent as the "leixing" parameter. It is null until a type is picked in the
     * filter dialog, and it is sent as an empty string while null.
     */
    public String tradeTypeKey = null;
    public String walletTitle = null;
    public LinearLayout topLayout;
    public ProgressDialog2 waitDialog;
    public View noDataView = null;
    public View dataView = null;
    /**
     * Filter choices, rebuilt from the trade_type map of each successful response whose map is
     * non-empty.
     */
    public List<WalletHistory.TradeType> tradeTypes = new ArrayList<>();

    /**
     * Page to request next. Pull-to-refresh and the filter reset it to 1, load-more increments it
     * first, and a successful response overwrites it with the server's current page.
     */
    public int page = 1;

    public WalletManager historyApi = WalletManager.getInstance();

    @Override
    public void initData() {
        super.initData();
        // Without a wallet type there is nothing to query, so the screen closes before any
        // listener is set or any request is sent.
        walletType = getIntent().getStringExtra("wallet_type");
        if (TextUtils.isEmpty(walletType)) {
            finish();
            return;
        }
        walletTitle = getIntent().getStringExtra("wallet_title");
        if (null != walletTitle) {
            // The title is the wallet title followed by a fixed suffix string; when the extra is
            // absent, the layout's own title stays.
            titleBar.setText(walletTitle+getString(R.string.shoukuanjilu));
        }
        titleBar.setRightText(getString(R.string.wallet_history_filter));
        titleBar.setRightTextColor(getResources().getColor(R.color.default_stress_color));
        titleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                showFilterDialog();
            }
        });
        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(final PullToRefreshLayout layout) {
                page = 1;
                loadHistory(false, layout, null);
            }

            @Override
            public void onLoadMore(final PullToRefreshLayout layout) {
                // Incremented before loading; loadHistory steps it back if this request fails.
                page++;
                loadHistory(false, null, layout);
            }
        });
        // Passing needProgress as true makes the response replace historyList even though no
        // refresh view is given.
        loadHistory(true, null, null);
        adapter = new WalletHistoryAdapter(this, historyList);
        listView.setAdapter(adapter);
    }

    @Override
    public void initView() {
        super.initView();
        titleBar = (TitleBarView) findViewById(R.id.title_bar);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        listView = (ListView) findViewById(R.id.list_view);
        topLayout = (LinearLayout) findViewById(R.id.top);
        // 沉浸状态栏
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP_MR1) {
            StatusBarUtils.setTransparent(this);
            topLayout.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        }
        noDataView = (View) findViewById(R.id.nodata);
        dataView = (View) findViewById(R.id.data);
        waitDialog = new ProgressDialog2(this, getResources().getString(R.string.hold_on));
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(R.layout.activity_consumption);
    }

    /**
     * Builds a request map from parallel arrays. Null arrays, different lengths or zero length
     * give an empty map, and a null or empty value is stored as an empty string. For keys
     * {"leixing","page"} with values {null,"2"}, the result maps "leixing" to an empty string and
     * "page" to "2".
     */
    public Map buildParams(String[] keys, String[] values) {
        Map params = new HashMap();
        if (keys != null && values != null && keys.length == values.length && keys.length > 0) {
            int len = keys.length;
            for (int i = 0; i < len; i++) {
                if (!TextUtils.isEmpty(values[i])) {
                    params.put(keys[i], values[i]);
                } else {
                    params.put(keys[i], "");
                }
            }
        }
        return params;
    }

    /**
     * Requests one page of history and, in the callback, updates the list and the data or empty
     * views. The refresh and load-more layouts show which gesture started the call, and each one
     * is finished when given. With neither, the call is a full reload and the progress dialog is
     * shown.
     */
    public final void loadHistory(boolean needProgress, final PullToRefreshLayout refreshView,
                             final PullToRefreshLayout loadMoreView) {
        if (null == refreshView && null == loadMoreView) {
            waitDialog.showProgress();
        }
        // The "numtype" parameter is always sent empty, and the page is read from the field at
        // call time.
        Map params = buildParams(new String[]{"wallet_type", "leixing", "numtype", "page"}, new String[]{walletType, tradeTypeKey, "", String.valueOf(page)});
        historyApi.getWalletHistory(params, result -> {
            waitDialog.dismissProgress();
            // Rolls back the increment made by onLoadMore. After a failed load of page 3 the
            // counter returns to 2, so the next load-more asks for page 3 again.
            if (null != loadMoreView && (null == result || !result.isSuccess())) {
                page--;
            }
            // Everything below, including finishing the refresh or load-more layout, runs only
            // when a result object arrived.
            if (null != result) {
                List<WalletHistory.History> data = null;
                if (result.isSuccess()) {
                    // Refresh, the initial load and a filter change replace the list; load-more
                    // keeps the existing rows and appends.
                    if (null != refreshView || needProgress) {
                        historyList.clear();
                    }
                    WalletHistory walletHistory = result.getData();
                    if (null != walletHistory) {

                        Map trade_type = walletHistory.trade_type;
                        ResultList<WalletHistory.History> list = walletHistory.list;
                        // Takes the page number from the server, so later load-more steps continue
                        // from it.
                        page = list.getCurrent_page();
                        data = list.getData();

                        if (null != data && null != trade_type) {
                            for (WalletHistory.History consumeHistory: data) {

                                // Looks up each row's type code in the trade_type map to fill its
                                // display name. Codes missing from the map keep whatever typname
                                // they had.
                                Object typeName = trade_type.get(consumeHistory.type);
                                if (null != typeName) {
                                    consumeHistory.typname = typeName.toString();
                                }
                            }
                        }

                        if ((null != trade_type) && (!trade_type.isEmpty())) {
                            tradeTypes.clear();
                            Set<Map.Entry<String, String>> entries = trade_type.entrySet();
                            for (Map.Entry entry : entries) {
                                WalletHistory.TradeType type = new WalletHistory.TradeType();
                                type.name = (String) entry.getValue();
                                type.key = (String) entry.getKey();
                                tradeTypes.add(type);
                            }
                        }

                        if (null != data && data.size() > 0) {
                            historyList.addAll(data);
                        }
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    showToast(result.getInfo());
                }
                // The empty view is chosen only for refresh and full reloads. A load-more always
                // ends with noData false, so an empty extra page shows a toast but keeps the
                // existing rows visible.
                boolean noData = true;
                if (null != refreshView) {
                    refreshView.refreshFinish(0);
                }
                if (null != loadMoreView) {
                    noData = null != data && data.size() == 0;
                    if (noData) {
                        showToast(getString(R.string.wallet_change_result));
                    }
                    loadMoreView.loadMoreFinish(0);
                    noData = false;
                }
                if (noData && historyList.size() == 0) {
                    noDataView.setVisibility(View.VISIBLE);
                    dataView.setVisibility(View.GONE);
                } else {
                    dataView.setVisibility(View.VISIBLE);
                    noDataView.setVisibility(View.GONE);
                }
            }
        });
    }

    public final void showFilterDialog() {
        // The dialog opens only after some response has supplied trade types; before that, the
        // right title button does nothing.
        if (null != tradeTypes && tradeTypes.size() != 0) {
            View container = LayoutInflater.from(this).inflate(R.layout.money_hisoty_filter_list, null, false);
            final SimpleDialog dialog = new SimpleDialog(this, container, "");
            dialog.show();
            ListView listView = container.findViewById(R.id.listview);
            View title = container.findViewById(R.id.title);
            title.setOnClickListener(view -> dialog.dismiss());
            listView.setAdapter(new TradeTypeAdapter(this, tradeTypes));
            listView.setOnItemClickListener((adapterView, view, i, l) -> {
                // The chosen key replaces any earlier filter. Loading with needProgress true
                // clears the old rows before the filtered page 1 is added.
                tradeTypeKey = tradeTypes.get(i).key;
                page = 1;
                loadHistory(true, null, null);
                dialog.dismiss();
            });
        }
    }

}
