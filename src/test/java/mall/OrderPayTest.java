package mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import app.data.repository.RequestResult;
import app.mall.remote.MallApi;
import app.mall.remote.StickyLiveData;
import app.recharge.RechargeManager;
import common.app.base.model.http.bean.Result;
import host.AppHost;

/** Paying an order (job C2 -> PaymentOptions): the server takes no payment, so the order stays unpaid. */
@RunWith(RobolectricTestRunner.class)
@Config(application = host.HostApp.class)
public class OrderPayTest {

    @Test
    public void orderPaymentAnswersUnpaid() throws Exception {
        AppHost host = new AppHost();
        Buyer.login(host);
        Buyer.address(host);
        // the order as ConfirmOrderNewActivity submits it; its answer is the order id it hands to PaymentOptions
        Map<String, Object> order = new HashMap<>();
        order.put("ext_ids", "101");
        order.put("nums", "1");
        StickyLiveData<RequestResult> answer = new StickyLiveData<>();
        AtomicReference<RequestResult> created = new AtomicReference<>();
        answer.observeForever(created::set);
        MallApi.getInstance().submitOrder(order, answer);
        Buyer.await(host, () -> created.get() != null);
        assertEquals(created.get().info, 1, created.get().code);
        String orderId = (String) created.get().data;

        // what PaymentOptions.submitPay sends, then the status it polls for
        Map<String, String> pay = new HashMap<>();
        pay.put("payname", "orders");
        pay.put("payids", orderId);
        pay.put("pay_check", "WeiXinApp");
        AtomicReference<Result> paid = new AtomicReference<>(), status = new AtomicReference<>();
        RechargeManager.getInstance().requestPay(pay, paid::set);
        RechargeManager.getInstance().checkPayStatus(orderId, status::set);
        Buyer.await(host, () -> paid.get() != null && status.get() != null);
        assertFalse(paid.get().isSuccess());
        assertTrue(paid.get().getInfo(), paid.get().getInfo().contains("unpaid"));
        assertFalse(status.get().isSuccess());
    }
}
