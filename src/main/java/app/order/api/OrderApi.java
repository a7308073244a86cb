/*
 * Declares the order and evaluation operations: confirming receipt, reminding the seller,
 * rejecting, refunding, closing, reading orders, logistics and reject reasons, and adding or
 * submitting evaluations. Each returns an RxJava Observable of Result, so nothing is sent until
 * the caller subscribes.
 */
package app.order.api;

import com.shop.app.pojo.Evaluation;
import com.shop.app.pojo.LogisticsBean;
import com.shop.app.pojo.Order;
import com.shop.app.pojo.OrderRejectInfo;
import com.shop.app.pojo.ReEvaluationData;

import common.app.base.model.http.bean.Result;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface OrderApi {
    Observable<Result> addEvaluation(Evaluation evaluation);

    Observable<Result> closeOrder(String id);

    Observable<Result<LogisticsBean>> getLogistics(String id);

    /**
     * In OrderApiImpl, the active value is sent under the form key "supply".
     */
    Observable<Result<Order.OrderDetail>> getOrderDetail(String id, String active);

    Observable<Result<List<OrderRejectInfo.RejectReason>>> getRejectReasons();

    Observable<Result<Order>> getOrderList(String page, String status, String active);

    Observable<Result> confirmReceipt(String id, String pwd);

    Observable<Result> refundOrder(String id);

    Observable<Result> rejectOrder(OrderRejectInfo info);

    Observable<Result> remindOrderSend(String id);

    Observable<Result> reEvaluate(ReEvaluationData data);

    Observable<Result> submitEvaluation(Map map);
}
