/*
 * Declares Retrofit endpoints that each send the caller's map as form-encoded fields in a POST, to
 * a path resolved against the base URL of the Retrofit that creates the interface. Every method
 * except postUrl has a fixed path and yields Observable<BaseEntity>. postUrl takes its path at
 * call time and yields a raw JsonObject, which lets MallRepository.request reach paths not
 * declared here. Retrofit rejects a null key or null value in a @FieldMap, so callers must leave
 * absent parameters out of the map rather than put null.
 */
package app.mall.remote;

import com.google.gson.JsonObject;

import common.app.base.fragment.mall.model.BaseEntity;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface MallApi2 {

    /**
     * 删除当前客户收藏
     */
    @FormUrlEncoded
    @POST("user/favorite/Delete")
    Observable<BaseEntity> deleteFavorite(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("user/favorite/SetFavorite")
    Observable<BaseEntity> setFavorite(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("user/quickorder/CreateQrcode")
    Observable<BaseEntity> createUserQrcode(@FieldMap Map<String, Object> map);

    /**
     * 获取主页
     */
    @FormUrlEncoded
    @POST("supply/supply/GetSupplyIndex")
    Observable<BaseEntity> getSupplyIndex(@FieldMap Map<String, Object> map);

    /**
     * 供应商进货券
     */
    @FormUrlEncoded
    @POST("supply/electvoucher/GetSupplyBonusInfo")
    Observable<BaseEntity> getSupplyBonusInfo(@FieldMap Map<String, Object> map);

    /**
     * 快速下单记录
     */
    @FormUrlEncoded
    @POST("user/quickorder/GetQuickOrderList")
    Observable<BaseEntity> getQuickOrderList(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("basic/category/Listss")
    Observable<BaseEntity> getCategoryList(@FieldMap Map<String, Object> map);

    /**
     * 产品扩展信息
     */
    @FormUrlEncoded
    @POST("basic/product_ext/Info")
    Observable<BaseEntity> getProductExtInfo(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("supply/electvoucher/GetSupplyOrderList")
    Observable<BaseEntity> getSupplyOrderList(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST
    Observable<JsonObject> postUrl(@Url String url, @FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("supply/shareorder/Lists")
    Observable<BaseEntity> getShareOrderList(@FieldMap Map<String, Object> map);

    /**
     * 发票头取最后一次
     */
    @FormUrlEncoded
    @POST("user/invoice/HeaderLast")
    Observable<BaseEntity> getInvoiceHeader(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("buyer/groupbuy/Lists")
    Observable<BaseEntity> getGroupBuyList(@FieldMap Map<String, Object> map);

    /**
     * Uses the same CreateQrcode action as createUserQrcode, but under the supply prefix instead
     * of user.
     */
    @FormUrlEncoded
    @POST("supply/quickorder/CreateQrcode")
    Observable<BaseEntity> createSupplyQrcode(@FieldMap Map<String, Object> map);

    /**
     * 申请发票页面
     */
    @FormUrlEncoded
    @POST("user/invoice/InvoiceApplyView")
    Observable<BaseEntity> getInvoiceApplyView(@FieldMap Map<String, Object> map);

    /**
     * 申请发票
     */
    @FormUrlEncoded
    @POST("user/invoice/InvoiceApply")
    Observable<BaseEntity> submitInvoiceApply(@FieldMap Map<String, Object> map);
}
