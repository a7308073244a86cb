/*
 * Declares the Retrofit endpoints for address management, profile updates and password changes.
 * Each method posts its map as form-encoded fields and returns an Observable that makes the call
 * only when subscribed. The address list and password change parse typed payloads, and the rest
 * return a raw Result. UserModel builds the maps.
 */
package app.user.api2;

import com.app.pojo.Guid;

import common.app.base.model.http.bean.Result;
import common.app.pojo.Address;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UserApi {
    @FormUrlEncoded
    @POST("user/address/delete")
    Observable<Result> deleteAddress(@FieldMap Map<String, Object> request);

    @FormUrlEncoded
    @POST("user/user/SetUserInfo")
    Observable<Result> setUserInfo(@FieldMap Map<String, Object> request);

    @FormUrlEncoded
    @POST("user/address/update")
    Observable<Result> updateAddress(@FieldMap Map<String, Object> request);

    @FormUrlEncoded
    @POST("user/address/lists")
    Observable<Result<List<Address>>> getAddressList(@FieldMap Map<String, Object> request);

    @FormUrlEncoded
    @POST("user/address/setDefault")
    Observable<Result> setDefaultAddress(@FieldMap Map<String, Object> request);

    @FormUrlEncoded
    @POST("user/password/editPwd")
    Observable<Result<Guid>> editPassword(@FieldMap Map<String, Object> request);

    @FormUrlEncoded
    @POST("user/address/insert")
    Observable<Result> insertAddress(@FieldMap Map<String, Object> request);
}
