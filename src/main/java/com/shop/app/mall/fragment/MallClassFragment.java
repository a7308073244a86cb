/*
 * Shows one category's products in a two-column grid with pull-up paging, using MallViewModel for
 * network pages and CacheManager for a stored copy of the first page. initData shows the cached
 * first page, then observes the view model's LiveData and asks for page 1. dataObserver and
 * onProductsLoaded append results to products, the list the grid adapter shares by reference. page
 * is advanced before each load-more request and rolled back when a request fails or returns
 * nothing. Scroll and pull gestures post IntBox events on EventBus depending on whether the grid
 * sits at its top or is empty.
 */
package com.shop.app.mall.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.shop.app.R;
import com.shop.app.R2;
import com.shop.app.base.fragment.mall.adapter.MallYouLikeGoodsAdapter;

import common.app.base.fragment.mall.model.ProductEntity;
import common.app.ui.view.PullToRefreshLayout;
import common.app.ui.view.PullableRecyclerView;

import shop.viewmodel.MallViewModel;

import app.data.repository.RequestResult;
import app.base.ui.BaseFragment;
import app.core.EventBus;
import app.core.util.CacheManager;
import app.core.util.DensityUtil;
import app.core.util.ImageLoader;
import app.network.manager.HttpManager;
import app.ui.area.IntBox;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class MallClassFragment extends BaseFragment<MallViewModel> {

    /**
     * Backing list passed to the adapter by reference. Changing it here and then calling
     * notifyDataSetChanged is how the grid changes.
     */
    public List<ProductEntity> products = new ArrayList<>();
    @BindView(R2.id.youlike_product_list)
    public PullableRecyclerView productsList;
    @BindView(R2.id.like_goods_body)
    public View likeGoodsBody;
    public MallYouLikeGoodsAdapter adapter;
    /**
     * Page number of the latest request. It starts at 1 and is raised before each load-more
     * request.
     */
    public int page = 1;
    @BindView(R2.id.nodata)
    public LinearLayout nodata;
    /**
     * type keys both the requests and the cache entry, and image is the URL of an optional header.
     * Both come from the arguments set in newInstance.
     */
    public String type = "";
    public String image = "";
    @BindView(R2.id.loading)
    public View loading;

    public Unbinder unbinder5;

    /**
     * Set by the scroll listener when item 0 is visible with its top at 0, and read by the
     * pull-down listener.
     */
    public boolean atTop;
    @BindView(R2.id.refresh_view)
    public PullToRefreshLayout refreshView;

    public Gson gson = HttpManager.getInstance().getGson();

    public final void loadCachedProducts() {
        // The cache key is mallviewpageproduct followed by type, the same key dataObserver writes
        // for a successful first page whose message is mallviewpageproduct.
        String json = CacheManager.getInstance(context).getString("mallviewpageproduct" + type);

        if (TextUtils.isEmpty(json)) {
            return;
        }

        List<ProductEntity> products = gson.fromJson(json, new TypeToken<List<ProductEntity>>() {
        }.getType());

        // Wrapped as a successful result with message mallviewpageproduct so that onProductsLoaded
        // accepts it like a network result.
        RequestResult<List<ProductEntity>> result = new RequestResult<>("mallviewpageproduct", 1, products);
        onProductsLoaded(result);
    }

    public static MallClassFragment newInstance(String type, String image) {
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("image", image);
        MallClassFragment fragment = new MallClassFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Handles every LiveData emission. Code 1 means success, and any other code means failure.
     */
    public Observer dataObserver = new Observer<RequestResult>() {
        @Override
        public void onChanged(@Nullable RequestResult o) {
            loading.setVisibility(View.GONE);
            if (o.code == 1) {
                if (page == 1) {
                    // A first page is cached under its message plus type. products is then cleared
                    // so the fresh page replaces cached or older rows instead of being appended to
                    // them.
                    CacheManager.getInstance(context).put(o.message + type, gson.toJson(o.data));
                    products.clear();
                    refreshView.refreshFinish(0);
                } else {
                    refreshView.loadMoreFinish(0);
                }
                onProductsLoaded(o);
            } else {
                if (page == 1) {
                    refreshView.refreshFinish(1);
                } else {
                    // A failed load-more rolls page back so the next pull-up asks for the same
                    // page again.
                    page--;
                    refreshView.loadMoreFinish(1);
                }
            }
        }
    };

    @Override
    public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.mall_youlike_product_fragment;
    }

    @Override
    public void initData() {
        page = 1;
        loadCachedProducts();
        // Cached rows appear first, and the page-1 result later clears and replaces them.
        viewModel.getLiveData().observe(this, dataObserver);
        viewModel.loadList(1, type);
    }

    public void requestProducts() {
        getViewModel().loadList(page, type);
    }

    /**
     * Needs initView to have bound the views and created adapter, since this method touches
     * nodata, refreshView and adapter. Results with any other message are ignored.
     */
    public final void onProductsLoaded(RequestResult<List<ProductEntity>> result) {
        if (result.message.equals("mallviewpageproduct")) {
            List<ProductEntity> moduleBeans = result.data;
            if (moduleBeans == null || moduleBeans.size() < 1) {
                // An empty page after the first one steps page back. If page 3 comes back empty,
                // page becomes 2 and the next pull-up requests 3 again.
                if (page > 1) {
                    page--;
                }
            }

            if (moduleBeans != null) {
                products.addAll(moduleBeans);
            }
            // Both branches show the refresh layout and redraw the grid; only the empty-state view
            // differs.
            if (products == null || products.size() == 0) {
                nodata.setVisibility(View.VISIBLE);
                refreshView.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
            } else {
                nodata.setVisibility(View.GONE);
                refreshView.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void initView(@Nullable View view) {
        unbinder5 = ButterKnife.bind(this, view);
        refreshView.init();
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        productsList.setLayoutManager(layoutManager);
        productsList.setNestedScrollingEnabled(true);

        adapter = new MallYouLikeGoodsAdapter(getActivity());
        // The adapter gets the same products list, so loads never need to hand a list over again.
        adapter.setProducts(products);
        productsList.setAdapter(adapter);

        View headView = LayoutInflater.from(context).inflate(R.layout.home_head, productsList, false);
        ImageView categoryImage = headView.findViewById(R.id.category_img);
        // The header is added only when an image URL was given. The span lookup then makes
        // position 0 take both columns and every other item one column.
        if (!TextUtils.isEmpty(image)) {
            // the header view spans the whole row
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return position == 0 ? layoutManager.getSpanCount() : 1;
                }
            });
            ImageLoader.loadRoundedImage(
                    getActivity(),
                    image,
                    categoryImage,
                    DensityUtil.dpToPx(
                            context,
                            5.0F
                    )
            );
            productsList.addHeaderView(headView);
        }

        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                page++;
                requestProducts();
            }
        });

        refreshView.setOnDownListener(new PullToRefreshLayout.OnDownListener() {
            @Override
            public void onDown(int l) {
                // Calls with l below 1 are ignored. Otherwise IntBox(15) is posted when the grid
                // is at its top or empty.
                if (l < 1) {
                    return;
                }

                int size = products.size();

                if (atTop || size < 1) {
                    EventBus.getInstance()
                            .post(new IntBox(15));
                }
            }

        });
        productsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // An empty grid always posts IntBox(15) and skips the position check.
                if (products == null || products.size() < 1) {
                    EventBus.getInstance().post(new IntBox(15));
                    return;
                }
                int firstPosition = layoutManager.findFirstVisibleItemPosition();
                // At top means the first visible item is position 0 with its top edge at 0. Any
                // other state posts IntBox(16).
                atTop = firstPosition == 0
                        && layoutManager.findViewByPosition(0).getTop() == 0;
                if (atTop) {
                    return;
                }
                EventBus.getInstance().post(new IntBox(16));
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the arguments written by newInstance, so the fragment must be created through it
        // or given an equivalent bundle.
        type = getArguments().getString("type");
        image = getArguments().getString("image");
        viewModel = getViewModel();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The observer was registered against the fragment, which outlives its view. Removing it
        // here stops a later emission from touching the view fields that unbind has just cleared.
        unbinder5.unbind();
        viewModel.getLiveData().removeObserver(dataObserver);
    }
}
