/*
 * Declares the buyer order and evaluation endpoints as Retrofit calls that return RxJava
 * Observables of Result. Every method is a form-encoded POST whose map entries become the body
 * fields, and each path is relative to the base URL of the Retrofit instance that creates this
 * interface. Retrofit does not allow a null FieldMap, key or value.
 */
package app.order.api.retrofit;

import com.shop.app.pojo.LogisticsBean;
import com.shop.app.pojo.Order;
import com.shop.app.pojo.OrderRejectInfo;

import common.app.base.model.http.bean.Result;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface OrderRetrofitApi {
    @FormUrlEncoded
    @POST("buyer/order/Receipt")
    Observable<Result> postReceipt(@FieldMap Map<String, Object> maps);

    @FormUrlEncoded
    @POST("buyer/order/RemindOrderSend")
    Observable<Result> postRemindSend(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("buyer/order/Reject")
    Observable<Result> postReject(@FieldMap Map<String, Object> maps);

    @FormUrlEncoded
    @POST("buyer/order/Refund")
    Observable<Result> postRefund(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("buyer/order/GetRefundReasonConf")
    Observable<Result<List<OrderRejectInfo.RejectReason>>> postRefundReasons(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("buyer/order/Express")
    Observable<Result<LogisticsBean>> postExpress(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("buyer/order/CloseOrder")
    Observable<Result> postCloseOrder(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("buyer/order/View")
    Observable<Result<Order.OrderDetail>> postOrderView(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("buyer/order/GetOrderList")
    Observable<Result<Order>> postOrderList(@FieldMap Map<String, Object> maps);

    @FormUrlEncoded
    @POST("buyer/evaluate/AddEvaluation")
    Observable<Result> postAddEvaluation(@FieldMap Map<String, Object> maps);

    @FormUrlEncoded
    @POST("buyer/evaluate/ZhuiEvaluation")
    Observable<Result> postReEvaluation(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("buyer/evaluate/ZhuiEvaluations")
    Observable<Result> postReEvaluations(@FieldMap Map<String, Object> map);
}
