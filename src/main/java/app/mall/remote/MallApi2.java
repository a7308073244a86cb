package app.mall.remote;

import com.google.gson.JsonObject;

import common.app.base.fragment.mall.model.BaseEntity;

import h.a.l_2;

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
    l_2<BaseEntity> deleteFavorite(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("user/favorite/SetFavorite")
    l_2<BaseEntity> setFavorite(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("user/quickorder/CreateQrcode")
    l_2<BaseEntity> createUserQrcode(@FieldMap Map<String, Object> map);

    /**
     * 获取主页
     */
    @FormUrlEncoded
    @POST("supply/supply/GetSupplyIndex")
    l_2<BaseEntity> getSupplyIndex(@FieldMap Map<String, Object> map);

    /**
     * 供应商进货券
     */
    @FormUrlEncoded
    @POST("supply/electvoucher/GetSupplyBonusInfo")
    l_2<BaseEntity> getSupplyBonusInfo(@FieldMap Map<String, Object> map);

    /**
     * 快速下单记录
     */
    @FormUrlEncoded
    @POST("user/quickorder/GetQuickOrderList")
    l_2<BaseEntity> getQuickOrderList(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("basic/category/Listss")
    l_2<BaseEntity> getCategoryList(@FieldMap Map<String, Object> map);

    /**
     * 产品扩展信息
     */
    @FormUrlEncoded
    @POST("basic/product_ext/Info")
    l_2<BaseEntity> getProductExtInfo(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("supply/electvoucher/GetSupplyOrderList")
    l_2<BaseEntity> getSupplyOrderList(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST
    l_2<JsonObject> postUrl(@Url String url, @FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("supply/shareorder/Lists")
    l_2<BaseEntity> getShareOrderList(@FieldMap Map<String, Object> map);

    /**
     * 发票头取最后一次
     */
    @FormUrlEncoded
    @POST("user/invoice/HeaderLast")
    l_2<BaseEntity> getInvoiceHeader(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("buyer/groupbuy/Lists")
    l_2<BaseEntity> getGroupBuyList(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("supply/quickorder/CreateQrcode")
    l_2<BaseEntity> createSupplyQrcode(@FieldMap Map<String, Object> map);

    /**
     * 申请发票页面
     */
    @FormUrlEncoded
    @POST("user/invoice/InvoiceApplyView")
    l_2<BaseEntity> getInvoiceApplyView(@FieldMap Map<String, Object> map);

    /**
     * 申请发票
     */
    @FormUrlEncoded
    @POST("user/invoice/InvoiceApply")
    l_2<BaseEntity> submitInvoiceApply(@FieldMap Map<String, Object> map);
}
