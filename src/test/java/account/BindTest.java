package account;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.app.base.activity.MainActivity;
import com.app.my.BindEmail;
import com.app.my.BindMobile;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import host.AppHost;
import xmpp.client.XmppClient;

/**
 * Binding (jobs 16, 17): the code sent to the bound mobile, then the new mobile or email with its own code;
 * a wrong code is refused. The account then logs in with what was bound.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = host.HostApp.class)
public class BindTest {

    @Test
    public void changedMobileLogsIn() throws Exception {
        AppHost host = Member.signUp("13900160001");
        host.perform("open com.app.my.BindMobile");
        host.perform("tap get_code");
        host.perform("type code 000000");
        host.perform("tap bind_next");
        assertTrue(Member.toasted("wrong verification code"));

        host.perform("code code 13900160001");
        host.perform("tap bind_next");
        host.perform("type phone 13900160002");
        host.perform("tap get_code");
        host.perform("tap info_ok");
        host.perform("code code 13900160002");
        host.perform("tap bind_btn");
        assertFalse(ShadowToast.getTextOfLatestToast(), host.current() instanceof BindMobile);

        LoginTest.logIn(host, "13900160002", "secret1");
        assertTrue(host.current() instanceof MainActivity);
    }

    @Test
    public void boundEmailLogsIn() throws Exception {
        AppHost host = Member.signUp("13900160003");
        host.perform("open com.app.my.BindEmail");
        host.perform("tap get_code");
        host.perform("code code 13900160003");
        host.perform("tap bind_next");
        host.perform("type phone bob@example.com");
        host.perform("tap get_code");
        host.perform("tap info_ok");
        host.perform("type code 000000");
        host.perform("tap bind_btn");
        assertTrue(Member.toasted("wrong verification code"));

        host.perform("code code bob@example.com");
        host.perform("tap bind_btn");
        assertFalse(ShadowToast.getTextOfLatestToast(), host.current() instanceof BindEmail);

        LoginTest.logIn(host, "bob@example.com", "secret1");
        assertTrue(host.current() instanceof MainActivity);
    }

    @After
    public void tearDown() {
        XmppClient.instance = null;
        XmppClient.currentJid = "";
    }
}
