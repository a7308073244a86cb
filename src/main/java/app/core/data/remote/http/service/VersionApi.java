package app.core.data.remote.http.service;

import java.util.Map;

import common.app.base.fragment.mall.model.BaseEntity;

import app.network.manager.HttpManager;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The app-version check: posts the signed parameters (type=android) to basic/version/Info under
 * the API v1 base; data carries the VersionBean fields.
 */
public class VersionApi {

    interface Service {
        @FormUrlEncoded
        @POST("basic/version/Info")
        Observable<BaseEntity> getVersionInfo(@FieldMap Map<String, Object> params);
    }

    public Observable<BaseEntity> getVersionInfo(Map<String, Object> params) {
        HttpManager http = HttpManager.getInstance();
        return http.getApiV1Retrofit().create(Service.class)
                .getVersionInfo(http.buildRequestFromMap(params).map)
                .subscribeOn(Schedulers.io());
    }
}
