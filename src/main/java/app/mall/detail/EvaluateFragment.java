/*
 * Shows a product's reviews in a paged list that tabs filter by review type. initView reads the
 * product id from the arguments and builds one tab per type, labelled with counts from the hosting
 * CommodityDetails activity. It then wires tab selection, pull-to-refresh and load-more to
 * requests sent through the view model. Results come back through the observed evaluationList and
 * reach onCommentsLoaded, which merges them into the evaluates list that the adapter also holds.
 * The page and selectedType fields hold the request state: reloadComments resets page to 1,
 * load-more increments it, and requestComments sends both.
 */
package app.mall.detail;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.google.android.material.tabs.TabLayout;
import com.shop.app.R;
import com.shop.app.mall.CommodityDetails;
import com.shop.app.mall.bean.CommandTitleBean;
import com.shop.app.mall.bean.ProductCommandBean;
import com.shop.app.mall.bean.ProductDetailBean;
import com.shop.app.mall.fragment.EvaluateAdapter;

import common.app.base.model.http.bean.PageData;
import common.app.ui.view.PullToRefreshLayout;
import common.app.ui.view.TitleBarView;

import app.base.ui.BaseFragment;
import app.core.util.Logger;
import statusbar.StatusBarUtils;
import app.mall.api.MallViewModel;
import shop.mall.shoplist.IntCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class EvaluateFragment extends BaseFragment<MallViewModel> {
    TabLayout tabLayout;
    ListView listView;
    TitleBarView titleBar;
    EvaluateAdapter adapter;
    /**
     * Backing list handed to the adapter by reference in initView; onCommentsLoaded changes it in
     * place and then notifies the adapter, so it should keep the same instance.
     */
    List<ProductCommandBean> evaluates = new ArrayList<>();
    PullToRefreshLayout refreshLayout;
    View noDataView;
    String productId;
    /**
     * Type value sent with each request; it starts as "all", matching the first tab, and changes
     * when another tab is selected.
     */
    String selectedType = "all";
    private List<CommandTitleBean> titles = new ArrayList<>();
    IntCallback callback;
    /**
     * 1-based page number; while it is 1 the next result replaces the list instead of being
     * appended.
     */
    private int page = 1;

    /**
     * Stores the id under "productId" in the arguments, where initView reads it back.
     */
    public static EvaluateFragment newInstance(String productId) {
        Bundle bundle = new Bundle();
        EvaluateFragment fragment = new EvaluateFragment();
        bundle.putString("productId", productId);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void requestComments(String type)
    {
        // A TreeMap keeps the pid, type and page keys in sorted order; each value is turned into a
        // String by concatenation.
        Map<String, Object> params = new TreeMap<>();
        params.put("pid", productId + "");
        params.put("type", type + "");
        params.put("page", page + "");
        // Nothing is returned here; the result arrives later through the evaluationList observer
        // registered in initView.
        viewModel.loadEvaluations(params);
    }

    public void onCommentsLoaded(List<ProductCommandBean> pageData)
    {
        // Dropping old items on page 1 is what makes a refresh or tab change replace the list
        // while later pages append.
        if (page == 1)
            evaluates.clear();
        if (pageData != null && pageData.size() > 0)
        {
            evaluates.addAll(pageData);
        }
        // An empty first page hides the list and shows the no-data view; an empty later page
        // leaves the items already shown visible.
        if (evaluates != null && evaluates.size() > 0) {
            refreshLayout.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
        } else {
            refreshLayout.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
        // Both the refresh and the load-more indicators are ended, whichever gesture started the
        // request.
        refreshLayout.finishRefresh(0);
        refreshLayout.finishLoadMore(0);
    }

    public void setCallback(IntCallback callback) {
        this.callback = callback;
    }

    @Override
    public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.commoditydetails_three;
    }

    @Override
    public void initView(@Nullable View rootView) {
        super.initView(rootView);

        // Depends on the arguments set by newInstance; the id must be read before the first
        // request at the end of this method.
        productId = getArguments().getString("productId");
        StatusBarUtils.addStatusBarColorView(getActivity(), (ViewGroup) rootView, Color.WHITE); // 添加沉浸式状态栏

        initData();

        titleBar = (TitleBarView) rootView.findViewById(R.id.title_bar);
        refreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.refresh_view);
        tabLayout = (TabLayout) rootView.findViewById(R.id.main_tab);
        listView = (ListView) rootView.findViewById(R.id.content_view);
        noDataView = rootView.findViewById(R.id.nodata);

        // Assumes the host activity is CommodityDetails and already holds the review summary,
        // whose counts go into the tab labels.
        ProductDetailBean.productEvaSumBean evaSumBean = ((CommodityDetails) getActivity()).getProductEvaSum();
        // Each title pairs a padded label with the type value sent to the server; the list order
        // must match the tab order, because the tab listener looks titles up by tab position.
        titles.add(new CommandTitleBean("    " + getString(R.string.wallet_history_all) + "(" + evaSumBean.getSum() + ")    ", "all"));
        titles.add(new CommandTitleBean("    " + getString(R.string.shaitu) + "(" + evaSumBean.getImg() + ")    ", "img"));
        titles.add(new CommandTitleBean("    " + getString(R.string.haoping) + "(" + evaSumBean.getGood() + ")    ", "good"));
        titles.add(new CommandTitleBean("    " + getString(R.string.zhongping) + "(" + evaSumBean.getNormal() + ")    ", "normal"));
        titles.add(new CommandTitleBean("    " + getString(R.string.chaping) + "(" + evaSumBean.getBad() + ")    ", "bad"));

        // 创建tab
        for (int i = 0;i < titles.size();i++)
        {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(titles.get(i).getName());
            tabLayout.addTab(tab);
        }

        // 添加tab选择事件
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                Logger.log("log", position + "");
                // Choosing a tab resets to page 1 through reloadComments, so the new type's
                // reviews replace the old list.
                selectedType = titles.get(position).getValue();
                reloadComments(selectedType);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        titleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                // The right title-bar button reports 2 to the callback passed to setCallback,
                // which has to be set before the button is clicked.
                callback.onSelect(2);
            }
        });

        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                reloadComments(selectedType);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // The page is advanced before the request so that the result is appended as the
                // next page.
                page ++;
                requestComments(selectedType);
            }
        });

        // Null page data is ignored, which leaves the list and both indicators unchanged.
        getViewModel().observeData(getViewModel().evaluationList, new Observer<PageData<ProductCommandBean>>() {
            @Override
            public void onChanged(@Nullable PageData<ProductCommandBean> pageData) {
                if (pageData != null)
                {
                    onCommentsLoaded(pageData.getData());
                }
            }
        });

        // The adapter receives the same evaluates instance, so in-place changes appear after
        // notifyDataSetChanged.
        adapter = new EvaluateAdapter(getActivity());
        adapter.setBeans(evaluates);
        listView.setAdapter(adapter);

        // 加载数据
        reloadComments(selectedType);
    }

    /**
     * Starts over from the first page for the given type.
     */
    private void reloadComments(String type)
    {
        page = 1;
        requestComments(type);
    }
}
