/*
 * Builds the mall home screen as one vertical list whose five sections (banner, menu, notice, new
 * products, categories) are filled from the view model's LiveData results and from a local cache.
 * initView creates one ViewItem per entry of typeIdArray, in order, so a section's list index
 * equals its type's index in typeIds, and updateSection relies on that to place content. initData
 * first replays cached JSON, then observes the view model and requests a refresh. Each successful
 * result is cached under its message key and routed by dispatchEvent. Scrolling past the section
 * at anchorPosition locks the outer list and pull-to-refresh, and the top button and succeed
 * unlock them.
 */
package com.shop.app.base.fragment.mall;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.shop.app.R;
import com.shop.app.R2;
import com.shop.app.base.fragment.mall.adapter.bean.BaseCategoryBean;
import com.shop.app.base.fragment.mall.adapter.bean.BaseMallNewProductBean;
import com.shop.app.base.fragment.mall.adapter.manager.CustomLinearLayoutManager;
import com.shop.app.base.fragment.mall.model.HomeMallNum;
import com.shop.app.mall.Search;
import com.shop.app.mall.bean.BaseAdverEntity;
import com.shop.app.mall.bean.CategoryBean;
import com.shop.app.mall.bean.RFPriceEntity;
import com.shop.app.mall.shoppingcart.ShoppingCartFragment;

import common.app.ActivityRouter;
import common.app.base.fragment.mall.model.AdvertEntity;
import common.app.base.fragment.mall.model.NavBean;
import common.app.base.fragment.mall.model.NoticeBean;
import common.app.base.fragment.mall.model.ProductEntity;
import common.app.ui.view.PullToRefreshLayout;
import common.app.ui.view.PullableRecyclerView;

import app.home.adapter.HomeRecycleAdapter;
import app.home.adapter.decor.ViewItemDivider;
import app.home.adapter.holder.ViewItem;
import app.home.adapter.item.MallCategoryHolder;
import shop.viewmodel.MallViewModel;

import app.core.ui.ToastUtil;
import app.base.ui.BaseFragment;
import app.data.repository.RequestResult;
import app.base.core.data.remote.converter.GsonProvider;
import app.ui.area.IntBox;
import app.ui.widget2.FragmentSwitcherPagerAdapter;
import app.core.util.CacheManager;
import statusbar.StatusBarUtils;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * app 首页
 */

//一级列表    下拉刷新
public class MallHomeFragment extends BaseFragment<MallViewModel> implements FragmentSwitcherPagerAdapter.CachedFragment {

    @BindView(R2.id.topview)
    View topview;
    @BindView(R2.id.top)
    View top;
    @BindView(R2.id.body)
    PullableRecyclerView mRvContent;
    @BindView(R2.id.gotop)
    ImageView gotop;
    @BindView(R2.id.refresh_view)
    PullToRefreshLayout refreshView;
    @BindView(R2.id.logoMobile)
    ImageView logoMobile;
    @BindView(R2.id.xuanfu)
    LinearLayout xuanfuLin;
    /**
     * index for {@link #mRvContent} to change pull-to-refresh state.
     */
    private static final int anchorPosition = 4;
    /**
     * Returned by ButterKnife.bind in initView and released in onDestroyView; the bound view
     * fields are null after that.
     */
    private Unbinder unbinder3;
    private HomeRecycleAdapter adapter;
    /**
     * One ViewItem per section type, in typeIdArray order. The adapter and the ViewItemDivider
     * share this list by reference, so a change made by updateSection is seen by both.
     */
    private List<ViewItem> items = new ArrayList<>();
    // banner, menu, notice, new products, categories
    private Integer[] typeIdArray = new Integer[]{13, 2, 14, 16, 20};
    /**
     * Fixed-size list view over typeIdArray, set in initView. indexOf on it gives a section's
     * position in items; for example, type 16 maps to index 3.
     */
    private List<Integer> typeIds;
    /**
     * One Gson instance both writes results into CacheManager and reads them back in
     * loadCachedData, so both sides use the same field mapping.
     */
    private Gson gson = GsonProvider.getInstance().getGson();

    @Override
    public int getLayoutId(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_mall_home;
    }

    @Override
    public void initData() {
        super.initData();
        // Cached sections are dispatched before the observer is registered and before refresh, so
        // the screen shows the last saved data until fresh results replace it.
        loadCachedData();
        getViewModel().getLiveData().observe(this, new Observer<RequestResult>() {
            @Override
            public void onChanged(@Nullable RequestResult requestResult) {
                // Code 1 means success. The message carries the section key, such as "banner" or
                // "mallmenu", and selects both the cache key and the dispatch branch.
                if (requestResult.code == 1) {
                    // A success without data is dropped: nothing is cached or shown, and the
                    // refresh indicator is left as it is.
                    if (requestResult.data == null) {
                        return;
                    }
                    CacheManager cacheManager = CacheManager.getInstance(context);
                    // Stored as JSON under the message key, which loadCachedData reads back with
                    // the matching type; a later result with the same key overwrites it.
                    cacheManager.put(requestResult.message, gson.toJson(requestResult.data));
                    dispatchEvent(requestResult);
                } else {
                    // Any non-success ends the pull-to-refresh with state 1 and shows info as a
                    // toast.
                    refreshView.finishRefresh(1);
                    ToastUtil.showShortToast(requestResult.info);
                }
            }
        });
        viewModel.refresh();
    }

    @Override
    public void initView(@Nullable View view) {
        unbinder3 = ButterKnife.bind(this, view);
        mRvContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on the first call, so the height is captured once, after the list has
                // been laid out.
                mRvContent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // Static field, so the value is shared by every MallCategoryHolder.
                MallCategoryHolder.itemHeight = mRvContent.getHeight();
            }
        });
        // Pads the header by the status bar height on every API level except 22.
        if (Build.VERSION.SDK_INT != 22) {
            topview.setPadding(0, StatusBarUtils.getStatusBarHeight(getActivity()), 0, 0);
        }
        refreshView.enableRefresh();
        // Cleared first so that a repeated initView does not append a second set of sections.
        items.clear();
        typeIds = Arrays.asList(typeIdArray);
        if (typeIds != null && typeIds.size() > 0) {
            for (int i = 0; i < typeIds.size(); i++) {
                int type = typeIds.get(i);
                items.add(new ViewItem(type, 0));
            }
        }
        adapter = new HomeRecycleAdapter(getActivity(), items);
        CustomLinearLayoutManager manager = new CustomLinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        manager.setInitialPrefetchItemCount(4);
        mRvContent.setLayoutManager(manager);
        mRvContent.setNestedScrollingEnabled(true);
        //设置适配器
        mRvContent.setAdapter(adapter);
        //设置间隔
        mRvContent.addItemDecoration(new ViewItemDivider(items));

        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Cleared so that categories rebuilt by this refresh do not keep the previous
                // banner image; the banner result sets it again.
                bannerImageUrl = "";
                viewModel.refresh();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            }
        });
        mRvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Checked on every scroll step, so the outer list locks as soon as the anchor
                // section reaches the top.
                updateScrollState();
            }

        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder3.unbind();
    }

    /**************************** EVENT DISPATCH  ****************************/
    /**
     * dispatch result to suitable view.
     *
     * @param requestResult
     */
    private void dispatchEvent(RequestResult requestResult) {
        // Routes by message key; a key not listed here changes nothing.
        if (requestResult.message.equals("banner")) {
            BaseAdverEntity entity = (BaseAdverEntity) requestResult.data;
            dispatchBanners(entity.getMobile_index_slide());
            // Only the first mobile_index_like entry is used. An empty or missing list leaves
            // bannerImageUrl unchanged.
            if (entity.getMobile_index_like() == null || entity.getMobile_index_like().size() <= 0) {

            } else {
                bannerImageUrl = entity.getMobile_index_like().get(0).getImage();
                // If categories arrived before the banner, their first entry is patched with the
                // image and re-sent with mustChange false; otherwise malloneclass picks up
                // bannerImageUrl itself later. Either order gives the first category the banner
                // image.
                if (categories != null && categories.size() > 0) {
                    categories.get(0).setPic(bannerImageUrl);
                    dispatchCategories(categories, false);
                }
            }
            dispatchAdvert(entity);
        } else if (requestResult.message.equals("mallmenu")) {
            List<NavBean> navBeanList = (List<NavBean>) requestResult.data;
            dispatchMenu(navBeanList);
        } else if (requestResult.message.equals("mallnotice")) {
            List<NoticeBean.DataBean> noticeBeans = (List<NoticeBean.DataBean>) requestResult.data;
            dispatchNotice(noticeBeans);
        } else if (requestResult.message.equals("mallnew")) {
            List<ProductEntity> result = (List<ProductEntity>) requestResult.data;
            // newProductBean collects the list, price and count from three separate results. Each
            // arrival re-sends the same object, so the section shows whatever parts have come in
            // so far.
            newProductBean.setList(result);
            dispatchNewProducts(newProductBean);
        } else if (requestResult.message.equals("fuximi_price")) {
            RFPriceEntity priceEntity = (RFPriceEntity) requestResult.data;
            newProductBean.setPrice(priceEntity.price);
            dispatchNewProducts(newProductBean);
        } else if (requestResult.message.equals("mallnum")) {
            HomeMallNum num = (HomeMallNum) requestResult.data;
            newProductBean.setNum(num.getProduct_count().getProduct_new_total());
            dispatchNewProducts(newProductBean);
            dispatchHomeNum(num);
        } else if (requestResult.message.equals("malloneclass")) {
            // Rebuilt from scratch each time: a fixed first entry (string resource, id 1, current
            // banner image) followed by the server categories.
            categories = new ArrayList<>();
            CategoryBean categoryBean = new CategoryBean(getString(R.string.shop_string_37), 1, bannerImageUrl);
            categories.add(categoryBean);
            List<CategoryBean> dataBeen = (List<CategoryBean>) requestResult.data;
            categories.addAll(dataBeen);
            // mustChange is true for a fresh category list and false for the image-only patch in
            // the banner branch.
            dispatchCategories(categories, true);
            // The categories result is the one that ends the pull-to-refresh, with state 0.
            refreshView.finishRefresh(0);
        }
    }

    /**
     * Last built category list, or null until the first malloneclass result; the banner branch
     * reads it.
     */
    private List<CategoryBean> categories;
    private BaseMallNewProductBean newProductBean = new BaseMallNewProductBean();

    private void dispatchNotice(List<NoticeBean.DataBean> noticeBeans) {
        updateSection(14, noticeBeans);
    }

    private void dispatchBanners(List<AdvertEntity> advertEntityList) {
        updateSection(13, advertEntityList);
    }

    private void dispatchCategories(List<CategoryBean> categoryBeanList, Boolean isMustChange) {
        BaseCategoryBean baseCategoryBean = new BaseCategoryBean();
        baseCategoryBean.setMustChange(isMustChange);
        baseCategoryBean.setList(categoryBeanList);
        updateSection(20, baseCategoryBean);
    }

    private void dispatchNewProducts(BaseMallNewProductBean result) {
        updateSection(16, result);
    }

    private void dispatchMenu(List<NavBean> navBeanList) {
        updateSection(2, navBeanList);
    }

    private void dispatchHomeNum(HomeMallNum homeMallNum) {
        updateSection(17, homeMallNum);
    }

    private void dispatchAdvert(BaseAdverEntity baseAdverEntity) {
        updateSection(15, baseAdverEntity);
    }

    /**
     * Image of the first mobile_index_like advert; reset to empty on pull-to-refresh.
     */
    private String bannerImageUrl = "";

    private void loadCachedData() {
        CacheManager cacheManager = CacheManager.getInstance(context);
        String bannerCached = cacheManager.get("banner");
        String menuCached = cacheManager.get("mallmenu");
        String noticeCache = cacheManager.get("mallnotice");
        String mallnumCache = cacheManager.get("mallnum");
        String mallnewCache = cacheManager.get("mallnew");
        String malloneclassCache = cacheManager.get("malloneclass");

        // Check if we have a complete cache flow.
        if (TextUtils.isEmpty(bannerCached) ||
                TextUtils.isEmpty(menuCached) ||
                TextUtils.isEmpty(noticeCache) ||
                TextUtils.isEmpty(mallnumCache) ||
                TextUtils.isEmpty(mallnewCache) ||
                TextUtils.isEmpty(malloneclassCache)) {
            // All six keys must be present. If any is missing or empty, nothing is shown from
            // cache, so the cache never fills only some of the sections.
            return;
        }


        BaseAdverEntity bannerEntity = gson.fromJson(bannerCached, BaseAdverEntity.class);
        // Banner is dispatched first so bannerImageUrl is set before the cached categories are
        // built with it.
        dispatchEvent(new RequestResult<>("banner", 1, bannerEntity));

        // Remember to use a type token to de-serialize a generic string.
        Type menuType = new TypeToken<List<NavBean>>() {
        }.getType();
        List<NavBean> menuList = gson.fromJson(menuCached, menuType);
        dispatchEvent(new RequestResult<>("mallmenu", 1, menuList));

        Type noticeBeanType = new TypeToken<List<NoticeBean.DataBean>>() {
        }.getType();
        List<NoticeBean.DataBean> noticeBeanList = gson.fromJson(noticeCache, noticeBeanType);
        dispatchEvent(new RequestResult<>("mallnotice", 1, noticeBeanList));

        HomeMallNum homeMallNum = gson.fromJson(mallnumCache, HomeMallNum.class);
        dispatchEvent(new RequestResult<>("mallnum", 1, homeMallNum));

        Type mall_new = new TypeToken<List<ProductEntity>>() {
        }.getType();
        List<ProductEntity> mallNewList = gson.fromJson(mallnewCache, mall_new);
        dispatchEvent(new RequestResult<>("mallnew", 1, mallNewList));

        Type malloneclass = new TypeToken<List<CategoryBean>>() {
        }.getType();
        List<CategoryBean> categoryBeanList = gson.fromJson(malloneclassCache, malloneclass);
        // Through the malloneclass branch, this also finishes the refresh with state 0, before any
        // network result arrives.
        dispatchEvent(new RequestResult<>("malloneclass", 1, categoryBeanList));
    }

    /**
     * Update data list, which host by adapter, and notify data set change.
     *
     * @param itemType item type, multi-item type as it provide different type of UI representation.
     * @param content  the host content.
     */
    private void updateSection(int itemType, Object content) {
        // For example, itemType 14 gives index 2 and replaces the notice section's content; a type
        // missing from typeIds gives -1, and the method returns.
        int index = typeIds.indexOf(itemType);
        if (index == -1 || index >= items.size()) {
            // no matched section.
            return;
        }
        if (items.get(index) == null) {
            return;
        }
        items.get(index).content = content;
        if (adapter != null) {
            // Rebinds the whole list rather than only the changed row.
            adapter.notifyDataSetChanged();
        }
    }

    @OnClick({R2.id.gotop, R2.id.search, R2.id.saoyisao, R2.id.shoping_car})
    public void onViewClicked(View view) {
        int i = view.getId();
        // gotop undoes the lock set by updateScrollState and returns the list to its first item.
        if (i == R.id.gotop) {
            ((CustomLinearLayoutManager) mRvContent.getLayoutManager()).setVerticalScrollEnabled(true);
            mRvContent.setNestedScrollingEnabled(true);
            refreshView.enableRefresh();
            mRvContent.scrollToPosition(0);
        } else if (i == R.id.search) {
            Intent intent = new Intent(getActivity(), Search.class);
            getActivity().startActivity(intent);
        } else if (i == R.id.saoyisao) {
            // The scanner screen is opened by class name through ActivityRouter.
            ActivityRouter.startEmptyContentActivity(getActivity(), "common.app.im.ui.fragment.qrcode.QRCodeFragment");
        } else if (i == R.id.shoping_car) {
            startActivity(ShoppingCartFragment.getIntent(getActivity()));
        }
    }

    private void updateScrollState() {
        LinearLayoutManager layoutManager = ((LinearLayoutManager) mRvContent.getLayoutManager());
        // Position 4 is the fifth entry of items, the categories section (type 20).
        // findViewByPosition returns null while that row is not laid out, so nothing changes until
        // it is.
        LinearLayout targetView = (LinearLayout) layoutManager.findViewByPosition(anchorPosition);
        if (targetView == null) {
            return;
        }
        // Once the row's top reaches the list's top, any overshoot is scrolled back: a top of -30
        // calls scrollBy(0, -30) and brings it to 0. After that, outer scrolling and
        // pull-to-refresh are turned off.
        int dis = targetView.getTop();
        if (dis <= 0) {
            if (dis < 0) {
                mRvContent.scrollBy(0, dis);
            }
            ((CustomLinearLayoutManager) mRvContent.getLayoutManager()).setVerticalScrollEnabled(false);
            refreshView.disableRefresh();
        } else {
            ((CustomLinearLayoutManager) mRvContent.getLayoutManager()).setVerticalScrollEnabled(true);
            // While the row is still below the top, outer scrolling is on. Pull-to-refresh is not
            // re-enabled here; only gotop or succeed turns it back on.
            mRvContent.setNestedScrollingEnabled(true);
        }
    }

    @Override
    public void succeed(Object result) {
        // Receives an IntBox. Value 15 unlocks outer scrolling and pull-to-refresh, and 16 locks
        // them as updateScrollState does at the anchor; other values are ignored.
        if (result instanceof IntBox) {
            int what = ((IntBox) result).value;
            if (what == 15) {
                ((CustomLinearLayoutManager) mRvContent.getLayoutManager()).setVerticalScrollEnabled(true);
                mRvContent.setNestedScrollingEnabled(true);
                refreshView.enableRefresh();
            } else if (what == 16) {
                ((CustomLinearLayoutManager) mRvContent.getLayoutManager()).setVerticalScrollEnabled(false);
                refreshView.disableRefresh();
            }
        }
    }
}
