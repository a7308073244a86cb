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
import com.app.lg4e.ui.fragment.login.LoginFragment;
import common.app.lg4e.entity.Account;
import host.AppHost;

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

    static AppHost logIn(AppHost host, Account account) throws Exception {
        host.launch(BaseFragment.getEmptyIntent(RuntimeEnvironment.getApplication(), LoginFragment.class.getName()));
        host.perform("type weichat_login_name " + account.userName);
        host.perform("type weichat_login_pwd secret1");
        host.perform("tap weichat_login");
        host.perform("wait 2000");
        return host;
    }

    /** Whether a shown TextView under the view reads the text. */
    static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        return false;
    }

    static Intent screen(String fragment, String data) {
        return data == null ? BaseFragment.getEmptyIntent(RuntimeEnvironment.getApplication(), fragment)
                : BaseFragment.getStrIntent(RuntimeEnvironment.getApplication(), data, fragment);
    }
}
