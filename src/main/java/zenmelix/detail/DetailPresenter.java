/*
 * Loads one supply's detail screen and toggles its favourite state, pushing each result to a
 * DetailView. start shows any cached details first, then fires four independent requests (info,
 * album image count, suggested products, three evaluations) whose replies arrive on the main
 * thread in any order. The four loaders treat status 1 as success; any other status toasts the
 * server's info and calls showError, while the favourite requests show nothing on failure. Every
 * observer is built with the same CompositeDisposable, which detach clears after dropping the
 * view.
 */
package zenmelix.detail;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.shop.app.R;
import com.shop.app.offlineshop.bean.BaseOfflineProductBean;
import com.shop.app.offlineshop.bean.BaseOfflineShopCommandBean;
import com.shop.app.offlineshop.bean.OfflineShopDetailsBean;
import app.supply.data.SupplyRepository;

import app.core.AppState;
import app.core.ui.ToastUtil;
import app.core.util.CacheManager;

import common.app.base.fragment.mall.model.BaseEntity;

import app.core.base.net.rx.observer.ApiObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.math.BigDecimal;
import java.util.Map;
import java.util.TreeMap;

public class DetailPresenter implements DetailContract {

    private DetailView view;
    private SupplyRepository api = new SupplyRepository();
    private Activity activity;
    private CacheManager cache;
    private Gson gson = new Gson();

    /**
     * Handed to every ApiObserver this presenter creates; detach clears it.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Sent as uid to the info request and as supplyid to the others, and appended to the cache
     * key.
     */
    private String supplyId;

    /**
     * Only stores its arguments and looks up the CacheManager; no request starts until start is
     * called.
     */
    public DetailPresenter(Activity activity, DetailView view, String supplyId){
        this.activity = activity;
        this.view = view;
        this.supplyId = supplyId;
        this.cache = CacheManager.getInstance(activity);
    }

    @Override
    public void start() {
        // 有缓存时先展示缓存的店铺详情
        String json = cache.getString("zenmelix" + supplyId);
        // A cached string of four characters or fewer is ignored; anything longer is parsed as
        // OfflineShopDetailsBean and shown before the info reply calls showDetails again.
        if(json != null && json.length() > 4){
            OfflineShopDetailsBean details = gson.fromJson(json, OfflineShopDetailsBean.class);
            view.showDetails(details);
        }
        // hideLoading is called by both the info reply and the count reply, so the indicator goes
        // away with whichever arrives first; the product and evaluation replies never touch it.
        view.showLoading();
        loadSupplyCount(supplyId);
        Map<String, Object> params = new TreeMap<>();
        params.put("uid", "" + supplyId);
        // Here the id goes under the key uid, not supplyid as in the other requests.
        api.getSupplyInfo(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<BaseEntity>(activity, disposables) {
                    @Override
                    public void onResult(BaseEntity baseEntity) {
                        view.hideLoading();
                        if(1 == baseEntity.getStatus()){
                            // The reply data is serialised back to JSON and parsed again to turn
                            // the untyped data into the typed bean.
                            OfflineShopDetailsBean bean = gson.fromJson(gson.toJson(baseEntity.getData()),OfflineShopDetailsBean.class);
                            view.showDetails(bean);
                        }
                        else{
                            ToastUtil.showShortToast(baseEntity.getInfo());
                            view.showError();
                        }
                    }
                });
        loadProducts();
        loadCommands();
    }

    /**
     * Fetches the album image count for the given supply id and shows it as a whole number.
     */
    private void loadSupplyCount(String giftId){
        Map<String, Object> map = new TreeMap<>();
        map.put("supplyid", "" + giftId);
        api.getSupplyAlbumImageCount(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<BaseEntity>(activity, disposables) {
                    @Override
                    public void onResult(BaseEntity entity) {
                        view.hideLoading();
                        if(1 == entity.getStatus()){
                            // An empty count string leaves the view unchanged. For "12.9" intValue
                            // truncates, so the view gets "12"; text that is not a decimal number
                            // makes the BigDecimal constructor throw NumberFormatException.
                            if (!TextUtils.isEmpty(entity.getData().getAsString())){
                                //Bigdecimal来去除小数点，因为Bigdecimal(“55.00”.intValue())就显示"55"。
                                BigDecimal bigDecimal = new BigDecimal(entity.getData().getAsString());
                                view.showSupplyCount(""+bigDecimal.intValue());
                            }
                        }else {
                            ToastUtil.showShortToast(entity.getInfo());
                            view.showError();
                        }
                    }
                });
    }

    /**
     * Loads the suggested products for this supply and passes the inner data list of the parsed
     * BaseOfflineProductBean to the view.
     */
    private void loadProducts() {
        Map<String, Object> map = new TreeMap<>();
        map.put("supplyid", "" + supplyId);
        api.getGuessYouLikeProducts(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<BaseEntity>(activity, disposables) {
                    @Override
                    public void onResult(BaseEntity baseEntity) {
                        if(1 == baseEntity.getStatus()){
                            BaseOfflineProductBean bean = gson.fromJson(gson.toJson(baseEntity.getData()),BaseOfflineProductBean.class);
                            view.showProducts(bean.getData());
                        }else {
                            ToastUtil.showShortToast(baseEntity.getInfo());
                            view.showError();
                        }
                    }
                });
    }

    /**
     * Requests evaluations of every type, capped by limit 3, and hands the whole parsed bean to
     * showCommands.
     */
    private void loadCommands() {
        Map<String, Object> map = new TreeMap<>();
        map.put("supplyid", "" + supplyId);
        map.put("type", "all");
        map.put("limit", "3");
        api.getEvaluationsByType(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<BaseEntity>(activity, disposables) {
                    @Override
                    public void onResult(BaseEntity baseEntity) {
                        if(1 == baseEntity.getStatus()){
                            BaseOfflineShopCommandBean bean = gson.fromJson(gson.toJson(baseEntity.getData()),BaseOfflineShopCommandBean.class);
                            view.showCommands(bean);
                        }else {
                            ToastUtil.showShortToast(baseEntity.getInfo());
                            view.showError();
                        }
                    }
                });
    }

    /**
     * Nulls the view, then clears the composite; clear disposes the current subscriptions but,
     * unlike dispose, leaves the composite usable for new ones.
     */
    @Override
    public void detach() {
        view = null;
        if(disposables != null){
            disposables.clear();
        }
    }

    /**
     * liked 0 adds a favourite and any other value removes it; favType is 1 in both requests. When
     * AppState has no account nothing is sent. On success the view gets the new state, 1 after
     * adding and 0 after removing, plus a toast; any other status shows nothing.
     */
    @Override
    public void toggleFavorite(int liked, String zenmeLixId) {
        AppState appState = AppState.getInstance();//全局state
        if(appState.getAccount() == null){
            return;
        }
        if(0 == liked){
            Map<String, Object> params = new TreeMap<>();
            params.put("favType", "1");
            params.put("favId", "" + zenmeLixId);
            api.setFavorite(params)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiObserver<BaseEntity>(activity, disposables) {
                        @Override
                        public void onResult(BaseEntity baseEntity) {
                            if(1 == baseEntity.getStatus()){
                                view.showFavoriteState(1);
                                ToastUtil.showShortToast(activity.getString(R.string.mall_507));
                            }

                        }
                    });
        }else{
            Map<String, Object> params = new TreeMap<>();
            params.put("favType", "1");
            params.put("favId", "" + zenmeLixId);
            api.deleteFavorite(params)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiObserver<BaseEntity>(activity, disposables) {
                        @Override
                        public void onResult(BaseEntity baseEntity) {
                            if(1 == baseEntity.getStatus()){
                                view.showFavoriteState(0);
                                ToastUtil.showShortToast(activity.getString(R.string.mall_508));
                            }
                        }
                    });
        }
    }
}
