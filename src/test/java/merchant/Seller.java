package merchant;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import app.data.repository.RequestResult;
import app.mall.remote.MallApi;
import app.mall.remote.StickyLiveData;
import app.merchants.api.ApiUrls;
import app.recharge.net.ApiClient;
import host.AppHost;
import mall.Buyer;
import stubs.backend.Merchant;

/** A merchant of the merchant tests: signs up through the register screen, then opens a store. */
public final class Seller {
    private Seller() {
    }

    /** From the launcher: consent, then sign-up with a new phone number on the register screen. */
    public static void signUp(AppHost host) throws Exception {
        host.launch(new Intent().setClassName(RuntimeEnvironment.getApplication(), AppHost.LAUNCHER));
        String phone = "139" + String.format("%08d", System.nanoTime() % 100000000L);
        host.perform("tap agree");
        host.perform("wait 4000");
        host.signUp(phone);
    }

    /** From the launcher: consent, then the seed store 201's owner (README) signs in on the password login screen. */
    static void signInSeedSeller(AppHost host) throws Exception {
        host.launch(new Intent().setClassName(RuntimeEnvironment.getApplication(), AppHost.LAUNCHER));
        host.perform("tap agree");
        host.perform("wait 4000");
        host.perform("open common.app.base.activity.ContentActivity --es CLASS com.app.lg4e.ui.fragment.login.LoginFragment");
        host.perform("type weichat_login_name 13800000201");
        host.perform("type weichat_login_pwd teahouse1");
        host.perform("tap weichat_login");
        await(host, () -> app.core.AppState.getInstance().getAccount() != null);
    }

    /** Set-up: the store application as ApplicationStoreActivity submits it (its ID check refuses every number here). */
    public static void openStore(AppHost host, String name) throws Exception {
        ApiClient client = new ApiClient(host.current());
        client.postJson(ApiUrls.APPLY_URL, client.buildArgs(
                new String[]{"agreement", "name", "industry_id", "truename", "card_no", "province", "city", "county", "town", "detail"},
                new String[]{"1", name, "701", "Li Wei", "11010519491231002X", "Beijing", "Beijing", "Dongcheng", "Jingshan", "8 Harbour Road"}), false, 2);
        host.settle(1500);
    }

    /** Set-up: goods of the store as the publish screen (Releases) saves them; their id. */
    public static String addGoods(AppHost host, String name, String price) throws Exception {
        AtomicReference<String> id = new AtomicReference<>();
        ApiClient client = new ApiClient(host.current());
        client.setMessageListener((code, answer) -> id.set(String.valueOf(answer)));
        client.postJson(ApiUrls.BASE_URL + ApiUrls.saveSettingsUrl, client.buildArgs(new String[]{"product_name", "image", "spec_price"},
                new String[]{name, "", "[{\"sell_price\":\"" + price + "\",\"stock\":\"10\"}]"}), false, 1);
        await(host, () -> id.get() != null);
        return id.get();
    }

    /** Set-up: the signed-in user buys the goods as the mall's checkout does (a delivery address, then the order),
     *  and the test's own call pays it; the order's id. */
    public static String buy(AppHost host, String goodsId, int num) throws Exception {
        Buyer.address(host, "Wang Fang", "12 Dock Street");
        Map<String, Object> order = new HashMap<>();
        order.put("ext_ids", goodsId);
        order.put("nums", String.valueOf(num));
        StickyLiveData<RequestResult> answer = new StickyLiveData<>();
        AtomicReference<RequestResult> created = new AtomicReference<>();
        answer.observeForever(created::set);
        MallApi.getInstance().submitOrder(order, answer);
        await(host, () -> created.get() != null);
        String id = String.valueOf(created.get().data);
        Merchant.paid(id);
        return id;
    }

    /** Set-up: the buyer asks the order's money back through the buyer's refund path (the order screen's Refund call). */
    static void askRefund(AppHost host, String orderId, String reason) throws Exception {
        askRefund(host, orderId, reason, "1");
    }

    /** A buyer's refund of the given type (1 refund only, 2 return and refund). */
    static void askRefund(AppHost host, String orderId, String reason, String type) throws Exception {
        AtomicReference<String> done = new AtomicReference<>();
        ApiClient client = new ApiClient(host.current());
        client.setMessageListener((code, answer) -> done.set(String.valueOf(answer)));
        client.postJson(ApiUrls.BASE_URL + "buyer/order/Refund", client.buildArgs(new String[]{"id", "reason", "remark", "refund_type"},
                new String[]{orderId, reason, "The box was crushed", type}), false, 1);
        await(host, () -> done.get() != null);
    }

    /** Set-up: the buyer reviews the goods of his order as the order's review screen (Evaluate) posts it. */
    static void review(AppHost host, String orderId, String goodsId, String words) throws Exception {
        AtomicReference<String> done = new AtomicReference<>();
        ApiClient client = new ApiClient(host.current());
        client.setMessageListener((code, answer) -> done.set(String.valueOf(answer)));
        client.postJson(ApiUrls.BASE_URL + "buyer/evaluate/AddEvaluation", client.buildArgs(new String[]{"id", "eva"},
                new String[]{orderId, "[{\"oeid\":\"" + goodsId + "\",\"ms_lev\":\"5\",\"comments\":\"" + words + "\"}]"}), false, 1);
        await(host, () -> done.get() != null);
    }

    /** Lets the app run until the condition holds, at most 15 seconds. */
    static void await(AppHost host, BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) host.settle(100);
    }

    /** A view of the current screen by its id name (a loading dialog over it left aside). */
    @SuppressWarnings("unchecked")
    static <T extends View> T view(AppHost host, String id) {
        android.app.Activity a = host.current();
        return (T) a.findViewById(a.getResources().getIdentifier(id, "id", a.getPackageName()));
    }

    /** A view under the given one by its id name. */
    @SuppressWarnings("unchecked")
    static <T extends View> T view(View in, String id) {
        return (T) in.findViewById(in.getResources().getIdentifier(id, "id", in.getContext().getPackageName()));
    }

    /** Taps a view of the current screen by its id name, as "tap" does, when a loading dialog is left over it. */
    static void tap(AppHost host, String id) throws Exception {
        view(host, id).performClick();
        host.settle(200);
    }

    /** The texts of a list's rows as drawn on the screen (the rows shown, with a visible part). */
    static String rows(android.widget.AdapterView<?> list) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.isShown() && row.getGlobalVisibleRect(new android.graphics.Rect())) b.append(texts(row)).append('\n');
        }
        return b.toString();
    }

    /** The texts of the visible text views under v, each followed by '|'. */
    static String texts(View v) {
        if (v.getVisibility() != View.VISIBLE) return "";
        StringBuilder b = new StringBuilder();
        if (v instanceof TextView) b.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }
}
