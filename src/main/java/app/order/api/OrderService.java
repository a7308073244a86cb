/*
 * Exposes the order calls to screens through callbacks instead of Observables. Each method asks
 * the shared OrderApiRouter for the Observable and hands it, with the caller's Consumer, to
 * execute inherited from DataRepository. Argument order and meaning match OrderApi, so a screen's
 * callback receives the same Result type the matching OrderApi method declares.
 */
package app.order.api;

import com.shop.app.pojo.Evaluation;
import com.shop.app.pojo.LogisticsBean;
import com.shop.app.pojo.Order;
import com.shop.app.pojo.OrderRejectInfo;
import com.shop.app.pojo.ReEvaluationData;

import common.app.base.model.http.bean.Result;

import app.core.AppState;
import app.data.repository.DataRepository;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Map;

public class OrderService extends DataRepository {
    /**
     * Volatile so that a thread reading it outside the lock sees a fully built service.
     */
    public static volatile OrderService instance;

    public OrderApiRouter api;

    /**
     * Built lazily on the first call; the inner null check stops two threads that passed the outer
     * check from both creating one.
     */
    public static OrderService getInstance() {
        if (null == instance) {
            synchronized (OrderService.class) {
                if (null == instance) {
                    instance = new OrderService();
                }
            }
        }
        return instance;
    }

    public OrderService() {
        AppState.getInstance().getApplicationContext();
        // All calls from this service share the router singleton and its OrderApiImpl.
        api = OrderApiRouter.getInstance();
    }

    public void addEvaluation(Evaluation addEvaluation, Consumer<Result> callback) {
        // Sent as a bean-built request to buyer/evaluate/AddEvaluation.
        execute(api.addEvaluation(addEvaluation), callback);
    }

    public void closeOrder(String orderId, Consumer<Result> callback) {
        execute(api.closeOrder(orderId), callback);
    }

    public void getLogistics(String orderId, Consumer<Result<LogisticsBean>> callback) {
        execute(api.getLogistics(orderId), callback);
    }

    public void getOrderDetail(String id, String active, Consumer<Result<Order.OrderDetail>> callback) {
        execute(api.getOrderDetail(id, active), callback);
    }

    public void getRejectReasons(Consumer<Result<List<OrderRejectInfo.RejectReason>>> callback) {
        execute(api.getRejectReasons(), callback);
    }

    public void getOrderList(String page, String status, String active, Consumer<Result<Order>> callback) {
        execute(api.getOrderList(page, status, active), callback);
    }

    /**
     * The password is passed in plain form here; OrderApiImpl encodes it before it is sent.
     */
    public void confirmReceipt(String id, String pwd, Consumer<Result> callback) {
        execute(api.confirmReceipt(id, pwd), callback);
    }

    public void refundOrder(String id, Consumer<Result> callback) {
        execute(api.refundOrder(id), callback);
    }

    public void rejectOrder(OrderRejectInfo info, Consumer<Result> callback) {
        execute(api.rejectOrder(info), callback);
    }

    public void remindOrderSend(String id, Consumer<Result> callback) {
        execute(api.remindOrderSend(id), callback);
    }

    public void reEvaluate(ReEvaluationData data, Consumer<Result> callback) {
        execute(api.reEvaluate(data), callback);
    }

    /**
     * The map is posted to buyer/evaluate/ZhuiEvaluation, while reEvaluate goes to
     * ZhuiEvaluations.
     */
    public void submitEvaluation(Map map, Consumer<Result> callback) {
        execute(api.submitEvaluation(map), callback);
    }
}
