package wallet;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;



import host.AppHost;
import xmpp.client.XmppClient;

/** A member of the wallet tests: signs up on the register screen, as a user does. */
public final class Member {

    private Member() {
    }

    static AppHost register(String phone) throws Exception {
        return register(new AppHost(), phone);
    }

    static AppHost register(AppHost host, String phone) throws Exception {
        return host.signUp(phone);
    }

    /** The app's chat singleton outlives a test's Application. */
    static void forget() {
        XmppClient.instance = null;
        XmppClient.currentJid = "";
    }

    /** Sets the pay password on the wallet's own screen, as a first-time user does. */
    public static void setPayPassword(AppHost host) throws Exception {
        host.perform("open com.app.my.wallet.NewWalletActivity");
        host.perform("wait 1500");
        host.perform("tap chongzhimima");
        host.perform("wait 1500");
        host.perform("type newPwd 246810");
        host.perform("type reNewPwd 246810");
        host.perform("tap set");
        host.perform("wait 1500");
    }

    /** From the app's "real name first" prompt: on to the real-name form, submitted (the stand-in approves at once). */
    static void approve(AppHost host) throws Exception {
        host.perform("wait 1500");
        host.perform("tap yes");
        realName(host);
    }

    /** Fills in and submits the real-name form. */
    static void realName(AppHost host) throws Exception {
        host.perform("wait 1500");
        host.perform("type name Li Lei");
        host.perform("type cardno 110101199001011234");
        host.perform("tap approve");
        host.perform("wait 2000");
    }

    /** Answers the app's pay-password dialog. */
    static void payPassword(AppHost host, String password) throws Exception {
        host.perform("type input_text " + password);
        host.perform("tap yes");
        host.perform("wait 2000");
    }

    static String text(AppHost host, String id) {
        return ((TextView) host.view(id)).getText().toString();
    }

    static void open(AppHost host, Class<? extends Activity> screen) throws Exception {
        host.perform("open " + screen.getName());
        host.perform("wait 2000");
    }
}
