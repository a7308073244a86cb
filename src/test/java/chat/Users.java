package chat;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import app.core.ui.base.BaseFragment;
import app.user.api.UserApiImpl;
import com.app.my.setting.MySettingActivity;
import com.app.lg4e.ui.fragment.login.LoginFragment;
import common.app.lg4e.entity.Account;
import host.AppHost;
import xmpp.client.XmppClient;

/** The chat tests' users: registered through the app's own API, signed in on the login screen. */
final class Users {
    static int serial;

    static Account register(String name) {
        name = name + System.currentTimeMillis() % 100000 + (serial++);
        Map<String, String> form = new HashMap<>();
        form.put("username", name);
        form.put("passwd", "secret1");
        UserApiImpl api = new UserApiImpl();
        api.register(form).blockingFirst();
        return api.loginByPassword(name, "secret1", "", "", "").blockingFirst();
    }

    /** The README's start: the app opens, the user agrees to the terms, the main screen shows. */
    static AppHost start() throws Exception {
        AppHost host = new AppHost();
        host.launch(new Intent().setClassName(RuntimeEnvironment.getApplication(), AppHost.LAUNCHER));
        host.perform("tap agree");
        host.perform("wait 3000");
        closePromotion(host);
        return host;
    }

    /** The main screen opens with the promotion pop-up; the user closes it. */
    static void closePromotion(AppHost host) throws Exception {
        try {
            host.view("close_dialog");
        } catch (IllegalArgumentException none) {
            return;
        }
        host.perform("tap close_dialog");
    }

    static AppHost logIn(AppHost host, Account account) throws Exception {
        host.launch(BaseFragment.getEmptyIntent(RuntimeEnvironment.getApplication(), LoginFragment.class.getName()));
        host.perform("type weichat_login_name " + account.userName);
        host.perform("type weichat_login_pwd secret1");
        host.perform("tap weichat_login");
        host.perform("wait 2000");
        closePromotion(host);
        return host;
    }

    /** Signs out as a user does, from the settings screen. */
    static void signOut(AppHost host) throws Exception {
        host.launch(new Intent(RuntimeEnvironment.getApplication(), MySettingActivity.class));
        host.perform("tap app_logout");
        host.perform("wait 1000");
    }

    /** Whether a shown TextView under the view reads the text. */
    static boolean shows(View view, String text) {
        return find(view, text) != null;
    }

    /** The first shown TextView under the view that reads the text, or null. */
    static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /** The app's chat singletons outlive a test's Application. */
    static void forgetChat() {
        XmppClient.instance = null;
        XmppClient.currentJid = "";
    }

    static Intent screen(String fragment, String data) {
        return data == null ? BaseFragment.getEmptyIntent(RuntimeEnvironment.getApplication(), fragment)
                : BaseFragment.getStrIntent(RuntimeEnvironment.getApplication(), data, fragment);
    }
}
