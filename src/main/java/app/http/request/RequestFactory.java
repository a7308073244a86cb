/*
 * Takes the two Retrofit instances from the HttpManager singleton when constructed, one from
 * getApiV1Retrofit and one from getApiV1GatewayRetrofit. It then forwards request building from a
 * bean, a map, or parallel name and value arrays to that same singleton.
 */
package app.http.request;

import common.app.base.model.http.bean.Request;
import common.app.base.pojo.BaseBean;

import java.util.Map;

import app.network.manager.HttpManager;
import retrofit2.Retrofit;

public class RequestFactory {
    public Retrofit apiFactory;
    public Retrofit retrofitFactory;

    public RequestFactory() {
        apiFactory= HttpManager.getInstance().getApiV1Retrofit();
        retrofitFactory=HttpManager.getInstance().getApiV1GatewayRetrofit();
    }

    public Request requestFromBean(BaseBean baseBean){
        return HttpManager.getInstance().buildRequestFromObject(baseBean);
    }

    public Request requestFromMap(Map params){
        return HttpManager.getInstance().buildRequestFromMap(params);
    }

    public Request  requestFromArrays(String paramName[], String paramValues[] ){
        return HttpManager.getInstance().buildRequestFromArrays(paramName,paramValues);
    }
}
