/*
 * Shows a paged list of past outgoing transfers for the wallet type given in the launching intent,
 * with pull-to-refresh and load-more. initView binds the views, builds the adapter over records
 * and creates the progress dialog. initData then reads the type, wires the title bar and refresh
 * callbacks and loads the first page, so it depends on initView having run first. loadHistory
 * requests the current page; its observer replaces records for page 1 and appends to them
 * otherwise, toggles the empty view and notifies the adapter. On error, the observer undoes the
 * page increment made by load-more.
 */
package com.app.my.wallet.walletdetail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.my.adapter.WalletOutHistoryAdapter;
import com.app.my.beans.BaseWalletOutHistoryBean;
import com.app.my.beans.WalletOutHistoryBean;
import com.google.gson.Gson;
import com.cytetro.app.R;

import common.app.base.fragment.mall.model.BaseEntity;
import common.app.mall.BaseActivity;
import common.app.ui.view.PullToRefreshLayout;
import common.app.ui.view.PullableListView;
import common.app.ui.view.TitleBarView;

import app.common.lib.http.api.repository.AccountApi;
import app.core.base.net.rx.observer.ApiObserver;
import app.dialog3.ProgressDialog2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class WalletOutHitoryListActivity extends BaseActivity {

    @BindView(com.iBookStar.R.id.title_bar)
    public TitleBarView titleBarView;
    @BindView(R.id.list_view)
    public PullableListView listView;
    @BindView(R.id.refresh_view)
    public PullToRefreshLayout ptrl;

    /**
     * Empty by default; initData finishes the activity when the extra leaves it empty or null.
     */
    public String walletType = "";
    /**
     * One-based page number sent with each request; the value 1 means a full reload that clears
     * records.
     */
    public int page = 1;
    public View emptyView = null;
    /**
     * Changed in place with clear and addAll and never reassigned, since the adapter was built
     * with this list in initView.
     */
    public List<WalletOutHistoryBean> records = new ArrayList<>();

    public WalletOutHistoryAdapter adapter;

    public AccountApi walletOutModel = new AccountApi();
    public ProgressDialog2 progressDialog;
    public Gson gson = new Gson();
    public io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    @Override
    public void initData() {
        super.initData();
        walletType = getIntent().getStringExtra("wallet_type");
        // Finishing here skips the listeners and the initial load.
        if (TextUtils.isEmpty(walletType)) {
            finish();
            return;
        }
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarListener() {
            @Override
            public void onRightClick() {

            }

            @Override
            public void onLeftClick() {
                finish();
            }
        });
        ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Going back to 1 makes the success handler clear records, so a refresh replaces
                // the list instead of appending to it.
                page = 1;
                loadHistory();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // page is raised before the request and is lowered again if the request fails.
                page++;
                loadHistory();
            }
        });
        loadHistory();
    }

    /**
     * The callbacks read page again when the reply arrives, so page must not change between the
     * request and its answer.
     */
    public final void loadHistory() {
        progressDialog.showProgress();
        Map params = new TreeMap<>();
        params.put("symbol", walletType);
        params.put("page", "" + page);

        walletOutModel.walletOutHistory(params).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<BaseEntity>(this, disposables) {

                    @Override
                    public void onSuccess(BaseEntity baseEntity) {
                        progressDialog.dismissProgress();

                        // The refresh or load-more indicator is stopped before the status check,
                        // so it ends whatever the server answers.
                        if (page == 1) {
                            records.clear();
                            ptrl.refreshFinish(0);
                        } else {
                            ptrl.loadMoreFinish(0);
                        }
                        if (baseEntity.getStatus() == 1) {

                            // The untyped data payload is turned back into JSON and parsed into
                            // BaseWalletOutHistoryBean to get typed entries, which sit under list
                            // and then data.
                            BaseWalletOutHistoryBean baseWalletOutHistoryBean = gson.fromJson(gson.toJson(baseEntity.getData()), BaseWalletOutHistoryBean.class);

                            records.addAll(baseWalletOutHistoryBean.getList().getData());

                            // When no records remain after the merge, the empty view takes the
                            // place of the refresh layout; otherwise the layout is shown again.
                            if (records == null || records.size() < 1) {
                                emptyView.setVisibility(View.VISIBLE);
                                ptrl.setVisibility(View.GONE);

                            } else {
                                emptyView.setVisibility(View.GONE);
                                ptrl.setVisibility(View.VISIBLE);
                            }
                            // Required because records was changed in place.
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        progressDialog.dismissProgress();
                        // A failed first page leaves page at 1; only a failed load-more steps page
                        // back.
                        if (page == 1) {
                            ptrl.refreshFinish(1);
                        } else {
                            ptrl.loadMoreFinish(1);
                            // Example: load-more raises page from 1 to 2, the request fails,
                            // loadMoreFinish runs and page returns to 1, so the next load-more
                            // asks for page 2 again.
                            page--;
                        }
                    }

                });

    }

    @Override
    public void initView() {
        super.initView();
        ButterKnife.bind(this);
        // Looked up directly rather than bound; the success handler calls setVisibility on it
        // without a null check.
        emptyView = findViewById(R.id.nodata);
        adapter = new WalletOutHistoryAdapter(this, records);
        listView.setAdapter(adapter);
        // Created here because loadHistory shows it immediately, including for the first load
        // started from initData.
        progressDialog = new ProgressDialog2(this, getString(R.string.hold_on));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(R.layout.activity_wallet_outhistory_list);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes the subscriptions held in the composite.
        if (disposables != null) {
            disposables.clear();
        }
    }
}
