package mall;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.lg4e.ui.fragment.login.LoginFragment;
import com.app.my.setting.MySettingActivity;
import com.shop.app.mall.CommodityDetails;
import com.shop.app.merchants.merchants.ui.DeliverGoods;
import com.shop.app.my.Orders;

import org.robolectric.RuntimeEnvironment;
import xmpp.client.XmppClient;

import java.util.function.BooleanSupplier;

import app.core.AppState;
import app.core.ui.base.BaseFragment;
import host.AppHost;

/** A buyer of the mall tests: signs up on the register screen. */
public final class Buyer {
    private Buyer() {
    }

    /** Signs up with a new phone number on the register screen, which logs in; the number. */
    static String login(AppHost host) throws Exception {
        String phone = String.format("137%08d", System.nanoTime() % 100000000L);
        host.signUp(phone);
        await(host, () -> AppState.getInstance().getAccount() != null);
        return phone;
    }

    /** The seed store 201's (Tea House) owner, as the README names him. */
    static final String SELLER = "13800000201", SELLER_PASSWORD = "teahouse1";

    /** Adds a delivery address on the address screen (Mine, settings, addresses) as a user does. */
    public static void address(AppHost host) throws Exception {
        address(host, "Li Lei", "1 Tea Street");
    }

    public static void address(AppHost host, String name, String detail) throws Exception {
        host.launch(new Intent(RuntimeEnvironment.getApplication(), com.app.my.Address.class));
        await(host, () -> has(host, "xinzeng"));                // its loading dialog gone
        host.perform("tap xinzeng");
        host.perform("type name " + name);
        host.perform("type mobile 13812345678");
        host.perform("type detail " + detail);
        host.perform("tap dizhi");
        for (String area : new String[]{"Beijing", "Beijing City", "Dongcheng", "Donghuamen"}) host.perform("tap \"" + area + "\"");
        host.perform("tap xinzeng");
        await(host, () -> shown(host).contains(detail + "|"));   // listed
        host.perform("back");
    }

    /** Takes "buy now" on a product's page with its first spec: the order's confirmation shows, with the address. */
    public static void confirm(AppHost host, String productId) throws Exception {
        host.launch(new Intent(RuntimeEnvironment.getApplication(), CommodityDetails.class).putExtra("productId", productId));
        await(host, () -> host.view("xuanzeguige").isShown() && texts(host.view("product_price")).length() > 1);
        host.perform("tap xuanzeguige");
        host.perform("tap goumai");
        await(host, () -> shown(host).contains("Li Lei|"));
    }

    /** Orders a product on its page ("buy now", its first spec) and confirms the order: the cashier shows. */
    static void order(AppHost host, String productId) throws Exception {
        confirm(host, productId);
        host.perform("tap go");
        await(host, () -> shown(host).contains("Points|"));
    }

    /** Orders a product and pays it out of the Points balance, the buyer's first payment: the cashier has the pay password set first. */
    static void buy(AppHost host, String productId) throws Exception {
        order(host, productId);
        host.perform("tap \"Points\"");
        host.perform("tap pay");
        host.perform("tap yes");                         // no pay password yet: set one
        await(host, () -> has(host, "newPwd"));
        host.perform("type newPwd 246810");
        host.perform("type reNewPwd 246810");
        host.perform("tap set");
        await(host, () -> shown(host).contains("Points|"));
        host.perform("tap pay");
        host.perform("type input_text 246810");
        host.perform("tap yes");
        await(host, () -> host.current() instanceof Orders);
    }

    /** Signs out (settings) and in again on the login screen with that mobile and password. */
    static void signIn(AppHost host, String mobile, String password) throws Exception {
        host.launch(new Intent(RuntimeEnvironment.getApplication(), MySettingActivity.class));
        host.perform("tap app_logout");
        await(host, () -> AppState.getInstance().getAccount() == null);
        host.launch(BaseFragment.getEmptyIntent(RuntimeEnvironment.getApplication(), LoginFragment.class.getName()));
        host.perform("type weichat_login_name " + mobile);
        host.perform("type weichat_login_pwd " + password);
        host.perform("tap weichat_login");
        await(host, () -> AppState.getInstance().getAccount() != null);
    }

    /** The seller signs in and ships the newest order of his merchant centre (SF Express, SF100200300); then the buyer signs in again. */
    static void shipAsSeller(AppHost host, String buyer) throws Exception {
        signIn(host, SELLER, SELLER_PASSWORD);
        host.perform("open com.shop.app.merchants.merchants.ui.MerchantOrder");
        await(host, () -> shown(host).contains(buyer + "|"));
        host.perform("tap bt1Button");
        await(host, () -> host.current() instanceof DeliverGoods && shown(host).contains("Li Lei|"));   // its receiver, once loaded
        host.perform("tap yunfei");
        host.perform("tap \"SF Express\"");
        host.perform("type kuaidihaoEditText SF100200300");
        host.perform("tap approve");
        await(host, () -> shown(host).contains("Shipped|"));
        signIn(host, buyer, "secret1");
    }

    /** Puts a product in the cart as a buyer does: its page, the spec popup (the spec with that text, if given), "add to cart". */
    static void addToCart(AppHost host, String productId, String spec, int count) throws Exception {
        host.launch(new Intent(RuntimeEnvironment.getApplication(), CommodityDetails.class).putExtra("productId", productId));
        await(host, () -> host.view("xuanzeguige").isShown() && texts(host.view("product_price")).length() > 1);
        host.perform("tap xuanzeguige");
        if (spec != null) host.perform("tap \"" + spec + "\"");
        host.perform("wait 300");
        for (int i = 1; i < count; i++) host.perform("tap jia");
        host.perform("tap addgouwuche");
        host.perform("wait 500");
        host.perform("back");
    }

    /** Whether the top window has a view of that id name. */
    static boolean has(AppHost host, String id) {
        try {
            return host.view(id) != null;
        } catch (IllegalArgumentException none) {
            return false;
        }
    }

    /** The shown texts of the top window. */
    public static String shown(AppHost host) {
        return texts(host.root());
    }

    /** The app's chat singleton outlives a test's Application (see start/SessionTest). */
    static void signOffChat() {
        XmppClient.instance = null;
        XmppClient.currentJid = "";
    }

    /** Lets the app run until the condition holds, at most 15 seconds. */
    public static void await(AppHost host, BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) host.settle(100);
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
