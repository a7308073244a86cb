/*
 * Turns caller parameter maps into SupplyService calls. Every method except getDrivingRoute first
 * runs its map through ParamEncoder and sends the encoded result. getDrivingRoute sends its map as
 * given. The same service interface is built from three HttpManager Retrofit instances, so each
 * endpoint path resolves against the base URL of whichever instance its method uses. The root
 * instance serves most calls, the map instance serves the route call, and the v1 instance serves
 * the album count.
 */
package app.supply.data;

import common.app.base.fragment.mall.model.BaseEntity;
import common.app.mall.bean.OfflineJuliBean;

import app.network.params.ParamEncoder;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import app.network.manager.HttpManager;

import java.util.Map;

/**
 * Thin wrappers over SupplyService. Each returns the service stream with subscribeOn(Schedulers.io())
 * applied and subscribes to nothing itself.
 */
public class SupplyRepository {


    /**
     * The map returned by encode, not the caller's map, is what each signed method sends.
     */
    public ParamEncoder signer = new ParamEncoder();
    /**
     * Field initializers call HttpManager whenever a repository is constructed, so each new
     * instance builds three fresh service proxies.
     */
    public SupplyService api = HttpManager.getInstance().getRootRetrofit().create(SupplyService.class);
    /**
     * Used only by getDrivingRoute.
     */
    public SupplyService mapApi = HttpManager.getInstance().getMapRetrofit().create(SupplyService.class);
    /**
     * Used only by getSupplyAlbumImageCount.
     */
    public SupplyService albumApi = HttpManager.getInstance().getApiV1Retrofit().create(SupplyService.class);


    public Observable<BaseEntity> deleteFavorite(Map<String, Object> map) {
        Map<String, Object> params = signer.encode(map);
        // subscribeOn moves the network call to an io thread. Subscribers still need observeOn to
        // get results back on the main thread.
        return api.deleteFavorite(params).subscribeOn(Schedulers.io());
    }


    public Observable<BaseEntity> getSubIndustryLists(Map<String, Object> map) {
        Map<String, Object> params = signer.encode(map);
        return api.getSubIndustryLists(params).subscribeOn(Schedulers.io());
    }

    public Observable<BaseEntity> getIndustryLists(Map<String, Object> map) {
        Map<String, Object> params = signer.encode(map);
        return api.getIndustryLists(params).subscribeOn(Schedulers.io());
    }


    public Observable<OfflineJuliBean> getDrivingRoute(Map<String, Object> map) {
        // Not signed: the map goes straight into the GET query string, one query parameter per
        // entry. The reply is parsed as OfflineJuliBean rather than BaseEntity.
        return mapApi.getDrivingRoute(map).subscribeOn(Schedulers.io());
    }

    public Observable<BaseEntity> getMiddleIndustryBanners(Map<String, Object> map) {
        Map<String, Object> params = signer.encode(map);
        return api.getMiddleIndustryBanners(params).subscribeOn(Schedulers.io());
    }

    public Observable<BaseEntity> getTopBanners(Map<String, Object> map) {
        Map<String, Object> params = signer.encode(map);
        return api.getTopBanners(params).subscribeOn(Schedulers.io());
    }

    public Observable<BaseEntity> createTakeoutOrder(Map<String, Object> map) {
        Map<String, Object> params = signer.encode(map);
        return api.createTakeoutOrder(params).subscribeOn(Schedulers.io());
    }

    public Observable<BaseEntity> getTopIndustryBanners(Map<String, Object> map) {
        Map<String, Object> params = signer.encode(map);
        return api.getTopIndustryBanners(params).subscribeOn(Schedulers.io());
    }

    public Observable<BaseEntity> getGuessYouLikeProducts(Map<String, Object> map) {
        Map<String, Object> params = signer.encode(map);
        return api.getGuessYouLikeProducts(params).subscribeOn(Schedulers.io());
    }

    public Observable<BaseEntity> getSupplyInfo(Map<String, Object> map) {
        Map<String, Object> params = signer.encode(map);
        return api.getSupplyInfo(params).subscribeOn(Schedulers.io());
    }


    public Observable<BaseEntity> getSupplyAlbumImageCount(Map<String, Object> map) {
        Map<String, Object> params = signer.encode(map);
        // Signed like the others, but sent through the v1 Retrofit instance.
        return albumApi.getSupplyAlbumImageCount(params).subscribeOn(Schedulers.io());
    }


    public Observable<BaseEntity> getSupplyList(Map<String, Object> map) {
        Map<String, Object> params = signer.encode(map);
        return api.getSupplyList(params).subscribeOn(Schedulers.io());
    }

    public Observable<BaseEntity> getGuessYouLikeSupplies(Map<String, Object> map) {
        Map<String, Object> params = signer.encode(map);
        return api.getGuessYouLikeSupplies(params).subscribeOn(Schedulers.io());
    }

    public Observable<BaseEntity> getSupplyFilterConditions(Map<String, Object> map) {
        Map<String, Object> params = signer.encode(map);
        return api.getSupplyFilterConditions(params).subscribeOn(Schedulers.io());
    }

    public Observable<BaseEntity> getEvaluationsByType(Map<String, Object> map) {
        Map<String, Object> params = signer.encode(map);
        return api.getEvaluationsByType(params).subscribeOn(Schedulers.io());
    }

    public Observable<BaseEntity> useTicket(Map<String, Object> map) {
        Map<String, Object> params = signer.encode(map);
        return api.useTicket(params).subscribeOn(Schedulers.io());
    }

    public Observable<BaseEntity> setFavorite(Map<String, Object> map) {
        Map<String, Object> params = signer.encode(map);
        return api.setFavorite(params).subscribeOn(Schedulers.io());
    }
}
