package app.common.lib.http.api.repository;

import java.util.Map;
import java.util.TreeMap;

import app.network.params.ParamEncoder;
import app.network.manager.HttpManager;
import common.app.base.fragment.mall.model.BaseEntity;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Account-side calls (areas, activity popup, customer service, wallet out, security checks,
 * one-tap phone login). Each call signs its form parameters and posts them to the api/v1 host;
 * the answer is a BaseEntity. No endpoint string of these calls survived, so the paths follow the
 * naming of the neighbouring endpoints (user/login/..., user/user/Myservice, basic/area/...).
 */
public class AccountApi {

    public interface Service {
        @FormUrlEncoded
        @POST("basic/area/Lists")
        Observable<BaseEntity> getCityList(@FieldMap Map<String, Object> map);

        @FormUrlEncoded
        @POST("basic/active/Info")
        Observable<BaseEntity> getActiveInfo(@FieldMap Map<String, Object> map);

        @FormUrlEncoded
        @POST("user/user/Myservice")
        Observable<BaseEntity> getServiceList(@FieldMap Map<String, Object> map);

        @FormUrlEncoded
        @POST("user/wallet/CoinInfo")
        Observable<BaseEntity> getCoinInfo(@FieldMap Map<String, Object> map);

        @FormUrlEncoded
        @POST("user/wallet/Out")
        Observable<BaseEntity> walletOut(@FieldMap Map<String, Object> map);

        @FormUrlEncoded
        @POST("user/wallet/OutLists")
        Observable<BaseEntity> walletOutHistory(@FieldMap Map<String, Object> map);

        @FormUrlEncoded
        @POST("user/security/CheckPhone")
        Observable<BaseEntity> checkPhone(@FieldMap Map<String, Object> map);

        @FormUrlEncoded
        @POST("user/security/GetQuestions")
        Observable<BaseEntity> getSecurityQuestions(@FieldMap Map<String, Object> map);

        @FormUrlEncoded
        @POST("user/security/VerifyQuestions")
        Observable<BaseEntity> verifySecurityQuestions(@FieldMap Map<String, Object> map);

        @FormUrlEncoded
        @POST("user/security/SetQuestions")
        Observable<BaseEntity> setSecurityQuestions(@FieldMap Map<String, Object> map);

        @FormUrlEncoded
        @POST("user/login/PhoneAuthConfig")
        Observable<BaseEntity> getPhoneAuthConfig(@FieldMap Map<String, Object> map);

        @FormUrlEncoded
        @POST("user/login/PhoneAuthInfo")
        Observable<BaseEntity> getPhoneAuthInfo(@FieldMap Map<String, Object> map);

        @FormUrlEncoded
        @POST("user/login/LoginByToken")
        Observable<BaseEntity> loginByToken(@FieldMap Map<String, Object> map);
    }

    public ParamEncoder signer = new ParamEncoder();
    public Service service = HttpManager.getInstance().getApiV1Retrofit().create(Service.class);

    public Map<String, Object> sign(Map<String, ?> params) {
        return signer.encode(new TreeMap<String, Object>(params));
    }

    public Observable<BaseEntity> getCityList(Map<String, ?> params) {
        return service.getCityList(sign(params)).subscribeOn(Schedulers.io());
    }

    public Observable<BaseEntity> getActiveInfo(Map<String, ?> params) {
        return service.getActiveInfo(sign(params)).subscribeOn(Schedulers.io());
    }

    public Observable<BaseEntity> getServiceList(Map<String, ?> params) {
        return service.getServiceList(sign(params)).subscribeOn(Schedulers.io());
    }

    public Observable<BaseEntity> getCoinInfo(Map<String, ?> params) {
        return service.getCoinInfo(sign(params)).subscribeOn(Schedulers.io());
    }

    public Observable<BaseEntity> walletOut(Map<String, ?> params) {
        return service.walletOut(sign(params)).subscribeOn(Schedulers.io());
    }

    public Observable<BaseEntity> walletOutHistory(Map<String, ?> params) {
        return service.walletOutHistory(sign(params)).subscribeOn(Schedulers.io());
    }

    public Observable<BaseEntity> checkPhone(Map<String, ?> params) {
        return service.checkPhone(sign(params)).subscribeOn(Schedulers.io());
    }

    public Observable<BaseEntity> getSecurityQuestions(Map<String, ?> params) {
        return service.getSecurityQuestions(sign(params)).subscribeOn(Schedulers.io());
    }

    public Observable<BaseEntity> verifySecurityQuestions(Map<String, ?> params) {
        return service.verifySecurityQuestions(sign(params)).subscribeOn(Schedulers.io());
    }

    public Observable<BaseEntity> setSecurityQuestions(Map<String, ?> params) {
        return service.setSecurityQuestions(sign(params)).subscribeOn(Schedulers.io());
    }

    public Observable<BaseEntity> getPhoneAuthConfig(Map<String, ?> params) {
        return service.getPhoneAuthConfig(sign(params)).subscribeOn(Schedulers.io());
    }

    public Observable<BaseEntity> getPhoneAuthInfo(Map<String, ?> params) {
        return service.getPhoneAuthInfo(sign(params)).subscribeOn(Schedulers.io());
    }

    public Observable<BaseEntity> loginByToken(Map<String, ?> params) {
        return service.loginByToken(sign(params)).subscribeOn(Schedulers.io());
    }
}
