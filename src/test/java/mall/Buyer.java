package mall;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shop.app.mall.CommodityDetails;

import org.robolectric.RuntimeEnvironment;
import xmpp.client.XmppClient;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import app.core.AppState;
import app.wallet.api.WalletManager;
import common.app.base.model.http.bean.Result;
import common.app.mall.db.City;
import common.app.pojo.Address;
import io.reactivex.functions.Consumer;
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

    /** Saves a delivery address as the address editor (NewAddress) does. */
    public static void address(AppHost host) throws Exception {
        address(host, "Li Lei", "1 Tea Street");
    }

    public static void address(AppHost host, String name, String detail) throws Exception {
        Address address = new Address();
        address.setName(name);
        address.setMobile("13812345678");
        address.setDetail(detail);
        address.setProvince(new City("110000", "Beijing"));
        address.setCity(new City("110100", "Beijing City"));
        address.setCounty(new City("110101", "Dongcheng"));
        address.setTown(new City("110101001", "Donghuamen"));
        AtomicReference<Result> saved = new AtomicReference<>();
        WalletManager.getInstance().saveAddress(address, (Consumer<Result>) saved::set);
        await(host, () -> saved.get() != null);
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
