/*
 * Walks a signed-up user through resetting a forgotten login password on the retrieve screen,
 * reached from the login screen after logging out. The test first sends a wrong code and checks
 * that it is refused, then sends the right one and sets a new password. It ends by showing that
 * the old password no longer logs in. The teardown clears the static chat client state.
 */
package account;

import static org.junit.Assert.assertTrue;

import com.app.base.activity.MainActivity;
import com.app.lg4e.ui.fragment.findPwd.RetrievePwdFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import common.app.base.activity.ContentActivity;
import host.AppHost;
import xmpp.client.XmppClient;

/** A forgotten login password is reset with the code sent to the mobile, and the new one logs in; a wrong code is refused. */
@RunWith(RobolectricTestRunner.class)
@Config(application = host.HostApp.class)
public class ForgotPasswordTest {

    @Test
    public void codeFromTheMobileResetsThePassword() throws Exception {
        AppHost host = Member.signUp("13900110001");
        host.perform("tap \"Mine\"");
        host.perform("tap setting_entry");
        host.perform("tap app_logout");
        host.perform("wait 1000");
        // Logging out does not leave the user on the password login, so the test opens
        // LoginFragment inside ContentActivity by class name, since that screen has the
        // forgot-password link.
        host.perform("open common.app.base.activity.ContentActivity --es CLASS com.app.lg4e.ui.fragment.login.LoginFragment");
        host.perform("tap weichat_login_find_pwd");
        host.perform("type retrieve_phone 13900110001");
        host.perform("wait 800");
        host.perform("tap retrieve4code");
        host.perform("tap info_ok");
        host.perform("type retrieve_code 000000");
        host.perform("tap retrieve_next");
        host.perform("wait 800");
        assertTrue(Member.toasted("wrong verification code"));
        // A refused code must not move the flow forward, so the retrieve fragment is still the one
        // shown.
        assertTrue(((ContentActivity) host.current()).currentFragment instanceof RetrievePwdFragment);

        // The code command enters the code that was sent to this number, where 000000 was refused
        // above.
        host.perform("code retrieve_code 13900110001");
        host.perform("tap retrieve_next");
        host.perform("wait 800");
        host.perform("type reset_pwd newpass3");
        host.perform("type reset_pwd2 newpass3");
        host.perform("tap register_next");
        host.perform("wait 2000");
        assertTrue(host.current() instanceof MainActivity);
        host.perform("tap close_dialog");

        // The account was signed up with secret1, so a refusal here shows the reset replaced the
        // password.
        LoginTest.logIn(host, "13900110001", "secret1");
        assertTrue(Member.toasted("wrong user name or password"));
    }

    @After
    public void tearDown() {
        // The chat singleton outlives each test's Application, so its instance and jid are cleared
        // before the next test.
        XmppClient.instance = null;
        XmppClient.currentJid = "";
    }
}
