/*
 * Shows a page-by-page list of wallet records and the total amount, filtered by the type passed to
 * newInstance. onCreateView turns the int argument into the numtype string, builds the views and
 * the list, and sends the first request. Each reply arrives in onMessage with code 1 and is
 * appended to the wallets list that the adapter shows. Because the fragment sits in a pager,
 * setUserVisibleHint reloads from page 1 whenever the fragment becomes visible, but only after
 * onCreate has set the created flag. The host must call bindTotalMoneyView before a response
 * arrives.
 */
package app.merchants.goods;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.shop.app.merchants.R;
import com.shop.app.merchants.merchants.beans.LoanWalletBean;
import com.shop.app.merchants.merchants.beans.LoanWalletListDataBean;

import common.app.ActivityRouter;
import common.app.my.view.NoDataView;
import common.app.ui.view.PullToRefreshLayout;

import app.merchants.adapter.LoanWalletAdapter;
import app.merchants.api.ApiUrls;
import app.recharge.net.ApiClient;
import app.recharge.net.MessageListener;
import app.ui.widget2.FragmentSwitcherPagerAdapter;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class LoanWalletFragment extends Fragment implements FragmentSwitcherPagerAdapter.CachedFragment, MessageListener {

    public ApiClient presenter;
    public PullToRefreshLayout refreshLayout;
    public ListView listView;
    public LoanWalletAdapter adapter;
    public List<LoanWalletListDataBean> wallets = new ArrayList<>();
    public int page = 0;
    public TextView totalMoneyView;
    public View contentView;
    public NoDataView noDataView;
    /**
     * Set in onCreate. While it is false, setUserVisibleHint does nothing, because the pager can
     * call that method before the fragment is created.
     */
    public boolean created = false;
    public String walletType;

    public static LoanWalletFragment newInstance(final int type) {
        LoanWalletFragment fragment = new LoanWalletFragment();
        Bundle bundle = new Bundle();
        // The type is stored in the arguments and read back in onCreateView, so it is still
        // available when the fragment is recreated from its arguments.
        bundle.putInt("loanwallet", type);

        fragment.setArguments(bundle);
        return fragment;
    }

    public void bindTotalMoneyView(TextView view) {
        this.totalMoneyView = view;
    }

    public final void setContentVisible(boolean visible) {
        if (visible) {
            contentView.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
        } else {
            contentView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    public final void initView(View root) {
        refreshLayout = (PullToRefreshLayout) root.findViewById(R.id.refresh_view);
        listView = (ListView) root.findViewById(R.id.list_view);
        contentView = root.findViewById(R.id.yes);
        noDataView = (NoDataView) root.findViewById(R.id.no);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        created = true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if (getArguments() != null) {
            // Maps the argument to the numtype value that loadPage sends. 0 gives an empty string,
            // and 1 and 2 give their own codes. Any other value leaves walletType null.
            switch (getArguments().getInt("loanwallet")) {
                case 0:
                    walletType = "";
                    break;
                case 2:
                    walletType = "out";
                    break;
                case 1:
                    walletType = "ru";
                    break;
                default:
                    break;
            }
        }


        View root = inflater.inflate(R.layout.loanwalletfragment, container, false);

        initView(root);

        setupViews();

        return root;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!created) {
            return;
        }

        // Asks for page 1 again, so returning to the page reloads the list.
        if (isVisibleToUser) {
            page = 0;
            loadPage();
        }
    }

    @Override
    public void onMessage(int what, String data) {
        switch (what) {
            // wallet list
            case 1:
                if (data != null) {
                    LoanWalletBean body = presenter.getGson().fromJson(data, new TypeToken<LoanWalletBean>() {
                    }.getType());

                    // A page-1 reply clears the old records and finishes the pull-down. Later
                    // pages finish the load-more indicator and append.
                    if (page == 1) {
                        wallets.clear();
                        refreshLayout.refreshFinish(0);
                    } else {
                        refreshLayout.loadMoreFinish(0);
                    }

                    // If the body parses to null, the indicators are still finished, and the list
                    // and total stay as they were.
                    if (body != null) {
                        totalMoneyView.setText(body.getTotalMoney() + "");
                        wallets.addAll(body.getList().getData());
                    }

                    // Unlike the product list, visibility is decided after every response from the
                    // total number of records held. An empty first page therefore shows the
                    // no-data view.
                    if (wallets.size() > 0) {
                        setContentVisible(true);
                    } else {
                        setContentVisible(false);
                    }

                    adapter.notifyDataSetChanged();
                } else {
                    // Rolls back the increment made in loadPage, so a retry asks for the same
                    // page.
                    page--;
                    refreshLayout.refreshFinish(1);
                    refreshLayout.loadMoreFinish(1);
                }
                break;
            default:
                break;
        }
    }

    public void loadPage() {
        page++;

        String[] fields = new String[]{"page", "wallet_type", "numtype"};
        // wallet_type is fixed, while numtype carries the walletType chosen in onCreateView. Code
        // 1 routes the reply to onMessage.
        String[] field_vals = new String[]{page + "", "s_money", walletType};
        presenter.postJson(ApiUrls.LOAN_WALLET_LIST, presenter.buildArgs(fields, field_vals), false, 1);
    }

    public final void setupViews() {

        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // A pull-down resets the page to 0, so the next loadPage asks for page 1 and
                // onMessage starts a fresh list.
                page = 0;
                loadPage();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                loadPage();
            }
        });

        noDataView.setOnNodataViewClickListener(new NoDataView.OnNodataViewClickListener() {
            @Override
            public void onLeftClick() {
                Intent intent = ActivityRouter.getIntent(getActivity(), "com.shop.app.mall.Category");
                startActivity(intent);
            }

            @Override
            public void onRightClick() {

            }
        });

        adapter = new LoanWalletAdapter(getActivity(), wallets);
        listView.setAdapter(adapter);

        // Built before the first loadPage below, which needs it.
        presenter = new ApiClient(getActivity());
        presenter.addListener(this);

        loadPage();
    }
}
