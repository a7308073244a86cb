/*
 * Exercises sign-up on the register fragment and the automatic login on a later start. The first
 * test types a phone number and two equal passwords, accepts the terms and submits. It expects
 * MainActivity and an AppState account with that user name and a non-empty inner account and
 * access token. The second test types different passwords and expects to stay off MainActivity,
 * with the pwd_patter_error toast shown. The third clears the in-memory account and launches the
 * launcher, so only stored data can log the user in again.
 */
package account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.app.base.activity.MainActivity;
import com.app.lg4e.ui.fragment.register.RegisterFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.core.AppState;
import app.core.ui.base.BaseFragment;
import common.app.lg4e.entity.Account;
import host.AppHost;
import xmpp.client.XmppClient;

/**
 * Sign-up on the register screen: the new account is logged in and the main screen opens; it is kept,
 * so the next start of the app logs it in again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = host.HostApp.class)
public class RegisterTest {

    @Test
    public void registerLogsInAndOpensMain() throws Exception {
        AppHost host = new AppHost();
        host.launch(BaseFragment.getEmptyIntent(RuntimeEnvironment.getApplication(), RegisterFragment.class.getName()));
        host.perform("type register_phone 13900000001");
        host.perform("type reset_pwd secret1");
        host.perform("type reset_pwd2 secret1");
        host.perform("tap register_agree");
        host.perform("tap register_next");
        // The 3000 ms wait gives the register request and the login after it time to finish before
        // the screen is checked.
        host.perform("wait 3000");

        assertTrue(host.current() instanceof MainActivity);
        Account account = AppState.getInstance().getAccount();
        assertEquals("13900000001", account.userName);
        assertFalse(account.innerAccount.isEmpty());
        assertFalse(account.getAccessToken().isEmpty());
    }

    @Test
    public void mismatchedPasswordsAreRefused() throws Exception {
        AppHost host = new AppHost();
        host.launch(BaseFragment.getEmptyIntent(RuntimeEnvironment.getApplication(), RegisterFragment.class.getName()));
        host.perform("type register_phone 13900000002");
        host.perform("type reset_pwd secret1");
        host.perform("type reset_pwd2 secret2");
        host.perform("tap register_agree");
        host.perform("tap register_next");
        host.perform("wait 1000");

        assertFalse(host.current() instanceof MainActivity);
        assertEquals(host.current().getString(com.cytetro.app.R.string.pwd_patter_error), ShadowToast.getTextOfLatestToast());
        // The number still in the field shows the form was kept after the refusal, not reset.
        assertEquals("13900000002", ((EditText) host.view("register_phone")).getText().toString());
    }

    @Test
    public void nextStartLogsTheKeptAccountIn() throws Exception {
        AppHost host = Member.signUp("13900010001");
        String inner = AppState.getInstance().getAccount().innerAccount;
        AppState.getInstance().setAccount(null);   // a new run of the app: only what it stored is left
        host.launch(new Intent().setClassName(RuntimeEnvironment.getApplication(), AppHost.LAUNCHER));
        // Agreeing lets the start go on; after the wait a dialog is closed so the main screen is
        // on top.
        host.perform("tap agree");
        host.perform("wait 4000");
        host.perform("tap close_dialog");

        assertTrue(host.current() instanceof MainActivity);
        assertEquals(inner, AppState.getInstance().getAccount().innerAccount);
        // The mobile field lives on the Mine tab, so the tab is tapped first; the expected text
        // ends with the number signed up above.
        host.perform("tap \"Mine\"");
        assertEquals("登录号:13900010001", ((TextView) host.view("tv_mobile")).getText().toString());
    }

    @After
    public void tearDown() {
        // The tests share the XMPP client's static fields, so resetting them here keeps one test's
        // chat state out of the next.
        XmppClient.instance = null;
        XmppClient.currentJid = "";
    }
}
