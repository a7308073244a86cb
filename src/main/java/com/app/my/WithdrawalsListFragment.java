/*
 * Shows a paged, pull-to-refresh list of withdrawal history records for one type and wallet type,
 * both read from the fragment arguments. onCreateView binds the views, then initViews reads the
 * arguments and initListeners wires refresh, load-more and cancel actions and starts the first
 * load. Every load goes through loadHistory, which requests the page held in the shared page field
 * and then replaces or extends historyList, the list given to the adapter. The two layout
 * arguments of loadHistory pick the mode: a refresh layout clears the list on success, while a
 * load-more layout only appends and keeps the data view shown.
 */
package com.app.my;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.app.pojo.WithdrawalsInfo;
import com.cytetro.app.R;

import common.app.ui.view.PullToRefreshLayout;
import common.app.ui.view.PullableListView;

import app.wallet.api.WalletManager;
import app.friendcircle.adapter.WithdrawalAdapter;

import app.core.ui.ToastUtil;
import app.dialog3.ProgressDialog2;

import java.util.ArrayList;
import java.util.List;

public class WithdrawalsListFragment extends Fragment {
    @BindView(R.id.list_view)
    public PullableListView listview;
    @BindView(R.id.refresh_view)
    public PullToRefreshLayout ptrl;
    @BindView(com.od.R.id.title)
    public TextView title;
    public Unbinder unbinder;
    /**
     * Passed to the adapter; loadHistory changes it and then calls notifyDataSetChanged so the
     * rows redraw.
     */
    public List<WithdrawalsInfo.History> historyList = new ArrayList<>();
    public WithdrawalAdapter adapter;
    public WalletManager walletApi = WalletManager.getInstance();
    public int type;
    public View dataView, noDataView;
    public ProgressDialog2 progressDialog;
    public String walletType = "";

    public WithdrawalsListFragment() {
    }

    /**
     * Stores both values as arguments so they survive fragment re-creation; initViews reads them
     * back under the same keys.
     */
    public static WithdrawalsListFragment newInstance(int value, String walletType) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", value);
        bundle.putString("wallet_type", walletType);
        WithdrawalsListFragment fragment = new WithdrawalsListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_withdrawalslist, container, false);
        // ButterKnife.bind fills listview, ptrl and title and returns the Unbinder kept for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        // These two are looked up directly rather than bound, so unbinding does not clear them.
        dataView = view.findViewById(R.id.data);
        noDataView = view.findViewById(R.id.nodata);
        // initViews must run first, because the first loadHistory call reads type and walletType
        // and the cancel action uses progressDialog, all set in initViews.
        initViews();
        initListeners();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the three bound fields; a second call would throw, since the binding drops its
        // target on the first.
        unbinder.unbind();
    }

    /**
     * Page number sent with the next request: reset to 1 for refreshes, incremented for load-more,
     * and overwritten by the server's current page after a non-empty response.
     */
    public int page = 1;

    public void initListeners() {
        ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                page = 1;
                loadHistory(pullToRefreshLayout, null);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                page++;
                loadHistory(null, pullToRefreshLayout);
            }
        });
        // The first load passes no layouts, so nothing is cleared and no indicator is finished;
        // the empty view still appears if no records come back.
        loadHistory(null, null);
        adapter = new WithdrawalAdapter(getActivity(), historyList);
        adapter.setOnItemActionListener(new WithdrawalAdapter.OnItemActionListener() {
            @Override
            public void onCancel(WithdrawalsInfo.History history) {
                String id = history.id;
                progressDialog.showProgress();
                // Sends the record id. On success the page returns to 1, the pull layout is asked
                // to auto-refresh, loadHistory is also called directly and a confirmation toast
                // appears. On failure the server message is shown; a null result only closes the
                // dialog.
                WalletManager.getInstance().getTransferDetail(id, result -> {
                    progressDialog.dismissProgress();
                    if (result != null && result.isSuccess()) {
                        page = 1;
                        ptrl.autoRefresh();
                        loadHistory(null, null);
                        ToastUtil.showShortToast(getString(R.string.app_string_458));
                    } else if (result != null) {
                        ToastUtil.showShortToast(result.getInfo());
                    }
                });
            }
        });
        listview.setAdapter(adapter);
    }

    public void initViews() {
        progressDialog = new ProgressDialog2(getActivity(),
                getString(R.string.hold_on));
        type = getArguments().getInt("type", 0);
        walletType = getArguments().getString("wallet_type");
        // Tapping the empty view behaves like a pull refresh: page 1, list cleared on success, and
        // ptrl's refresh indicator finished.
        noDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                page = 1;
                loadHistory(ptrl, null);
            }
        });
    }

    /**
     * A non-null ptrRfresh means refresh mode and a non-null publicRefresh means load-more mode;
     * each is finished when the response arrives. When result is null no branch runs, so neither
     * indicator is finished and visibility stays as it was.
     */
    public final void loadHistory(final PullToRefreshLayout ptrRfresh, final PullToRefreshLayout publicRefresh) {
        walletApi.createWithdrawal(type, walletType, String.valueOf(page), result -> {
            if (result != null) {
                if (result.isSuccess()) {
                    if (ptrRfresh != null) {
                        historyList.clear();
                    }
                    WithdrawalsInfo.Record dataInfo = result.getData();
                    if (dataInfo != null && dataInfo.list != null && dataInfo.list.getData() != null && dataInfo.list.getData().size() > 0) {
                        // Takes the page number the server reports, so the next load-more counts
                        // on from there.
                        page = dataInfo.list.getCurrent_page();
                        historyList.addAll(dataInfo.list.getData());
                    } else if (dataInfo != null &&
                            (dataInfo.list == null || dataInfo.list.getData() == null || dataInfo.list.getData().size() == 0)
                            && publicRefresh != null) {
                        // Only a load-more that returns no records shows this toast.
                        ToastUtil.showShortToast(getString(R.string.wallet_change_result));
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showShortToast(result.getInfo());
                }
                if (ptrRfresh != null) {
                    ptrRfresh.refreshFinish(0);
                }
                if (publicRefresh != null) {
                    publicRefresh.loadMoreFinish(0);
                }
                // Example: a refresh that returns zero records clears the list and shows the empty
                // view; a load-more with zero records keeps the earlier rows and the data view
                // visible.
                if (publicRefresh == null && historyList.size() == 0) {
                    noDataView.setVisibility(View.VISIBLE);
                    dataView.setVisibility(View.GONE);
                } else {
                    dataView.setVisibility(View.VISIBLE);
                    noDataView.setVisibility(View.GONE);
                }
            }
        });
    }

}
