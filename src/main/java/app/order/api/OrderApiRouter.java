/*
 * Gives one shared object that serves both the order calls and file upload by forwarding each
 * method to a delegate. Every OrderApi method goes to primary, an OrderApiImpl, and uploadFile
 * goes to fallback, an UploadApiImpl. OrderService reaches the network only through getInstance,
 * so whatever this class forwards is what the service runs.
 */
package app.order.api;

import com.shop.app.pojo.Evaluation;
import com.shop.app.pojo.LogisticsBean;
import com.shop.app.pojo.Order;
import com.shop.app.pojo.OrderRejectInfo;
import com.shop.app.pojo.ReEvaluationData;

import common.app.base.model.http.bean.Result;

import app.order.api.impl.OrderApiImpl;
import app.recharge.service.UploadApi;
import app.recharge.service.UploadApiImpl;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

/**
 * api路由
 */
public class OrderApiRouter implements OrderApi, UploadApi {
    /**
     * Volatile so that a thread reading it outside the lock sees a fully built router.
     */
    public static volatile OrderApiRouter instance;

    /**
     * Builds the router lazily on the first call; the second null check inside the lock stops two
     * threads that both passed the first check from each creating one.
     */
    public static OrderApiRouter getInstance() {
        if (null == instance) {
            synchronized (OrderService.class) {
                if (null == instance) {
                    instance = new OrderApiRouter();
                }
            }
        }
        return instance;
    }

    /**
     * Handles all order and evaluation calls.
     */
    public OrderApi primary;
    /**
     * Handles only uploadFile; no order call is sent to it.
     */
    public UploadApi fallback;

    public OrderApiRouter() {
        primary = null;
        fallback = null;

        primary = new OrderApiImpl();
        fallback = new UploadApiImpl();
    }

    @Override
    public Observable<Result> confirmReceipt(String id, String payPassword) {
        return primary.confirmReceipt(id, payPassword);
    }

    @Override
    public Observable<Result> remindOrderSend(String id) {
        return primary.remindOrderSend(id);
    }

    @Override
    public Observable<Result> rejectOrder(OrderRejectInfo info) {
        return primary.rejectOrder(info);
    }

    @Override
    public Observable<Result> refundOrder(String id) {
        return primary.refundOrder(id);
    }

    @Override
    public Observable<Result<String>> uploadFile(String filename, String filePath) {
        // The one method not forwarded to primary.
        return fallback.uploadFile(filename, filePath);
    }

    @Override
    public Observable<Result<List<OrderRejectInfo.RejectReason>>> getRejectReasons() {
        return primary.getRejectReasons();
    }

    @Override
    public Observable<Result<LogisticsBean>> getLogistics(String id) {
        return primary.getLogistics(id);
    }

    @Override
    public Observable<Result> closeOrder(String id) {
        return primary.closeOrder(id);
    }

    @Override
    public Observable<Result> submitEvaluation(Map map) {
        return primary.submitEvaluation(map);
    }

    @Override
    public Observable<Result<Order.OrderDetail>> getOrderDetail(String id, String active) {
        return primary.getOrderDetail(id, active);
    }

    @Override
    public Observable<Result> addEvaluation(Evaluation evaluation) {
        return primary.addEvaluation(evaluation);
    }

    @Override
    public Observable<Result> reEvaluate(ReEvaluationData data) {
        return primary.reEvaluate(data);
    }

    @Override
    public Observable<Result<Order>> getOrderList(String page, String status, String active) {
        return primary.getOrderList(page, status, active);
    }
}
