/*
 * Declares a single form-encoded POST that fetches a UserInfo payload; UserInfoModel sends a
 * username field through it.
 */
package app.user.api2;

import common.app.base.model.http.bean.Result;
import common.app.im.pojo.UserInfo;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UserInfoApi {

    @FormUrlEncoded
    @POST("user/user/getUserInfo")
    Observable<Result<UserInfo>> getUserInfo(@FieldMap Map<String, Object> request);
}
