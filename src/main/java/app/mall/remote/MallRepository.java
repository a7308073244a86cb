/*
 * Turns a caller's plain parameter map into a server request. Each method first runs the map
 * through signer.encode, then takes one of two routes. Typed routes call a fixed MallApi2 method
 * and yield BaseEntity. Generic routes go through request, which posts to a path given as a string
 * and converts the JsonObject reply into a ResponseBody2 of the Gson type the method builds. Every
 * method other than request subscribes on the io scheduler and none applies observeOn, so
 * subscribers receive results off the main thread unless they switch threads themselves.
 */
package app.mall.remote;

import com.shop.app.base.fragment.mall.model.BaseMall;
import com.shop.app.base.fragment.mall.model.BaseProductEntity;
import com.shop.app.mall.bean.BaseAdverEntity;
import com.shop.app.mall.bean.BasePopBean;
import com.shop.app.mall.bean.BusinessBean;
import com.shop.app.mall.bean.POPBean;
import com.shop.app.mall.bean.ShaixuanPopBean;

import common.app.base.fragment.mall.model.BaseEntity;
import common.app.base.fragment.mall.model.NavBean;
import common.app.base.fragment.mall.model.NoticeBean;

import app.network.params.ParamEncoder;
import app.net.api.RequestHelper;
import app.net.api.ResponseBody2;
import app.network.manager.HttpManager;
import io.reactivex.Observable;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class MallRepository {

    /**
     * Its encoded output, not the caller's map, is what every method sends to the service.
     */
    public ParamEncoder signer;
    public MallApi2 service;

    /**
     * Both collaborators are built once per repository. service comes from getApiV1Retrofit, so
     * every path here, including strings passed to request, resolves against that Retrofit's base
     * URL rather than the root one FavoriteTicketClient uses.
     */
    public MallRepository() {
        this.signer = new ParamEncoder();
        this.service = HttpManager.getInstance().getApiV1Retrofit().create(MallApi2.class);
    }

    /**
     * Typed route: encode, call the fixed endpoint, and move subscription to the io scheduler. The
     * reply stays a BaseEntity for the caller to unpack.
     */
    public Observable<BaseEntity> deleteFavorite(Map<String, Object> map) {
        Map<String, Object> params = this.signer.encode(map);
        return this.service.deleteFavorite(params).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    public Observable<ResponseBody2<BaseAdverEntity>> getAdverList(Map<String, Object> map) {
        // The anonymous TypeToken subclass keeps the full generic type
        // ResponseBody2<BaseAdverEntity> at runtime, which erasure would otherwise lose, so the
        // parser knows the payload class.
        Type type = new com.google.gson.reflect.TypeToken< ResponseBody2<BaseAdverEntity>>() {
        }.getType();
        // The explicit type argument fixes T for request, because the Type object alone does not
        // tell the compiler what the returned Observable holds.
        return this.<ResponseBody2<BaseAdverEntity>>request(map, "basic/atvert/Lists", type).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    // 编码参数后按给定路径提交，并将结果解析为 type
    public <T> Observable<T> request(Map<String, Object> map, String path, Type type) {
        // Encodes once and hands that same encoded map both to postUrl and to
        // parseResponseWithMap, along with the path and target type. No scheduler is set here;
        // each caller adds subscribeOn. For example, in getNavList the map goes through encode,
        // postUrl posts it to basic/nav/Lists, and the result is typed as
        // Observable<ResponseBody2<List<NavBean>>>.
        Map<String, Object> params = this.signer.encode(map);
        return RequestHelper.parseResponseWithMap(this.service.postUrl(path, params), params, path, type);
    }

    public Observable<BaseEntity> getSupplyIndex(Map<String, Object> map) {
        Map<String, Object> params = this.signer.encode(map);
        return this.service.createSupplyQrcode(params).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    public Observable<BaseEntity> getCategoryList(Map<String, Object> map) {
        Map<String, Object> params = this.signer.encode(map);
        return this.service.getCategoryList(params).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    /**
     * The payload is a list, so the token names List<POPBean> inside ResponseBody2 so that an
     * array payload is typed as that list.
     */
    public Observable<ResponseBody2<List<POPBean>>> getChildAreaList(Map<String, Object> map) {
        Type type = new com.google.gson.reflect.TypeToken< ResponseBody2<List<POPBean>>>() {
        }.getType();
        return this.<ResponseBody2<List<POPBean>>>request(map, "basic/area/GetChildArea", type).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    /**
     * Nested generics: the payload is a BasePopBean parameterised by POPBean, and the token
     * captures the whole nesting.
     */
    public Observable<ResponseBody2<BasePopBean<POPBean>>> getIndustryList(Map<String, Object> map) {
        Type type = new com.google.gson.reflect.TypeToken< ResponseBody2<BasePopBean<POPBean>>>() {
        }.getType();
        return this.<ResponseBody2<BasePopBean<POPBean>>>request(map, "basic/industry/Lists", type).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    public Observable<BaseEntity> getInvoiceHeader(Map<String, Object> map) {
        Map<String, Object> params = this.signer.encode(map);
        return this.service.getInvoiceHeader(params).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    public Observable<ResponseBody2<BaseMall>> getMallProducts(Map<String, Object> map) {
        Type type = new com.google.gson.reflect.TypeToken< ResponseBody2<BaseMall>>() {
        }.getType();
        return this.<ResponseBody2<BaseMall>>request(map, "basic/product/IndexTwo", type).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    public Observable<BaseEntity> getGroupBuyList(Map<String, Object> map) {
        Map<String, Object> params = this.signer.encode(map);
        return this.service.getGroupBuyList(params).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    public Observable<ResponseBody2<List<NavBean>>> getNavList(Map<String, Object> map) {
        Type type = new com.google.gson.reflect.TypeToken< ResponseBody2<List<NavBean>>>() {
        }.getType();
        return this.<ResponseBody2<List<NavBean>>>request(map, "basic/nav/Lists", type).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    public Observable<ResponseBody2<NoticeBean>> getNoticeList(Map<String, Object> map) {
        Type type = new com.google.gson.reflect.TypeToken< ResponseBody2<NoticeBean>>() {
        }.getType();
        return this.<ResponseBody2<NoticeBean>>request(map, "basic/notice/Lists", type).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    public Observable<BaseEntity> getInvoiceApplyView(Map<String, Object> map) {
        Map<String, Object> params = this.signer.encode(map);
        return this.service.getInvoiceApplyView(params).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    public Observable<BaseEntity> getProductExtInfo(Map<String, Object> map) {
        Map<String, Object> params = this.signer.encode(map);
        return this.service.getProductExtInfo(params).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    public Observable<ResponseBody2<BaseProductEntity>> getProductList(Map<String, Object> map) {
        Type type = new com.google.gson.reflect.TypeToken< ResponseBody2<BaseProductEntity>>() {
        }.getType();
        return this.<ResponseBody2<BaseProductEntity>>request(map, "basic/product/Listss", type).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    public Observable<BaseEntity> getSupplyBonusInfo(Map<String, Object> map) {
        Map<String, Object> params = this.signer.encode(map);
        return this.service.getSupplyBonusInfo(params).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    public Observable<BaseEntity> getSupplyOrderList(Map<String, Object> map) {
        Map<String, Object> params = this.signer.encode(map);
        return this.service.getSupplyOrderList(params).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    public Observable<BaseEntity> getSupplyQrcode(Map<String, Object> map) {
        Map<String, Object> params = this.signer.encode(map);
        return this.service.getSupplyIndex(params).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    /**
     * Generic route like the other ResponseBody2 methods; only the path string and captured type
     * differ, so an endpoint of this kind needs no MallApi2 declaration.
     */
    public Observable<ResponseBody2<BusinessBean>> getBusinessList(Map<String, Object> map) {
        Type type = new com.google.gson.reflect.TypeToken< ResponseBody2<BusinessBean>>() {
        }.getType();
        return this.<ResponseBody2<BusinessBean>>request(map, "supply/supply/Lists", type).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    public Observable<BaseEntity> getShareOrderList(Map<String, Object> map) {
        Map<String, Object> params = this.signer.encode(map);
        return this.service.getShareOrderList(params).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    public Observable<BaseEntity> getUserQrcode(Map<String, Object> map) {
        Map<String, Object> params = this.signer.encode(map);
        return this.service.createUserQrcode(params).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    public Observable<BaseEntity> getQuickOrderList(Map<String, Object> map) {
        Map<String, Object> params = this.signer.encode(map);
        return this.service.getQuickOrderList(params).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    public Observable<ResponseBody2<ShaixuanPopBean>> getShaixuanConditions(Map<String, Object> map) {
        Type type = new com.google.gson.reflect.TypeToken< ResponseBody2<ShaixuanPopBean>>() {
        }.getType();
        // The path is passed verbatim to postUrl, so it is not checked against any declared
        // endpoint at compile time.
        return this.<ResponseBody2<ShaixuanPopBean>>request(map, "basic/product/GetCategoryPropertySearchConditions", type).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    public Observable<BaseEntity> submitInvoiceApply(Map<String, Object> map) {
        Map<String, Object> params = this.signer.encode(map);
        return this.service.submitInvoiceApply(params).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    /**
     * Typed route to the setFavorite endpoint, the counterpart of deleteFavorite above.
     */
    public Observable<BaseEntity> setFavorite(Map<String, Object> map) {
        Map<String, Object> params = this.signer.encode(map);
        return this.service.setFavorite(params).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }
}
