/*
 * Retrofit service for user info, recharge, cashier, area and order-status calls. Each method
 * sends a form-encoded POST whose fields come from the given map. It returns an RxJava Observable
 * of the server's Result wrapper, and the request is made only when that Observable is subscribed.
 * Paths resolve against the base URL of the Retrofit instance that creates the service.
 */
package app.network.api2;

import common.app.base.model.http.bean.Result;
import common.app.im.pojo.UserInfo;
import common.app.mall.db.City;
import common.app.pojo.LogUploadConfig;
import common.app.pojo.OrderPayRule;
import common.app.pojo.PayParams;
import common.app.pojo.RechargeWay;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UserApi {

    @FormUrlEncoded
    @POST("user/user/getUserInfo")
    Observable<Result<UserInfo>> getUserInfo(@FieldMap Map<String, Object> form);

    @FormUrlEncoded
    @POST("user/recharge/Add")
    Observable<Result<RechargeWay.RecharRule>> addRecharge(@FieldMap Map<String, Object> form);


    @FormUrlEncoded
    @POST("user/cashier/GetPrePayConf")
    Observable<Result<OrderPayRule>> getPrePayConfig(@FieldMap Map<String, Object> form);


    @FormUrlEncoded
    @POST("user/recharge/Insert")
    Observable<Result<PayParams>> insertRecharge(@FieldMap Map<String, Object> form);

    @FormUrlEncoded
    @POST("user/user/CheckUserRegIm")
    Observable<Result<Object>> checkRegIm(@FieldMap Map<String, Object> form);

    @FormUrlEncoded
    @POST("basic/area/GetChildArea")
    Observable<Result<List<City>>> getChildArea(@FieldMap Map<String, Object> form);

    @FormUrlEncoded
    @POST("user/oss/CheckUserUpload")
    Observable<Result<LogUploadConfig>> checkUserUpload(@FieldMap Map<String, Object> form);

    /**
     * The raw Result type leaves this reply's payload untyped.
     */
    @FormUrlEncoded
    @POST("buyer/order/GetPayStatus")
    Observable<Result> getPayStatus(@FieldMap Map<String, Object> form);

    /**
     * Returns the same PayParams type as insertRecharge.
     */
    @FormUrlEncoded
    @POST("user/cashier/Pay")
    Observable<Result<PayParams>> pay(@FieldMap Map<String, Object> map);
}
