package app.http.request;

import common.app.base.model.http.bean.Request;
import common.app.base.pojo.BaseBean;

import java.util.Map;

import app.network.manager.HttpManager;
import retrofit2.Retrofit;

public class RequestFactory {
    public Retrofit apiFactory;
    public Retrofit retrofitFactory;

    /**
     * The fields keep the instances HttpManager returned at construction.
     */
    public RequestFactory() {
        apiFactory= HttpManager.getInstance().getApiV1Retrofit();
        retrofitFactory=HttpManager.getInstance().getApiV1GatewayRetrofit();
    }

    public Request requestFromBean(BaseBean baseBean){
        Request request=HttpManager.getInstance().buildRequestFromObject(baseBean);
        return request;
    }

    public Request requestFromMap(Map params){
        Request request=HttpManager.getInstance().buildRequestFromMap(params);
        return request;
    }

    /**
     * Names and values are parallel arrays, paired by index.
     */
    public Request  requestFromArrays(String paramName[], String paramValues[] ){
        Request request=HttpManager.getInstance().buildRequestFromArrays(paramName,paramValues);
        return request;
    }
}
