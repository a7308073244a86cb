package chat;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import app.core.AppState;
import app.core.ui.base.BaseFragment;
import com.app.my.setting.MySettingActivity;
import com.app.lg4e.ui.fragment.login.LoginFragment;
import common.app.lg4e.entity.Account;
import host.AppHost;
import host.Stands;
import stubs.backend.Backend;
import tigase.jaxmpp.android.Jaxmpp;
import tigase.jaxmpp.core.client.BareJID;
import tigase.jaxmpp.core.client.JID;
import tigase.jaxmpp.core.client.SessionObject;
import tigase.jaxmpp.core.client.xmpp.modules.chat.MessageModule;
import tigase.jaxmpp.core.client.xmpp.stanzas.Message;
import tigase.jaxmpp.core.client.xmpp.stanzas.StanzaType;
import xmpp.client.XmppClient;

/** The chat tests' users: signed up on the register screen, signed in on the login screen. */
final class Users {
    static int serial;
    /** The app of the running test (of its Application), started once. */
    static AppHost host;
    static Application started;

    /** The named user signs up on the register screen with a new phone number (his login name), then signs out. */
    static Account register(String name) {
        try {
            AppHost app = start();
            app.signUp(String.format("136%08d", (System.currentTimeMillis() + serial++) % 100000000L));
            Account account = AppState.getInstance().getAccount();
            signOut(app);
            return account;
        } catch (Exception e) {
            throw new IllegalStateException(name + " could not sign up", e);
        }
    }

    /** The README's start (once a test): the app opens, the user agrees to the terms, the main screen shows. */
    static AppHost start() throws Exception {
        if (started == RuntimeEnvironment.getApplication()) return host;
        started = RuntimeEnvironment.getApplication();
        host = new AppHost();
        host.launch(new Intent().setClassName(RuntimeEnvironment.getApplication(), AppHost.LAUNCHER));
        host.perform("tap agree");
        closePromotion(host);
        return host;
    }

    /** The main screen opens with the promotion pop-up: the user waits for it (15 s at most) and closes it. */
    static void closePromotion(AppHost host) throws Exception {
        for (int i = 0; i < 150; i++) {
            try {
                host.view("close_dialog");
                host.perform("tap close_dialog");
                return;
            } catch (IllegalArgumentException notYet) {
                host.settle(100);
            }
        }
    }

    static AppHost logIn(AppHost host, Account account) throws Exception {
        host.launch(BaseFragment.getEmptyIntent(RuntimeEnvironment.getApplication(), LoginFragment.class.getName()));
        host.perform("type weichat_login_name " + account.userName);
        host.perform("type weichat_login_pwd secret1");
        host.perform("tap weichat_login");
        closePromotion(host);
        return host;
    }

    /** Signs out as a user does, from the settings screen, which gives way to the login screen. */
    static void signOut(AppHost host) throws Exception {
        host.launch(new Intent(RuntimeEnvironment.getApplication(), MySettingActivity.class));
        host.perform("tap app_logout");
        for (int i = 0; i < 100 && host.current() instanceof MySettingActivity; i++) host.settle(100);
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

    /** The sender writes from his own phone: his chat user on a plain XMPP client, signed out once it is sent. */
    static void write(AppHost host, Account from, Account to, String text) throws Exception {
        Jaxmpp peer = new Jaxmpp();
        peer.getSessionObject().setUserProperty(SessionObject.USER_BARE_JID, BareJID.bareJIDInstance(from.innerAccount + "@im.example"));
        peer.getSessionObject().setUserProperty(SessionObject.PASSWORD, Backend.chatPassword(from.innerAccount));
        peer.getSessionObject().setUserProperty(Jaxmpp.SERVER_HOST, "127.0.0.1");
        peer.getSessionObject().setUserProperty(Jaxmpp.SERVER_PORT, Stands.CHAT_PORT);
        peer.login(true);
        Message m = Message.create();
        m.setTo(JID.jidInstance(to.innerAccount + "@im.example"));
        m.setType(StanzaType.chat);
        m.setBody(text);
        peer.getModule(MessageModule.class).sendMessage(m);
        host.perform("wait 3000");
        peer.disconnect();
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
