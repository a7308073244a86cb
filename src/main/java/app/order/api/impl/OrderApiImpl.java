/*
 * Turns each OrderApi call into a form request and sends it through the Retrofit interface
 * OrderRetrofitApi. Arguments are packed into a Request by helpers inherited from RequestFactory,
 * from a pair of key and value arrays, from a bean or from a map, and the request's map becomes
 * the form fields. Each method returns the Retrofit Observable directly, so the request runs only
 * when that Observable is subscribed.
 */
package app.order.api.impl;

import com.shop.app.pojo.Evaluation;
import com.shop.app.pojo.LogisticsBean;
import com.shop.app.pojo.Order;
import com.shop.app.pojo.OrderRejectInfo;
import com.shop.app.pojo.ReEvaluationData;

import common.app.base.model.http.bean.Request;
import common.app.base.model.http.bean.Result;

import app.order.api.OrderApi;
import app.order.api.retrofit.OrderRetrofitApi;
import app.http.request.RequestFactory;
import app.support.chatfile.PasswordEncoder;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class OrderApiImpl extends RequestFactory implements OrderApi {

    public OrderRetrofitApi retrofitApi;

    public OrderApiImpl() {
        // apiFactory comes from RequestFactory and must be ready when this constructor runs, as
        // every call goes through the proxy created here.
        retrofitApi = apiFactory.create(OrderRetrofitApi.class);
    }

    @Override
    public Observable<Result> confirmReceipt(String id, String payPassword) {
        // Keys and values are paired by array position, so "pay_pwd" carries the value from
        // PasswordEncoder.encode and not the raw password.
        Request request = requestFromArrays(
                new String[] {"id", "pay_pwd"},
                new String[] {id, PasswordEncoder.encode(payPassword)});
        return retrofitApi.postReceipt(request.map);
    }

    @Override
    public Observable<Result> remindOrderSend(String id) {
        Request request = requestFromArrays(
                new String[] {"id"},
                new String[] {id});
        return retrofitApi.postRemindSend(request.map);
    }

    @Override
    public Observable<Result> rejectOrder(OrderRejectInfo info) {
        Request request = requestFromBean(info);
        return retrofitApi.postReject(request.map);
    }

    @Override
    public Observable<Result> refundOrder(String id) {
        Request request = requestFromArrays(
                new String[] {"id"},
                new String[] {id});
        return retrofitApi.postRefund(request.map);
    }

    @Override
    public Observable<Result<List<OrderRejectInfo.RejectReason>>> getRejectReasons() {
        // The endpoint takes no arguments of its own, so both arrays are null.
        Request request = requestFromArrays(null, null);
        return retrofitApi.postRefundReasons(request.map);
    }

    @Override
    public Observable<Result<LogisticsBean>> getLogistics(String id) {
        Request request = requestFromArrays(
                new String[] {"id"},
                new String[] {id});
        return retrofitApi.postExpress(request.map);
    }

    @Override
    public Observable<Result> closeOrder(String id) {
        Request request = requestFromArrays(
                new String[] {"id"},
                new String[] {id});
        return retrofitApi.postCloseOrder(request.map);
    }

    @Override
    public Observable<Result> submitEvaluation(Map map) {
        // Posts to postReEvaluation (buyer/evaluate/ZhuiEvaluation), a different endpoint from the
        // one reEvaluate uses.
        Request request = requestFromMap(map);
        return retrofitApi.postReEvaluation(request.map);
    }

    @Override
    public Observable<Result<Order.OrderDetail>> getOrderDetail(String id, String active) {
        // The active argument is sent under the key "supply", not "active".
        Request request = requestFromArrays(
                new String[] {"id", "supply"},
                new String[] {id, active});
        return retrofitApi.postOrderView(request.map);
    }

    @Override
    public Observable<Result> addEvaluation(Evaluation evaluation) {
        Request request = requestFromBean(evaluation);
        return retrofitApi.postAddEvaluation(request.map);
    }

    @Override
    public Observable<Result> reEvaluate(ReEvaluationData data) {
        Request request = requestFromBean(data);
        // Posts to postReEvaluations (buyer/evaluate/ZhuiEvaluations).
        return retrofitApi.postReEvaluations(request.map);
    }

    @Override
    public Observable<Result<Order>> getOrderList(String page, String status, String active) {
        // The status argument is sent under the key "orderStatus".
        Request request = requestFromArrays(
                new String[] {"page", "orderStatus", "active"},
                new String[] {page, status, active});
        return retrofitApi.postOrderList(request.map);
    }
}
