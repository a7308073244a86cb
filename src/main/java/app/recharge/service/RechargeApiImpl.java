/*
 * Implements each recharge request by turning its arguments into a Request with the RequestFactory
 * helpers and passing that request's map to one method of the UserApi built by apiFactory. Field
 * names are renamed on the way: orderIds is sent as ids, payNo as pay_no and parentId as code.
 */
package app.recharge.service;

import app.http.request.RequestFactory;
import app.network.api2.UserApi;

import common.app.base.model.http.bean.Request;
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

public class RechargeApiImpl extends RequestFactory implements RechargeApi {

    /**
     * A field initializer runs after the RequestFactory constructor, so apiFactory must already be
     * set by then.
     */
    public UserApi retrofitApi = apiFactory.create(UserApi.class);

    @Override
    public Observable<Result<OrderPayRule>> getOrderPayRule(String tname, String orderIds) {
        Request request = this.requestFromArrays(
                new String[] {"tname", "ids"},
                new String[] {tname, orderIds}
        );

        return this.retrofitApi.getPrePayConfig(request.map);
    }

    @Override
    public Observable<Result> checkPayStatus(String payNo) {
        Request request = this.requestFromArrays(
                new String[] {"pay_no"},
                new String[] {payNo}
        );

        return this.retrofitApi.getPayStatus(request.map);
    }

    @Override
    public Observable<Result<UserInfo>> getUserInfo(String type, String userNumber) {
        // Only userNumber is sent, under the key username.
        Request request = this.requestFromArrays(
                new String[] {"username"},
                new String[] {userNumber}
        );

        return this.retrofitApi.getUserInfo(request.map);
    }

    @Override
    public Observable<Result<PayParams>> requestPay(Map fields) {
        // The caller's map becomes the request as given, so its keys must already use the server's
        // field names.
        Request request = this.requestFromMap(fields);

        return this.retrofitApi.pay(request.map);
    }

    @Override
    public Observable<Result<LogUploadConfig>> getLogUploadConfig() {
        // Null name and value arrays give a request that holds only what requestFromArrays adds by
        // itself.
        Request request = this.requestFromArrays(null, null);

        return this.retrofitApi.checkUserUpload(request.map);
    }

    @Override
    public Observable<Result<RechargeWay.RecharRule>> getRechargeRules() {
        // The type field is fixed to the literal app.
        Request request = this.requestFromArrays(
                new String[] {"type"},
                new String[] {"app"}
        );

        return this.retrofitApi.addRecharge(request.map);
    }

    @Override
    public Observable<Result<List<City>>> getCities(String parentId, String level) {
        Request request = this.requestFromArrays(
                new String[] {"code", "level"},
                new String[] {parentId, level}
        );

        return this.retrofitApi.getChildArea(request.map);
    }

    @Override
    public Observable<Result<PayParams>> getRechargePayParams(RechargeWay rechargeWay) {
        // The RechargeWay bean is turned into fields by requestFromBean instead of being listed by
        // hand.
        Request request = this.requestFromBean(rechargeWay);

        return this.retrofitApi.insertRecharge(request.map);
    }

    @Override
    public Observable<Result<Object>> heartbeat() {
        Request request = this.requestFromArrays(null, null);

        // Sent to the checkRegIm method with no caller fields.
        return this.retrofitApi.checkRegIm(request.map);
    }
}
