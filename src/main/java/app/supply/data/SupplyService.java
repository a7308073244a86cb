package app.supply.data;

import common.app.base.fragment.mall.model.BaseEntity;
import common.app.mall.bean.OfflineJuliBean;

import h.a.l_2;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Paths have no leading slash, so Retrofit resolves them relative to each base URL's path rather
 * than from the host root.
 */
public interface SupplyService {

    @FormUrlEncoded
    @POST("user/favorite/Delete")
    l_2<BaseEntity> deleteFavorite(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("supply/industry/SubLists")
    l_2<BaseEntity> getSubIndustryLists(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("supply/industry/Lists")
    l_2<BaseEntity> getIndustryLists(@FieldMap Map<String, Object> map);

    /**
     * The only GET here: the map becomes the query string, and null entries are rejected the same
     * way.
     */
    @GET("routematrix/v2/driving")
    l_2<OfflineJuliBean> getDrivingRoute(@QueryMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("atds/index/GetMiddleGgs")
    l_2<BaseEntity> getMiddleIndustryBanners(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("atds/index/GetTopGgs")
    l_2<BaseEntity> getTopBanners(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("buyer/waimaiorder/Create")
    l_2<BaseEntity> createTakeoutOrder(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("atds/industry/GetTopGgs")
    l_2<BaseEntity> getTopIndustryBanners(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("product/product/GuessYouLikeLists")
    l_2<BaseEntity> getGuessYouLikeProducts(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("supply/supply/GetSupplyInfo")
    l_2<BaseEntity> getSupplyInfo(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("supply/album/GetSupplyAlbumImageCount")
    l_2<BaseEntity> getSupplyAlbumImageCount(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("supply/supply/Lists")
    l_2<BaseEntity> getSupplyList(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("supply/supply/GuessYouLikeLists")
    l_2<BaseEntity> getGuessYouLikeSupplies(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("supply/supply/GetListsFileterConditions")
    l_2<BaseEntity> getSupplyFilterConditions(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("buyer/evaluate/GetEvaluationByType")
    l_2<BaseEntity> getEvaluationsByType(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("supply/order/UseTicket")
    l_2<BaseEntity> useTicket(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("user/favorite/SetFavorite")
    l_2<BaseEntity> setFavorite(@FieldMap Map<String, Object> map);
}
