/*
 * Shows a pageable list of off-shelf products, requested with is_show 0, and runs bulk actions on
 * the rows the user has checked. onCreateView finds the views, and bindListeners builds the
 * adapter over the shared products list, creates the ApiClient and asks for page 1. Each request
 * passes a code that onMessage switches on: 1 for a list page, 2 for delete, 3 for the show-status
 * change and 4 for a category change. Successful actions 2 to 4 reset to page 1, so the list is
 * reloaded from the server rather than edited locally. The host must call setHeaderViews before
 * list replies arrive, since they write the total label.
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

import androidx.fragment.app.Fragment;

import com.google.gson.reflect.TypeToken;
import com.shop.app.merchants.R;
import com.shop.app.merchants.merchants.beans.CommodityManagementFragmentBean;
import com.shop.app.merchants.merchants.beans.CommodityManagementFragmentDataBean;
import com.shop.app.merchants.merchants.ui.releases.Releases;

import app.merchants.api.ApiUrls;
import app.merchants.adapter.CommodityAdapter;
import app.core.EventBus;
import app.recharge.net.ApiClient;
import app.recharge.net.MessageListener;
import app.ui.area.IntBox;
import app.core.popup.AlertDialogHelper;
import base.common.ui.listener.CommodityActionListener;
import app.ui.widget2.FragmentSwitcherPagerAdapter.CachedFragment;

import common.app.ActivityRouter;
import common.app.my.view.NoDataView;
import common.app.ui.view.PullToRefreshLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OffShelfGoodsFragment extends Fragment implements CachedFragment, MessageListener{

    private PullToRefreshLayout refreshLayout;
    private ListView listView;
    private View contentView;
    private NoDataView emptyView;

    /**
     * Last requested page number. loadPage increments it before sending, so 0 means nothing
     * requested yet, and refresh resets it to 0 to fetch page 1.
     */
    private int page;
    /**
     * The adapter renders this same list, so changes here show only after notifyDataSetChanged;
     * each item's select flag drives the bulk actions.
     */
    private List<CommodityManagementFragmentDataBean> products = new ArrayList<>();

    private CommodityAdapter adapter;

    /**
     * Supplied by the host through setHeaderViews, not found in this fragment's layout.
     */
    private CheckBox selectAllBox;
    private TextView totalText;

    /**
     * Created in bindListeners, so the public actions need onCreateView to have run first.
     */
    private ApiClient presenter;

    //上架
    public void putOnShelf() {
        // Joins the ids of checked products with commas: checked ids 7 and 9 give "7,9,", and the
        // trailing comma is cut to "7,9". With nothing checked the string stays empty and a toast
        // asks for a selection instead.
        int size = products.size();
        String id_str = "";
        for (int i = 0; i < size; i++) {
            if (products.get(i).isSelect()) {
                id_str += products.get(i).getProduct_id() + ",";
            }
        }
        if (id_str.length() > 0) {
            id_str = id_str.substring(0, id_str.length() - 1);
            // is_show 1 is sent with the joined ids, and the reply is handled as code 3 in
            // onMessage.
            presenter.postJson(ApiUrls.PRODUCT_SHOW_STATUS,
                    presenter.buildArgs(new String[]{"id_str", "is_show"}, new String[]{id_str, "1"}),
                    true,
                    3);
        } else {
            Toast.makeText(getActivity(), getString(R.string.choose_shang), Toast.LENGTH_SHORT).show();
        }
    }

    //修改分类
    public void changeCategory(String scategory_id) {
        int size = products.size();
        String id_str = "";
        for (int i = 0; i < size; i++) {
            if (products.get(i).isSelect()) {
                id_str += products.get(i).getProduct_id() + ",";
            }
        }
        if (id_str.length() > 0) {
            id_str = id_str.substring(0, id_str.length() - 1);
            // Sends the chosen scategory_id with the same comma-joined ids; the reply is handled
            // as code 4, which reloads page 1.
            presenter.postJson(ApiUrls.PRODUCT_CATEGORY,
                    presenter.buildArgs(new String[]{"id_str", "scategory_id"}, new String[]{id_str, scategory_id}),
                    true,
                    4);
        } else {
            Toast.makeText(getActivity(), getString(R.string.choose_fenlei), Toast.LENGTH_SHORT).show();
        }
    }

    //删除
    public void deleteSelected() {
        int size = products.size();
        String id_str = "";
        for (int i = 0; i < size; i++) {
            if (products.get(i).isSelect()) {
                id_str += products.get(i).getProduct_id() + ",";
            }
        }
        if (id_str.length() > 0) {
            id_str = id_str.substring(0, id_str.length() - 1);
            // Bulk delete reuses the single-product request, passing the comma-joined ids as its
            // id value.
            deleteProducts(id_str);
        } else {
            Toast.makeText(getActivity(), getString(R.string.choose_delete), Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * Receives either one id from the row dialog or a comma-joined list from deleteSelected; the
     * reply comes back as code 2, which reloads page 1.
     */
    private void deleteProducts(String product_id) {
        presenter.postJson(ApiUrls.PRODUCT_DELETE,
                presenter.buildArgs(new String[]{"id"}, new String[]{product_id}),
                true,
                2);
    }

    private void showDeleteDialog(final String product_id) {
        // The request is sent only on confirmation; both buttons dismiss the dialog.
        final AlertDialogHelper dialog = new AlertDialogHelper(getActivity(), getString(R.string.sure_deleteproduct));
        dialog.show();
        dialog.setListener(new AlertDialogHelper.AlertListener() {
            @Override
            public void onYes() {
                deleteProducts(product_id);
                dialog.dismiss();
            }

            @Override
            public void onNo() {
                dialog.dismiss();
            }
        });

    }


    /**
     * Setting page to 0 makes loadPage request page 1, which onMessage treats as a reload that
     * clears the list.
     */
    public void refresh() {
        page = 0;
        loadPage();
    }

    private void loadPage() {
        // Incremented before the request so onMessage can tell page 1 from later pages; a failed
        // reply decrements it back.
        page++;
        presenter.postJson(ApiUrls.PRODUCT_LIST,
                presenter.buildArgs(new String[]{"page", "is_show"}, new String[]{page + "", "0"}),
                true,
                1);
    }

    private void bindListeners() {
        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                refresh();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Load-more asks for the next page and keeps the rows already shown.
                loadPage();
            }
        });
        emptyView.setOnNodataViewClickListener(new NoDataView.OnNodataViewClickListener() {
            @Override
            public void onLeftClick() {
                Intent intent = ActivityRouter.getIntent(getActivity(), "com.shop.app.mall.Category");
                startActivity(intent);
            }

            @Override
            public void onRightClick() {
            }
        });
        // The adapter works on the products field itself, so the later clear and addAll calls on
        // that list are what it displays.
        adapter = new CommodityAdapter(getActivity(), products);
        adapter.setListener(new CommodityActionListener() {
            @Override
            public void onEdit(int position) {
                Intent intent = new Intent(getActivity(), Releases.class);
                // The product is cast to Serializable to travel as the "data" extra; request code
                // 1 is what onActivityResult checks before refreshing after an edit.
                intent.putExtra("data", (Serializable) products.get(position));
                startActivityForResult(intent,1);
            }

            @Override
            public void onSelectChanged(int position) {
                // The changed position is not used. The whole list is scanned instead, and an
                // empty list leaves all true and checks the select-all box.
                boolean all = true;
                for (int i = 0, size = products.size(); i < size; i++) {
                    if (!products.get(i).isSelect()) {
                        all = false;
                        break;
                    }
                }
                selectAllBox.setChecked(all);
            }

            @Override
            public void onDelete(int position) {
                showDeleteDialog(products.get(position).getProduct_id());
            }
        });
        listView.setAdapter(adapter);
        // The client must exist and have this fragment as its listener before the first loadPage
        // call below.
        presenter=new ApiClient(getActivity());
        presenter.setMessageListener(this);
        // Content stays shown until the first page reply chooses between content and the empty
        // view.
        showContent(true);
        loadPage();
    }

    public void setHeaderViews(CheckBox selectAllBox, TextView totalText) {
        this.selectAllBox = selectAllBox;
        this.totalText = totalText;
    }

    public void setSelectMode(boolean isSelect) {
        // The adapter receives the inverse of the flag passed in.
        adapter.setManageMode(!isSelect);
    }

    /**
     * Sets every row's flag, then redraws so each row shows the new state.
     */
    public void selectAll(boolean selected) {
        for (int i = 0, size = products.size(); i < size; i++) {
            products.get(i).setSelect(selected);
        }
        adapter.notifyDataSetChanged();
    }

    private void showContent(boolean has) {
        if (has) {
            contentView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            contentView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    private void initView(View view){
        refreshLayout= (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
        listView= (ListView) view.findViewById(R.id.list_view);
        contentView= view.findViewById(R.id.yes);
        emptyView= (NoDataView) view.findViewById(R.id.no);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.mommoditymanagementfragment1,container,false);
        initView(view);
        bindListeners();
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the edit screen started with code 1 reloads the list.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            refresh();
        }
    }

    @Override
    public void onMessage(int what, String result) {
        switch (what){
            case 1:
                if(result==null){
                    // A failed page request undoes the increment so the next load-more retries the
                    // same page. Both finish calls run because the code does not track which
                    // gesture started the request.
                    page--;
                    refreshLayout.finishRefresh(1);
                    refreshLayout.finishLoadMore(1);
                }else{
                    CommodityManagementFragmentBean bean = presenter.getGson().fromJson(result, new TypeToken<CommodityManagementFragmentBean>() {
                    }.getType());
                    // The total label is rewritten on every page reply, not only on page 1.
                    totalText.setText(getString(R.string.app_string_1150)+"("+bean.getTotal()+")");
                    // Page 1 replaces the list and picks content or the empty view from its size;
                    // later pages are appended, and an empty later page leaves the view as it was.
                    if (page == 1) {
                        products.clear();
                        if (bean.getData().size() > 0) {
                            showContent(true);
                        } else {
                            showContent(false);
                        }
                        refreshLayout.finishRefresh(0);
                    } else {
                        refreshLayout.finishLoadMore(0);
                    }
                    products.addAll(bean.getData());
                    adapter.notifyDataSetChanged();
                }
                break;

            case 2:
                if(result!=null){
                    refresh();
                }
                break;

            case 3:
                if(result!=null){
                    // After a successful show-status change, an IntBox of 14 is posted to the
                    // shared EventBus before the reload, so other subscribers can react.
                    EventBus.getInstance().post(new IntBox(14));
                    refresh();
                }
                break;

            case 4:
                if(result!=null){
                    refresh();
                }

                break;

        }
    }



}
