/*
 * Logs a signed-up user out, which lands on the phone login screen with no account held. The test
 * then logs back in with an SMS code: first a wrong code, which is refused and leaves the screen
 * in place, then the code sent to the number. The static chat client is reset in teardown.
 */
package account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.app.base.activity.MainActivity;
import com.app.lg4e.ui.fragment.phone4login.PhoneFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.core.AppState;
import common.app.base.activity.ContentActivity;
import host.AppHost;
import xmpp.client.XmppClient;

/**
 * Log out reaches the login screen, where login by phone and SMS code works: the code sent
 * logs the account in again; a wrong one is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = host.HostApp.class)
public class PhoneLoginTest {

    @Test
    public void afterLogoutSentCodeLogsIn() throws Exception {
        AppHost host = Member.signUp("13900040001");
        host.perform("tap \"Mine\"");
        host.perform("tap setting_entry");
        host.perform("tap app_logout");
        host.perform("wait 1000");
        // Logging out opens PhoneFragment in ContentActivity and clears the current account from
        // AppState.
        assertTrue(((ContentActivity) host.current()).currentFragment instanceof PhoneFragment);
        assertNull(AppState.getInstance().getAccount());
        host.perform("type ver_phone 13900040001");
        // Gives the screen time to take the typed number before the code is requested.
        host.perform("wait 800");
        host.perform("tap ver4code");
        host.perform("tap info_ok");
        host.perform("wait 500");
        // 000000 stands for a wrong code; the login that follows must be refused and stay on
        // PhoneFragment.
        host.perform("type ver_code 000000");
        host.perform("tap ver_login");
        host.perform("wait 1000");
        assertTrue(Member.toasted("wrong verification code"));
        assertTrue(((ContentActivity) host.current()).currentFragment instanceof PhoneFragment);

        // The code command enters the code sent to this number.
        host.perform("code ver_code 13900040001");
        host.perform("tap ver_login");
        host.perform("wait 2000");
        assertTrue(host.current() instanceof MainActivity);
        // After the code login, the account's username is the phone number.
        assertEquals("13900040001", AppState.getInstance().getAccount().getUserName());
    }

    @After
    public void tearDown() {
        // The chat singleton outlives the test's Application, so its instance and jid are cleared.
        XmppClient.instance = null;
        XmppClient.currentJid = "";
    }
}
