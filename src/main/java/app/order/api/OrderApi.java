package app.order.api;

import com.shop.app.pojo.Evaluation;
import com.shop.app.pojo.LogisticsBean;
import com.shop.app.pojo.Order;
import com.shop.app.pojo.OrderRejectInfo;
import com.shop.app.pojo.ReEvaluationData;

import common.app.base.model.http.bean.Result;

import h.a.l_2;

import java.util.List;
import java.util.Map;

/**
 * Order endpoints as the rest of the app sees them. OrderApiImpl builds the form fields, and
 * OrderApiRouter forwards each call to it.
 */
public interface OrderApi {
    l_2<Result> addEvaluation(Evaluation evaluation);

    l_2<Result> closeOrder(String id);

    l_2<Result<LogisticsBean>> getLogistics(String id);

    l_2<Result<Order.OrderDetail>> getOrderDetail(String id, String active);

    l_2<Result<List<OrderRejectInfo.RejectReason>>> getRejectReasons();

    l_2<Result<Order>> getOrderList(String page, String status, String active);

    /**
     * pwd is the plain pay password; OrderApiImpl encodes it before sending.
     */
    l_2<Result> confirmReceipt(String id, String pwd);

    l_2<Result> refundOrder(String id);

    l_2<Result> rejectOrder(OrderRejectInfo info);

    l_2<Result> remindOrderSend(String id);

    l_2<Result> reEvaluate(ReEvaluationData data);

    l_2<Result> submitEvaluation(Map map);
}
