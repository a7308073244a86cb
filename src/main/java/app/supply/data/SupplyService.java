/*
 * Retrofit endpoint declarations that SupplyRepository turns into three service proxies. Every
 * method except getDrivingRoute is a form POST: @FormUrlEncoded with @FieldMap sends each map
 * entry as a URL-encoded body field. getDrivingRoute is a GET whose map entries become query
 * parameters. Paths carry no leading slash, so Retrofit appends them to the base URL of the
 * instance that created the proxy. Each call returns a cold Observable that performs the request
 * only when subscribed.
 */
package app.supply.data;

import common.app.base.fragment.mall.model.BaseEntity;
import common.app.mall.bean.OfflineJuliBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface SupplyService {

    @FormUrlEncoded
    @POST("user/favorite/Delete")
    Observable<BaseEntity> deleteFavorite(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("supply/industry/SubLists")
    Observable<BaseEntity> getSubIndustryLists(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("supply/industry/Lists")
    Observable<BaseEntity> getIndustryLists(@FieldMap Map<String, Object> map);

    /**
     * The only GET here. Its map is appended to the URL, so the values show in the request line
     * rather than a body.
     */
    @GET("routematrix/v2/driving")
    Observable<OfflineJuliBean> getDrivingRoute(@QueryMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("atds/index/GetMiddleGgs")
    Observable<BaseEntity> getMiddleIndustryBanners(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("atds/index/GetTopGgs")
    Observable<BaseEntity> getTopBanners(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("buyer/waimaiorder/Create")
    Observable<BaseEntity> createTakeoutOrder(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("atds/industry/GetTopGgs")
    Observable<BaseEntity> getTopIndustryBanners(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("product/product/GuessYouLikeLists")
    Observable<BaseEntity> getGuessYouLikeProducts(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("supply/supply/GetSupplyInfo")
    Observable<BaseEntity> getSupplyInfo(@FieldMap Map<String, Object> map);

    /**
     * SupplyRepository sends this path through the v1 instance, so it resolves against a different
     * base URL than its neighbors.
     */
    @FormUrlEncoded
    @POST("supply/album/GetSupplyAlbumImageCount")
    Observable<BaseEntity> getSupplyAlbumImageCount(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("supply/supply/Lists")
    Observable<BaseEntity> getSupplyList(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("supply/supply/GuessYouLikeLists")
    Observable<BaseEntity> getGuessYouLikeSupplies(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("supply/supply/GetListsFileterConditions")
    Observable<BaseEntity> getSupplyFilterConditions(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("buyer/evaluate/GetEvaluationByType")
    Observable<BaseEntity> getEvaluationsByType(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("supply/order/UseTicket")
    Observable<BaseEntity> useTicket(@FieldMap Map<String, Object> map);

    /**
     * Shares the user/favorite path prefix with deleteFavorite above. Both receive the map already
     * encoded by SupplyRepository.
     */
    @FormUrlEncoded
    @POST("user/favorite/SetFavorite")
    Observable<BaseEntity> setFavorite(@FieldMap Map<String, Object> map);
}
