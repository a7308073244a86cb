/*
 * Lists a merchant's orders for one status tab, page by page, and opens screens to ship an order,
 * follow its delivery or see its details. newInstance stores the tab index. onCreateView turns
 * that index into the status filter, builds the views and calls reload. Each reply reaches
 * onMessage, which appends to the orders list shared with the adapter. Shipping is started with
 * request code 1, and when it returns RESULT_OK this list refreshes while the host MerchantOrder
 * activity reloads and switches to its fourth tab.
 */
package app.merchants.goods;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.shop.app.merchants.R;
import com.shop.app.merchants.merchants.beans.MerchantOrdersallBean;
import com.shop.app.merchants.merchants.beans.MerchantOrdersallListDataBean;
import com.shop.app.merchants.merchants.ui.DeliverGoods;
import com.shop.app.merchants.merchants.ui.MerchantOrder;
import com.shop.app.merchants.merchants.ui.MerchantOrderDetail;

import common.app.ActivityRouter;
import common.app.my.view.NoDataView;
import common.app.ui.view.PullToRefreshLayout;
import common.app.ui.view.PullableListView;

import app.merchants.adapter.OrderListAdapter;
import app.merchants.api.ApiUrls;
import app.merchants.listener.ItemSelectListener;
import app.recharge.net.ApiClient;
import app.recharge.net.MessageListener;
import app.ui.widget2.FragmentSwitcherPagerAdapter;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class MerchantOrdersFragment extends Fragment implements MessageListener, FragmentSwitcherPagerAdapter.CachedFragment {

    public ApiClient presenter;

    public PullToRefreshLayout refreshLayout;

    public PullableListView listView;

    public View contentView;

    public NoDataView noDataView;

    public List<MerchantOrdersallListDataBean> orders = new ArrayList<>();
    public OrderListAdapter adapter;

    /**
     * Sent as _search_aal_status. It is set once in onCreateView from the tab argument.
     */
    public String orderStatus;

    public int page = 0;
    /**
     * Holds the intent most recently built by the item listener.
     */
    public Intent pendingIntent;

    public MerchantOrdersFragment() {
    }

    public static MerchantOrdersFragment newInstance(final int orderStatus) {
        MerchantOrdersFragment fragment = new MerchantOrdersFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("orderStatus", orderStatus);

        fragment.setArguments(bundle);
        return fragment;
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
        listView = (PullableListView) root.findViewById(R.id.list_view);
        contentView = root.findViewById(R.id.yes);
        noDataView = (NoDataView) root.findViewById(R.id.no);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // autoRefresh refreshes this tab through the layout. The casts below require
                    // the host activity to be MerchantOrder, with a MerchantOrdersFragment at
                    // index 3 of its fragments list.
                    refreshLayout.autoRefresh();
                    // the shipped tab, loaded when the screen opened, reloads to show the order just shipped
                    ((MerchantOrdersFragment) ((MerchantOrder) getActivity()).fragments.get(3)).reload();
                    ((MerchantOrder) getActivity()).viewPager.setCurrentItem(3);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (getArguments() != null) {
            // Tabs 1 to 5 map to status n-1, so tab 3 sends "2". Tab 0 sends every status as one
            // comma-separated list. Any other value leaves orderStatus null.
            switch (getArguments().getInt("orderStatus")) {
                case 5:
                    orderStatus = "4";
                    break;
                case 4:
                    orderStatus = "3";
                    break;
                case 3:
                    orderStatus = "2";
                    break;
                case 2:
                    orderStatus = "1";
                    break;
                case 1:
                    orderStatus = "0";
                    break;
                case 0:
                    orderStatus = "0,1,2,3,4";
                    break;
                default:
                    break;
            }
        }
        View root = inflater.inflate(R.layout.merchantordersfragment1, container, false);

        initView(root);

        setupViews();

        return root;
    }

    @Override
    public void onMessage(int what, String data) {
        // On a null response the indicators are finished and page is rolled back so it is retried.
        if (data != null) {
            switch (what) {
                case 1:

                    MerchantOrdersallBean body = presenter.getGson().fromJson(data, new TypeToken<MerchantOrdersallBean>() {
                    }.getType());
                    // Both indicators are finished on every successful reply, whichever gesture
                    // started the request.
                    refreshLayout.refreshFinish(0);
                    refreshLayout.loadMoreFinish(0);

                    // A page-1 reply replaces the list, and later pages append. A null data list
                    // adds nothing, but the view is still updated.
                    if (page == 1) {
                        orders.clear();
                    }
                    if (body.getList().getData() != null) {
                        orders.addAll(body.getList().getData());
                    }

                    // Visibility follows the total held after the append. An empty first page
                    // shows the no-data view, while an empty later page keeps the earlier orders
                    // visible.
                    if (orders.size() == 0) {
                        setContentVisible(false);
                    } else {
                        setContentVisible(true);
                    }
                    adapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        } else {
            page--;
            refreshLayout.refreshFinish(1);
            refreshLayout.loadMoreFinish(1);
        }
    }

    /**
     * Resetting to 0 makes loadPage ask for page 1, which onMessage treats as a fresh list.
     */
    public void reload() {
        this.page = 0;
        loadPage();
    }

    public final void loadPage() {
        // Incremented before sending, so page always names the page in flight. onMessage rolls it
        // back if the reply fails.
        page++;
        Log.i("jdoe", orderStatus + "--" + page);
        String[] fields = new String[]{"_search_aal_status", "page"};
        String[] field_vals = new String[]{orderStatus + "", page + ""};
        presenter.postJson(ApiUrls.MERCHANT_ORDERS, presenter.buildArgs(fields, field_vals), true, 1);

    }

    public final void setupViews() {

        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                reload();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                loadPage();
            }
        });

        adapter = new OrderListAdapter(getActivity(), orders);
        adapter.setNoticeListener(new ItemSelectListener() {
            @Override
            public void onItemSelected(int id, int position, String msg) {
                // Any other id falls through the switch and does nothing.
                switch (id) {
                    // ship the order
                    case 2:
                        pendingIntent = new Intent(getActivity(), DeliverGoods.class);
                        pendingIntent.putExtra("id", orders.get(position).getId());
                        // onActivityResult answers request code 1 once shipping returns RESULT_OK.
                        startActivityForResult(pendingIntent, 1);
                        break;
                    // show logistics
                    case 3:
                        pendingIntent = ActivityRouter.getIntent(getActivity(), "com.shop.app.my.Logistics");
                        pendingIntent.putExtra("orderId", orders.get(position).getId());
                        pendingIntent.putExtra("productNum", orders.get(position).getNumber_total());
                        // Uses the first product's image, so the order must hold at least one
                        // product.
                        pendingIntent.putExtra("productImg", orders.get(position).getProduct_list().get(0).getImage());
                        startActivity(pendingIntent);
                        break;
                    // show order details
                    case 1:
                        pendingIntent = new Intent(getActivity(), MerchantOrderDetail.class);
                        pendingIntent.putExtra("id", orders.get(position).getId());
                        startActivity(pendingIntent);
                        break;
                }
            }
        });
        listView.setAdapter(adapter);
        presenter = new ApiClient(getActivity());
        presenter.addListener(this);

        // Shows the content area first, and the first response decides whether the no-data view
        // replaces it.
        setContentVisible(true);
        // reload resets the page, so a view recreated for a fragment kept in memory starts again
        // at page 1 and replaces the old orders.
        reload();
    }
}
