package app.supply.data;

import common.app.base.fragment.mall.model.BaseEntity;
import common.app.mall.bean.OfflineJuliBean;

import app.network.params.ParamEncoder;

import h.a.l_2;
import h.a.g0.a_2;

import app.network.manager.HttpManager;

import java.util.Map;

/**
 * Thin wrappers over SupplyService. Each returns the service stream with subscribeOn(a_2.b())
 * applied and subscribes to nothing itself.
 */
public class SupplyRepository {


    public ParamEncoder signer = new ParamEncoder();
    /**
     * The same interface is bound to three Retrofit instances with different bases. The field a
     * method uses decides which server its relative path is sent to.
     */
    public SupplyService api = HttpManager.getInstance().getRootRetrofit().create(SupplyService.class);
    public SupplyService mapApi = HttpManager.getInstance().getMapRetrofit().create(SupplyService.class);
    public SupplyService albumApi = HttpManager.getInstance().getApiV1Retrofit().create(SupplyService.class);


    public l_2<BaseEntity> deleteFavorite(Map<String, Object> map) {
        // Every call except getDrivingRoute passes the caller's map through signer.encode and
        // sends only the encoded result.
        Map<String, Object> params = signer.encode(map);
        return api.deleteFavorite(params).subscribeOn(a_2.b());
    }


    public l_2<BaseEntity> getSubIndustryLists(Map<String, Object> map) {
        Map<String, Object> params = signer.encode(map);
        return api.getSubIndustryLists(params).subscribeOn(a_2.b());
    }

    public l_2<BaseEntity> getIndustryLists(Map<String, Object> map) {
        Map<String, Object> params = signer.encode(map);
        return api.getIndustryLists(params).subscribeOn(a_2.b());
    }


    /**
     * Sent to mapApi exactly as given, without signer.encode, as query parameters.
     */
    public l_2<OfflineJuliBean> getDrivingRoute(Map<String, Object> map) {
        return mapApi.getDrivingRoute(map).subscribeOn(a_2.b());
    }

    public l_2<BaseEntity> getMiddleIndustryBanners(Map<String, Object> map) {
        Map<String, Object> params = signer.encode(map);
        return api.getMiddleIndustryBanners(params).subscribeOn(a_2.b());
    }

    public l_2<BaseEntity> getTopBanners(Map<String, Object> map) {
        Map<String, Object> params = signer.encode(map);
        return api.getTopBanners(params).subscribeOn(a_2.b());
    }

    public l_2<BaseEntity> createTakeoutOrder(Map<String, Object> map) {
        Map<String, Object> params = signer.encode(map);
        return api.createTakeoutOrder(params).subscribeOn(a_2.b());
    }

    public l_2<BaseEntity> getTopIndustryBanners(Map<String, Object> map) {
        Map<String, Object> params = signer.encode(map);
        return api.getTopIndustryBanners(params).subscribeOn(a_2.b());
    }

    public l_2<BaseEntity> getGuessYouLikeProducts(Map<String, Object> map) {
        Map<String, Object> params = signer.encode(map);
        return api.getGuessYouLikeProducts(params).subscribeOn(a_2.b());
    }

    public l_2<BaseEntity> getSupplyInfo(Map<String, Object> map) {
        Map<String, Object> params = signer.encode(map);
        return api.getSupplyInfo(params).subscribeOn(a_2.b());
    }


    /**
     * The only call routed through albumApi rather than api.
     */
    public l_2<BaseEntity> getSupplyAlbumImageCount(Map<String, Object> map) {
        Map<String, Object> params = signer.encode(map);
        return albumApi.getSupplyAlbumImageCount(params).subscribeOn(a_2.b());
    }


    public l_2<BaseEntity> getSupplyList(Map<String, Object> map) {
        Map<String, Object> params = signer.encode(map);
        return api.getSupplyList(params).subscribeOn(a_2.b());
    }

    public l_2<BaseEntity> getGuessYouLikeSupplies(Map<String, Object> map) {
        Map<String, Object> params = signer.encode(map);
        return api.getGuessYouLikeSupplies(params).subscribeOn(a_2.b());
    }

    public l_2<BaseEntity> getSupplyFilterConditions(Map<String, Object> map) {
        Map<String, Object> params = signer.encode(map);
        return api.getSupplyFilterConditions(params).subscribeOn(a_2.b());
    }

    public l_2<BaseEntity> getEvaluationsByType(Map<String, Object> map) {
        Map<String, Object> params = signer.encode(map);
        return api.getEvaluationsByType(params).subscribeOn(a_2.b());
    }

    public l_2<BaseEntity> useTicket(Map<String, Object> map) {
        Map<String, Object> params = signer.encode(map);
        return api.useTicket(params).subscribeOn(a_2.b());
    }

    public l_2<BaseEntity> setFavorite(Map<String, Object> map) {
        Map<String, Object> params = signer.encode(map);
        return api.setFavorite(params).subscribeOn(a_2.b());
    }
}
