package wallet;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.app.lg4e.ui.fragment.register.RegisterFragment;

import org.robolectric.RuntimeEnvironment;

import app.core.ui.base.BaseFragment;
import host.AppHost;
import xmpp.client.XmppClient;

/** A member of the wallet tests: signs up on the register screen, as a user does. */
final class Member {

    private Member() {
    }

    static AppHost register(String phone) throws Exception {
        AppHost host = new AppHost();
        host.launch(BaseFragment.getEmptyIntent(RuntimeEnvironment.getApplication(), RegisterFragment.class.getName()));
        host.perform("type register_phone " + phone);
        host.perform("type reset_pwd secret1");
        host.perform("type reset_pwd2 secret1");
        host.perform("tap register_agree");
        host.perform("tap register_next");
        host.perform("wait 3000");
        return host;
    }

    /** The app's chat singleton outlives a test's Application. */
    static void forget() {
        XmppClient.instance = null;
        XmppClient.currentJid = "";
    }

    static String text(AppHost host, String id) {
        return ((TextView) host.view(id)).getText().toString();
    }

    static void open(AppHost host, Class<? extends Activity> screen) throws Exception {
        host.perform("open " + screen.getName());
        host.perform("wait 2000");
    }
}
