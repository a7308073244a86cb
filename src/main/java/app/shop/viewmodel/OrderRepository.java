/*
 * Lazily created singleton that sends the shop's order and user requests through BaseApi.request
 * and turns each outcome into a RequestResult on the caller's MessageLiveData. Each call tags its
 * results with its own key (logistics, orderinfo or userinfo), so observers sharing one
 * MessageLiveData can tell them apart. Failures go out through post as key plus message. Successes
 * go through postSticky with type 1 and the response data, so only successes are kept in
 * stickyValues for replay.
 */
package app.shop.viewmodel;

import com.app.my.beans.MeLogisticsBean;

import common.app.im.pojo.UserInfo;

import java.util.HashMap;
import java.util.List;

import app.data.api.BaseApi;
import app.data.repository.RequestResult;
import app.network.subscriber.ResultSubscriber;

public class OrderRepository extends BaseApi {

    public static volatile OrderRepository instance;

    public static OrderRepository getInstance() {
        // Double-checked locking; the volatile field keeps other threads from seeing a partly
        // built instance.
        if (null == instance) {
            synchronized (OrderRepository.class) {
                if (null == instance) {
                    instance = new OrderRepository();
                }
            }
        }
        return instance;
    }

    //获取物流信息
    public void getLogistics(final MessageLiveData<RequestResult> liveData) {
        HashMap params = new HashMap<>();
        request("buyer/order/ExpressCur", params, new ResultSubscriber<List<MeLogisticsBean>>(null){
            @Override
            public void onError(Throwable error) {
                // The exception's message becomes the result message and may be null.
                liveData.post(new RequestResult<>("logistics", error.getMessage()));
            }

            @Override
            public void handleError(String message, List<MeLogisticsBean> data, Throwable error) {
                // Only the message is forwarded; the data and error passed in are not used.
                liveData.post(new RequestResult<>("logistics", message));
            }

            @Override
            public void onSuccess(List<MeLogisticsBean> data) {
                // Successes use type 1 in all three requests.
                liveData.postSticky(new RequestResult<>("logistics", 1, data));
            }
        });
    }

    //获取订单状态统计信息
    public void getOrderStatusCount(final MessageLiveData<RequestResult> liveData, String status) {
        HashMap params = new HashMap<>();
        // The status argument is sent unchanged as the request's status parameter.
        params.put("status", status);
        request("buyer/order/GetStatusCount", params, new ResultSubscriber<List<Number>>(null){
            @Override
            public void onError(Throwable error) {
                liveData.post(new RequestResult<>("orderinfo", error.getMessage()));
            }

            @Override
            public void handleError(String message, List<Number> data, Throwable error) {
                liveData.post(new RequestResult<>("orderinfo", message));
            }

            @Override
            public void onSuccess(List<Number> data) {
                liveData.postSticky(new RequestResult<>("orderinfo", 1, data));
            }
        });
    }

    //获取用户信息
    public void getUserInfo(final MessageLiveData<RequestResult> liveData) {
        HashMap map = new HashMap<>();
        request("user/user/getUserInfo", map, new ResultSubscriber<UserInfo>(null){
            @Override
            public void onError(Throwable error) {
                liveData.post(new RequestResult<>("userinfo", error.getMessage()));
            }

            @Override
            public void handleError(String message, UserInfo data, Throwable error) {
                liveData.post(new RequestResult<>("userinfo", message));
            }

            @Override
            public void onSuccess(UserInfo data) {
                liveData.postSticky(new RequestResult<>("userinfo", 1, data));
            }
        });
    }
}
