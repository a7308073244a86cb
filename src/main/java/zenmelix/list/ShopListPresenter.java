/*
 * Fills the shop list screen: start resets paging and fires independent requests for industries,
 * popup adverts, top banners and the first shop page, each answered on the main thread. Shop pages
 * accumulate in one list the presenter owns and hands whole to the view after every reply, while
 * page holds the next page to ask for. changeCity swaps the city filter and reloads from page 1
 * without touching adverts or industries. Banner and popup requests use plain consumers, so their
 * failures are silent; the others go through ApiObserver with the disposables that detach clears.
 */
package zenmelix.list;

import android.app.Activity;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.shop.app.R;
import com.shop.app.offlineshop.bean.AllIndustryBean;
import com.shop.app.offlineshop.bean.BaseOfflineShopBean;
import com.shop.app.offlineshop.bean.OfflineShopBean;
import app.supply.data.SupplyRepository;

import app.core.ui.ToastUtil;
import app.core.util.CacheManager;
import app.core.util.LocationPrefs;

import common.app.base.fragment.mall.model.AdvertEntity;
import common.app.base.fragment.mall.model.BaseEntity;

import app.core.base.net.rx.observer.ApiObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ShopListPresenter implements ShopListContract {

    private SupplyRepository api = new SupplyRepository();

    /**
     * 0 until start; start and changeCity set it to 1, and each non-empty shop reply advances it.
     */
    private int page = 0;
    private Gson gson = new Gson();
    private CompositeDisposable disposables = new CompositeDisposable();
    private ShopListView view;
    private Activity activity;
    private String city;
    /**
     * The same instance is passed to showShops every time, so the view sees later clears and
     * additions through it.
     */
    private List<OfflineShopBean> shops = new ArrayList<>();


    /**
     * If city ends with the shop_string_53 text, one trailing character is dropped before storing
     * it.
     */
    public ShopListPresenter(Activity activity, ShopListView view, String city) {
        this.activity = activity;
        this.view = view;
        if (city.endsWith(activity.getString(R.string.shop_string_53))) {
            city = city.substring(0, city.length() - 1);
        }
        this.city = city;

        CacheManager.getInstance(activity);
    }

    @Override
    public void start() {
        page = 1;
        loadIndustries();
        loadPopups();
        loadBanners();
        loadShops();
    }

    @Override
    public void detach() {
        this.view = null;
        if(disposables != null){
            disposables.clear();
        }
    }

    @Override
    public void changeCity(String city) {
        // Drops one trailing character when city ends with the shop_string_54 text.
        if (city.endsWith(activity.getString(R.string.shop_string_54))) {
        city = city.substring(0, city.length() - 1);
    }

        this.city = city;

        // Resetting page to 1 makes the next reply clear the accumulated shops instead of
        // appending to them.
        page = 1;
        loadShops();
    }

    /**
     * Sends an empty parameter map; on status 1 the data array is parsed as a list of AdvertEntity
     * for the banner slot, and other statuses do nothing.
     */
    private void loadBanners() {
        TreeMap<String, Object> params = new TreeMap<>();
        api.getTopBanners(params)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<BaseEntity>() {
                @Override
                public void accept(BaseEntity baseEntity) throws Exception {
                    if (1 == baseEntity.getStatus()) {
                        String json = gson.toJson(baseEntity.getData());
                        // With RxJava 2's lambda subscriber, an exception thrown while parsing
                        // here goes to the empty error consumer below.
                        List<AdvertEntity> data = gson.fromJson(json,
                            new com.google.gson.reflect.TypeToken<List<AdvertEntity>>() {
                            }.getType());
                        view.showBanners(data);
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // 加载失败时不做处理
                }
            });
    }

    private void loadPopups() {
        TreeMap<String, Object> params = new TreeMap<>();
        api.getMiddleIndustryBanners(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity baseEntity) throws Exception {
                        if (1 == baseEntity.getStatus()) {
                            String json = gson.toJson(baseEntity.getData());
                            // A parse failure is caught here and only printed, so no popups are
                            // shown.
                            try {
                                List<AdvertEntity> data = gson.fromJson(json,
                                        new com.google.gson.reflect.TypeToken<List<AdvertEntity>>() {
                                        }.getType());
                                view.showPopups(data);
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // 加载失败时不做处理
                    }
                });
    }

    /**
     * Industries load through ApiObserver; a non-1 status toasts the server info and pushes
     * nothing to the view.
     */
    private void loadIndustries() {
        TreeMap<String, Object> params = new TreeMap<>();
        api.getIndustryLists(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<BaseEntity>(activity, disposables) {
                    @Override
                    public void onResult(BaseEntity baseEntity) {
                        if(1 == baseEntity.getStatus()){
                            List<AllIndustryBean> data = gson.fromJson(gson.toJson(baseEntity.getData()), new com.google.gson.reflect.TypeToken<List<AllIndustryBean>>() {}.getType());
                            view.showIndustries(data);
                        }
                        else{
                            ToastUtil.showShortToast(baseEntity.getInfo());
                        }
                    }
                });


    }


    @Override
    public void loadShops() {
        Map<String, Object> params = new TreeMap<>();
        params.put("page", "" + page);
        params.put("city", city);

        //定位
        LatLng latLng = gson.fromJson(LocationPrefs.getLatLng(activity), LatLng.class);
        // If the stored location is null, Gson parses it to null and serialises that back as the
        // text "null", which user_position then carries.
        params.put("user_position",""+gson.toJson(latLng));
        api.getSupplyList(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<BaseEntity>(activity, disposables) {
                    @Override
                    public void onResult(BaseEntity baseEntity) {
                        if(baseEntity.getStatus() == 1){
                            // Page 1 starts a fresh list; later pages append to it.
                            if(page == 1){
                                shops.clear();
                            }
                            String json = gson.toJson(baseEntity.getData());
                            List<OfflineShopBean> list = gson.fromJson(json,BaseOfflineShopBean.class).getList().getData();
                            // Example: page 2 returns an empty list, so the no-more toast shows
                            // and page stays 2, letting the next call ask for page 2 again. page
                            // is 0 only before start, and then even an empty reply advances it to
                            // 1.
                            if (page > 0 && list.size() < 1){
                                Toast.makeText(activity,  activity.getString(R.string.mall_512), Toast.LENGTH_SHORT).show();
                            }else {
                                page++;
                            }
                            shops.addAll(list);
                            view.showShops(shops);
                        }else{
                            // A non-1 status keeps the accumulated shops and shows them again
                            // after the server's info toast.
                            Toast.makeText(activity, baseEntity.getInfo(), Toast.LENGTH_SHORT).show();
                            view.showShops(shops);
                        }

                    }
                    @Override
                    public void onError(Throwable e) {
                        // The base ApiObserver handling runs first, then the view shows its
                        // load-error state.
                        super.onError(e);
                        view.showLoadError();
                    }
                });
    }
}
