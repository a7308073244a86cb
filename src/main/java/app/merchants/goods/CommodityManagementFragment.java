/*
 * Shows a merchant's products in a pull-to-refresh list and runs batch actions on the products the
 * user ticks: delete, take off shelf and assign a category. Every request goes through one
 * ApiClient with a numeric code, and onMessage switches on that code. Code 1 fills the list, while
 * codes 2, 3 and 4 each reload from page 1 when their reply is not null. The products list is
 * shared with the adapter, so it is changed in place and then followed by notifyDataSetChanged.
 * onCreateView must run initView before setupViews. The host must call bindHeaderViews before the
 * first list response, because that response and the selection callback both write to the header
 * views.
 */
package app.merchants.goods;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.shop.app.merchants.R;
import com.shop.app.merchants.merchants.beans.CommodityManagementFragmentBean;
import com.shop.app.merchants.merchants.beans.CommodityManagementFragmentDataBean;
import com.shop.app.merchants.merchants.ui.releases.Releases;

import common.app.ActivityRouter;
import common.app.my.view.NoDataView;
import common.app.ui.view.PullToRefreshLayout;

import app.merchants.adapter.CommodityManagementAdapter;
import app.merchants.api.ApiUrls;
import app.core.EventBus;
import app.core.popup.AlertDialogHelper;
import app.recharge.net.ApiClient;
import app.recharge.net.MessageListener;
import app.ui.area.IntBox;
import app.ui.widget2.FragmentSwitcherPagerAdapter;
import base.common.ui.listener.CommodityActionListener;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements MessageListener so the ApiClient built in setupViews can deliver every reply to
 * onMessage.
 */
public class CommodityManagementFragment extends Fragment implements FragmentSwitcherPagerAdapter.CachedFragment, MessageListener {

    /**
     * Stays null until setupViews builds it, so no request method may run before onCreateView.
     */
    public ApiClient presenter;

    public PullToRefreshLayout refreshLayout;
    public ListView listView;

    public View contentView;
    public NoDataView noDataView;

    public List<CommodityManagementFragmentDataBean> products = new ArrayList<>();
    public CommodityManagementAdapter adapter;

    /**
     * Holds the last page requested, with 0 meaning none yet. loadPage increments it before
     * sending, so the first request asks for page 1, and onMessage treats page 1 as a fresh list.
     */
    public int page = 0;

    public CheckBox selectAllBox;
    public TextView pendingCountView;

    /**
     * Asks for confirmation before deleting. ids may be a single id or a comma-separated list, and
     * it is sent unchanged as the id field.
     */
    public final void showDeleteDialog(final String ids) {
        final AlertDialogHelper helper = new AlertDialogHelper(getActivity(), getString(R.string.sure_deleteproduct));
        helper.show();
        helper.setListener(new AlertDialogHelper.AlertListener() {
            @Override
            public void onYes() {
                deleteProducts(ids);
                helper.dismiss();
            }

            @Override
            public void onNo() {
                helper.dismiss();
            }
        });
    }

    public final void deleteProducts(String ids) {
        String[] field = new String[]{"id"};
        String[] filed_val = new String[]{ids};
        // Code 2 routes the reply to onMessage, which reloads the list when the delete succeeds.
        presenter.postJson(ApiUrls.DELETE_PRODUCT, presenter.buildArgs(field, filed_val), true, 2);
    }

    public void deleteSelected() {
        // comma-separated ids of the selected products
        String lists = "";
        for (int i = 0, count = products.size(); i < count; i++) {
            if (products.get(i).isSelect()) {
                lists += products.get(i).getProduct_id() + ",";
            }
        }
        // Example: ticking products 12 and 15 builds "12,15,", and the trailing comma is cut to
        // give "12,15". With nothing ticked the string stays empty and only a toast is shown.
        if (lists.length() > 0) {
            lists = lists.substring(0, lists.length() - 1);
            deleteProducts(lists);
        } else {
            Toast.makeText(getActivity(), getString(R.string.choose_delete), Toast.LENGTH_SHORT).show();
        }
    }

    public void takeOffShelf() {
        String lists = "";
        for (int i = 0, count = products.size(); i < count; i++) {
            if (products.get(i).isSelect()) {
                lists += products.get(i).getProduct_id() + ",";
            }
        }
        if (lists.length() > 0) {
            lists = lists.substring(0, lists.length() - 1);
            String[] fields = new String[]{"id_str", "is_show"};
            // One request sends is_show 0 for all the selected ids together, and code 3 routes the
            // reply to onMessage.
            String[] field_vals = new String[]{lists, "0"};
            presenter.postJson(ApiUrls.PRODUCT_TAKE_OFF_SHELF, presenter.buildArgs(fields, field_vals), true, 3);
        } else {
            Toast.makeText(getActivity(), getString(R.string.choose_xia), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * id is the category to assign, sent as scategory_id together with the same comma-joined ids
     * that deleteSelected builds.
     */
    public void assignCategory(String id) {
        String lists = "";
        for (int i = 0, count = products.size(); i < count; i++) {
            if (products.get(i).isSelect()) {
                lists += products.get(i).getProduct_id() + ",";
            }
        }
        if (lists.length() > 0) {
            lists = lists.substring(0, lists.length() - 1);
            String[] fields = new String[]{"id_str", "scategory_id"};
            String[] field_vals = new String[]{lists, id};
            presenter.postJson(ApiUrls.PRODUCT_SET_CATEGORY, presenter.buildArgs(fields, field_vals), true, 4);
        } else {
            Toast.makeText(getActivity(), getString(R.string.choose_fenlei), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Resets the page to 0 so that the increment in loadPage asks for page 1, which makes
     * onMessage clear the list before adding.
     */
    public void reload() {
        this.page = 0;
        loadPage();
    }

    public final void loadPage() {
        page++;
        String[] fields = new String[]{"page", "status"};
        // The status filter sent here is always 0.
        String[] field_vals = new String[]{page + "", "0"};
        presenter.postJson(ApiUrls.PRODUCT_LIST, presenter.buildArgs(fields, field_vals), true, 1);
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
        // The adapter wraps the same products list, so changes made to that list in place show up
        // after notifyDataSetChanged.
        adapter = new CommodityManagementAdapter(getActivity(), products);
        adapter.setListener(new CommodityActionListener() {
            @Override
            public void onEdit(int position) {
                Intent intent = new Intent(getActivity(), Releases.class);
                // The whole product is passed as an extra, so the bean must be Serializable.
                // Request code 1 makes onActivityResult reload the list on RESULT_OK.
                intent.putExtra("data", (Serializable) products.get(position));
                startActivityForResult(intent, 1);
            }

            @Override
            public void onSelectChanged(int position) {
                // Ticks the header box only when every product is selected. With an empty list the
                // loop never runs, so the box ends up ticked.
                boolean allSelected = true;
                for (int i = 0, count = products.size(); i < count; i++) {
                    if (!products.get(i).isSelect()) {
                        allSelected = false;
                        break;
                    }
                }
                selectAllBox.setChecked(allSelected);
            }

            @Override
            public void onDelete(int position) {
                showDeleteDialog(products.get(position).getProduct_id());
            }
        });
        listView.setAdapter(adapter);
        // The client is built after the adapter and listeners and before loadPage, because
        // loadPage needs it to send the first request.
        presenter = new ApiClient(getActivity());
        presenter.addListener(this);

        setContentVisible(true);
        loadPage();
    }

    public void bindHeaderViews(CheckBox selectAllBox, TextView pendingCountView) {
        this.selectAllBox = selectAllBox;
        this.pendingCountView = pendingCountView;
    }

    /**
     * Sets the flag on every product, then redraws so the row checkboxes match.
     */
    public void selectAll(boolean isChecked) {
        for (int i = 0, count = products.size(); i < count; i++) {
            products.get(i).setSelect(isChecked);
        }
        adapter.notifyDataSetChanged();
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

    /**
     * Must run before setupViews, which uses each of these views.
     */
    public final void initView(View root) {
        refreshLayout = (PullToRefreshLayout) root.findViewById(R.id.refresh_view);
        listView = (ListView) root.findViewById(R.id.list_view);
        contentView = root.findViewById(R.id.yes);
        noDataView = (NoDataView) root.findViewById(R.id.no);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    reload();
                    break;
                default:
                    break;
            }

        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.mommoditymanagementfragment1, container, false);
        initView(root);
        setupViews();
        return root;
    }

    @Override
    public void onMessage(int what, String data) {
        switch (what) {
            // product list
            case 1:

                if (data != null) {
                    CommodityManagementFragmentBean body = presenter.getGson().fromJson(data, new TypeToken<CommodityManagementFragmentBean>() {
                    }.getType());
                    // The header count is set from the total in every response, including
                    // responses for later pages.
                    pendingCountView.setText(getString(R.string.daishenhe) + "(" + body.getTotal() + ")");
                    // Only a page-1 response clears the list, chooses between the content and the
                    // no-data view, and finishes the pull-down. Later pages only finish the
                    // load-more indicator and are appended.
                    if (page == 1) {
                        products.clear();

                        if (body.getData().size() > 0) {
                            setContentVisible(true);
                        } else {
                            setContentVisible(false);
                        }

                        refreshLayout.refreshFinish(0);
                    } else {
                        refreshLayout.loadMoreFinish(0);
                    }

                    products.addAll(body.getData());

                    adapter.notifyDataSetChanged();
                } else {
                    // A failed request rolls the page back, so the next load-more asks for the
                    // same page again. For example, a failed page 3 leaves page at 2. Both
                    // indicators are finished because either gesture may have started the request.
                    page--;
                    refreshLayout.refreshFinish(1);
                    refreshLayout.loadMoreFinish(1);
                }
                break;
            // delete
            case 2:
                if (data != null) {
                    reload();
                }
                break;
            // take off shelf
            case 3:
                if (data != null) {
                    // Taking products off the shelf is the only action here that also posts an
                    // event before reloading.
                    EventBus.getInstance().post(new IntBox(14));
                    reload();
                }
                break;
            // set category
            case 4:
                if (data != null) {
                    reload();
                }
                break;
            default:
                break;
        }
    }
}
