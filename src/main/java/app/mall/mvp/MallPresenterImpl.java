/*
 * Drives the mall home screen. It first replays cached sections from CacheManager so the screen
 * fills at once, then fires separate requests for banners, navigation entries, notices, category
 * products, new products and the first page of recommended products. Each reply is handled on the
 * main thread, shown through MallView and written back to the cache. Recommended products are
 * paged: pageIndex and the accumulated products list are shared by refreshProducts and
 * loadMoreProducts, and replies for a page that is no longer current are dropped. detachView nulls
 * the view and clears the disposables.
 */
package app.mall.mvp;

import android.app.Activity;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.shop.app.R;
import com.shop.app.base.fragment.mall.model.BaseMall;
import com.shop.app.base.fragment.mall.model.BaseProductEntity;
import com.shop.app.base.fragment.mall.model.MallBean;
import com.shop.app.mall.bean.BaseAdverEntity;

import common.app.base.fragment.mall.model.NavBean;
import common.app.base.fragment.mall.model.NoticeBean;
import common.app.base.fragment.mall.model.ProductEntity;

import app.net.api.ResponseBody2;
import app.core.util.CacheManager;
import app.mall.remote.MallRepository;
import app.core.base.net.rx.observer.ApiObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class MallPresenterImpl implements MallPresenter {

    /**
     * Receives every result. loadHomeData replays the cache only when this is non-null, and
     * detachView sets it to null.
     */
    private MallView view;
    private MallRepository repository = new MallRepository();

    /**
     * Reused across loads. It is cleared and refilled on each successful reply, so the view is
     * always handed this same list instance.
     */
    private List<NavBean> navs = new ArrayList<>();
    /**
     * Passed to every ApiObserver and cleared in detachView.
     */
    private io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    /**
     * The next page of recommended products to request. refreshProducts resets it to 1, and it is
     * incremented only after a successful, current page, so a failed page is requested again on
     * the next call.
     */
    private int pageIndex = 1;
    /**
     * Holds all recommended products loaded since the last refresh. It is emptied when page 1
     * arrives and appended to for later pages.
     */
    private List<ProductEntity> products = new ArrayList<>();
    private Gson gson = new Gson();
    private Activity activity;
    private CacheManager cache;

    public MallPresenterImpl(Activity activity, MallView view) {
        this.activity = activity;
        this.view = view;
        cache = CacheManager.getInstance(activity);
    }

    @Override
    public void loadHomeData() {
        try {
            // on the first page, show the cached data before the requests return
            if (pageIndex == 1) {
                String strMenu = cache.get("mallmenu");
                // A menu string of four characters or fewer counts as no cache. Its absence skips
                // every cached section, not just the navs.
                if (strMenu != null && strMenu.length() > 4 && view != null) {
                    view.showNavs(gson.fromJson(strMenu, new TypeToken<List<NavBean>>() {
                    }.getType()));

                    String strAverts = cache.get("mallbanner");
                    // Gson returns null for a null string, so a missing banner entry yields null
                    // and the check below skips the adverts.
                    BaseAdverEntity baseAdverEntity = gson.fromJson(strAverts, BaseAdverEntity.class);
                    if (baseAdverEntity != null) {
                        view.showSlideAdverts(baseAdverEntity.getMobile_index_slide());

                        // Flags 6 to 9 go with the four corner slots in the order left up, left
                        // down, right up, right down. loadBannerAdverts uses the same mapping.
                        view.showAdverts(baseAdverEntity.getMobile_index_left_up(), 6);
                        view.showAdverts(baseAdverEntity.getMobile_index_left_down(), 7);
                        view.showAdverts(baseAdverEntity.getMobile_index_right_up(), 8);
                        view.showAdverts(baseAdverEntity.getMobile_index_right_down(), 9);
                    }

                    String strNotice = cache.get("mallnotice");
                    NoticeBean noticeBean = gson.fromJson(strNotice, NoticeBean.class);
                    if (noticeBean != null) {
                        view.showNotices(noticeBean.getData());
                    }

                    String strRecommendProduct = cache.get("mallproduct");

                    String strYouLike = cache.get("mallyoulike");
                    // Replays the accumulated recommended list that loadMoreProducts saves under
                    // mallyoulike.
                    view.showRecommendProducts(gson.fromJson(strYouLike, new TypeToken<List<ProductEntity>>() {
                    }.getType()));
                }
            }
            // These requests start whether or not the cache was shown, and their replies may
            // arrive in any order. Any exception thrown while starting them, or while replaying
            // the cache, is caught and printed below.
            loadBannerAdverts();
            loadNavs();
            loadNotices();
            loadCategoryProducts();
            loadNewProducts();

            // Resets pageIndex to 1 before requesting, so a home reload always starts the
            // recommended list over.
            refreshProducts();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void loadBannerAdverts() {
        // TreeMap keeps the keys sorted. The flag_str value lists the five slots whose lists the
        // reply getters below return.
        Map<String, Object> params = new TreeMap<>();
        params.put("flag_str",
                "mobile_index_slide,mobile_index_left_down,mobile_index_left_up,mobile_index_right_down,mobile_index_right_up");

        repository.getAdverList(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<ResponseBody2<BaseAdverEntity>>(activity, disposables) {
                    @Override
                    public void onResult(ResponseBody2<BaseAdverEntity> data) {
                        if (data.isSuccess()) {
                            BaseAdverEntity adverEntity = data.getData();
                            try {
                                view.showSlideAdverts(adverEntity.getMobile_index_slide());
                                view.showAdverts(adverEntity.getMobile_index_left_up(), 6);
                                view.showAdverts(adverEntity.getMobile_index_left_down(), 7);
                                view.showAdverts(adverEntity.getMobile_index_right_up(), 8);
                                view.showAdverts(adverEntity.getMobile_index_right_down(), 9);
                                // The banner is cached only after all five view calls return
                                // without throwing. An exception leaves the previously cached
                                // banner in place.
                                cache.put("mallbanner", gson.toJson(adverEntity));
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                });
    }


    private void loadNavs() {
        Map<String, Object> params = new TreeMap<>();
        params.put("type", "mobile_index");
        // Asks for at most 16 entries of the mobile_index type, with both values sent as strings.
        params.put("limit", "16");
        repository.getNavList(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<ResponseBody2<List<NavBean>>>(activity, disposables) {
                    @Override
                    public void onResult(ResponseBody2<List<NavBean>> data) {
                        if (data.isSuccess()) {
                            // Clearing before addAll makes the list hold exactly the latest reply,
                            // never entries from an earlier load.
                            navs.clear();
                            navs.addAll(data.getData());
                            view.showNavs(navs);
                            cache.put("mallmenu", gson.toJson(navs));
                        }
                    }
                });
    }

    @Override
    public void detachView() {
        // CompositeDisposable.clear disposes whatever has been added to it and leaves the
        // container usable for later requests.
        view = null;
        if (disposables != null) {
            disposables.clear();
        }
    }

    public void loadNewProducts() {
        Map<String, Object> params = new TreeMap<>();
        // recommend is 4 here and 1 in loadMoreProducts, so the two product lists come from the
        // same endpoint with different recommend values.
        params.put("recommend", "4");
        repository.getProductList(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<ResponseBody2<BaseProductEntity>>(activity, disposables) {
                    @Override
                    public void onResult(ResponseBody2<BaseProductEntity> data) {
                        if (data.isSuccess()) {
                            BaseProductEntity entity = data.getData();
                            view.showNewProducts(entity.getData());
                            cache.put("mallnewproduct", gson.toJson(entity.getData()));
                        } else {
                            // A failed reply and a transport error both pass null, so the view
                            // gets a call for every outcome.
                            view.showNewProducts(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.showNewProducts(null);
                    }
                });
    }

    private void loadNotices() {
        TreeMap<String, Object> params = new TreeMap<>();
        repository.getNoticeList(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<ResponseBody2<NoticeBean>>(activity, disposables) {
                    @Override
                    public void onResult(ResponseBody2<NoticeBean> data) {
                        if (data.isSuccess()) {
                            NoticeBean notices = data.getData();
                            // The whole NoticeBean is cached, and loadHomeData reads its data list
                            // back on the next start.
                            view.showNotices(notices.getData());
                            cache.put("mallnotice", gson.toJson(notices));
                        }
                    }
                });
    }

    public void loadCategoryProducts() {
        TreeMap<String, Object> params = new TreeMap<>();
        repository.getMallProducts(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<ResponseBody2<BaseMall>>(activity, disposables) {
                    @Override
                    public void onResult(ResponseBody2<BaseMall> data) {
                        if (data.isSuccess()) {
                            List<MallBean> mallList = data.getData().getList_category();
                            // A null category list becomes an empty one, so the view is still
                            // called.
                            if (mallList == null) {
                                mallList = new ArrayList<>();
                            }
                            // drop categories without products
                            for (int i = 0; i < mallList.size(); i++) {
                                if (mallList.get(i).getSub_products() == null || mallList.get(i).getSub_products().size() < 1) {
                                    // Decrementing i after a removal re-checks the same index,
                                    // because the next element has shifted into it. For [A empty,
                                    // B empty, C]: A is removed at 0, i returns to 0, B is
                                    // removed, and C stays.
                                    mallList.remove(i);
                                    i--;
                                }
                            }
                            view.showCategoryProducts(mallList, data.getData().getProduct_count());
                            cache.put("mallproduct", gson.toJson(data.getData()));
                        }
                    }
                });
    }

    /**
     * Called by loadHomeData. Restarting at page 1 makes the next current, successful reply clear
     * products before adding to it.
     */
    public void refreshProducts() {
        pageIndex = 1;
        loadMoreProducts();
    }

    @Override
    public void loadMoreProducts() {
        Map<String, Object> params = new TreeMap<>();
        params.put("page", pageIndex + "");
        // Captured so the reply can be compared with pageIndex when it arrives.
        final int requestedPage = pageIndex;
        params.put("recommend", "1");
        params.put("_order", "rand");
        repository.getProductList(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<ResponseBody2<BaseProductEntity>>(activity, disposables) {
                    @Override
                    public void onResult(ResponseBody2<BaseProductEntity> data) {
                        // Drops a reply whose page is no longer current. For example, if page 3 is
                        // in flight when refreshProducts sets pageIndex to 1, then 3 != 1, so the
                        // old page neither adds products nor advances pageIndex.
                        if (requestedPage != pageIndex) {
                            return;
                        }
                        if (data.isSuccess()) {
                            if (pageIndex == 1) {
                                products.clear();
                            }
                            BaseProductEntity entity = data.getData();
                            // An empty or null page after the first shows a toast and calls
                            // showNoMoreProducts, but the steps below still run: the unchanged
                            // list is shown and cached again, and pageIndex still advances.
                            if (pageIndex > 1 && (entity.getData() == null || entity.getData().size() < 1)){
                                Toast.makeText(activity, activity.getString(R.string.app_string_11), Toast.LENGTH_SHORT).show();
                                view.showNoMoreProducts();
                            }
                            if (entity.getData() != null) {
                                products.addAll(entity.getData());
                            }
                            view.showRecommendProducts(products);
                            // Stores the whole accumulated list, which loadHomeData replays on the
                            // next start.
                            cache.put("mallyoulike", gson.toJson(products));
                            pageIndex++;
                        } else {
                            // On a failed reply pageIndex does not advance, so the next call asks
                            // for the same page.
                            Toast.makeText(activity, data.getInfo(), Toast.LENGTH_SHORT).show();
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A transport error leaves products and pageIndex untouched and only
                        // signals the view.
                        view.showRecommendError();
                    }
                });
    }

}
