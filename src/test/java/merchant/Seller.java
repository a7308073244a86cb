package merchant;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import app.merchants.api.ApiUrls;
import app.recharge.net.ApiClient;
import host.AppHost;

/** A merchant of the merchant tests: signs up through the register screen, then opens a store. */
final class Seller {
    private Seller() {
    }

    /** From the launcher: consent, then sign-up with a new phone number on the register screen. */
    static void signUp(AppHost host) throws Exception {
        host.launch(new Intent().setClassName(RuntimeEnvironment.getApplication(), AppHost.LAUNCHER));
        String phone = "139" + String.format("%08d", System.nanoTime() % 100000000L);
        for (String line : new String[]{"tap agree", "wait 4000",
                "open common.app.base.activity.ContentActivity --es CLASS com.app.lg4e.ui.fragment.register.RegisterFragment",
                "type register_phone " + phone, "type reset_pwd secret1", "type reset_pwd2 secret1", "tap register_agree", "tap register_next", "wait 3000"})
            host.perform(line);
    }

    /** Set-up: the store application as ApplicationStoreActivity submits it (its photos can't be picked here). */
    static void openStore(AppHost host, String name) throws Exception {
        ApiClient client = new ApiClient(host.current());
        client.postJson(ApiUrls.APPLY_URL, client.buildArgs(
                new String[]{"agreement", "name", "industry_id", "truename", "card_no", "province", "city", "county", "town", "detail"},
                new String[]{"1", name, "701", "Li Wei", "11010519491231002X", "Beijing", "Beijing", "Dongcheng", "Jingshan", "8 Harbour Road"}), false, 2);
        host.settle(1500);
    }

    /** A view of the current screen by its id name (a loading dialog over it left aside). */
    @SuppressWarnings("unchecked")
    static <T extends View> T view(AppHost host, String id) {
        android.app.Activity a = host.current();
        return (T) a.findViewById(a.getResources().getIdentifier(id, "id", a.getPackageName()));
    }

    /** The texts of a list's rows as its adapter draws them (rows below the fold included). */
    static String rows(android.widget.AdapterView<?> list) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) b.append(texts(list.getAdapter().getView(i, null, list))).append('\n');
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
