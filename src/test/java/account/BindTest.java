package account;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.app.base.activity.MainActivity;
import com.app.my.BindAccount;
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
 * Binding: the code sent to the bound mobile, then the new mobile or email with its own code (a bound email's change, with the code sent to it);
 * a wrong code is refused. The account then logs in with what was bound. The linked accounts.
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
    public void changedEmailLogsIn() throws Exception {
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

        host.perform("open com.app.my.BindEmail");       // the bound email is changed with the code sent to it
        host.perform("tap get_code");
        host.perform("code code bob@example.com");
        host.perform("tap bind_next");
        assertTrue(ShadowToast.getTextOfLatestToast(), host.view("bind_btn").isShown());
        host.perform("type phone rob@example.com");
        host.perform("tap get_code");
        host.perform("tap info_ok");
        host.perform("code code rob@example.com");
        host.perform("tap bind_btn");
        assertFalse(ShadowToast.getTextOfLatestToast(), host.current() instanceof BindEmail);

        LoginTest.logIn(host, "rob@example.com", "secret1");
        assertTrue(host.current() instanceof MainActivity);
    }

    /** Linked accounts: the account's mobile is shown bound; WeChat and QQ are to bind, which need their apps (not on this phone). */
    @Test
    public void linkedAccountsListTheBoundMobile() throws Exception {
        AppHost host = Member.signUp("13900160005");
        host.perform("open com.app.my.Security");   // nothing leads to it
        host.perform("tap bangdingzhanghao");
        Member.await(host, () -> mall.Buyer.shown(host).contains("13900160005|"));
        String shown = mall.Buyer.shown(host);
        assertTrue(shown, shown.contains("微信||绑定|") && shown.contains("手机|13900160005|更换|"));

        host.perform("tap \"绑定\"");   // WeChat's row comes first
        assertTrue(Member.toasted(host.current().getString(com.cytetro.app.R.string.un_install_wx)));

        ListView rows = ((BindAccount) host.current()).mList;   // QQ's row: the QQ SDK answers that QQ is not there
        for (int i = 0; i < rows.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) rows.getChildAt(i);
            if (((TextView) row.getChildAt(0)).getText().toString().equals("QQ")) row.getChildAt(2).performClick();
        }
        host.perform("wait 500");
        assertTrue(host.current() instanceof BindAccount);
        assertTrue(Member.toasted("QQ unavailable"));
    }

    @After
    public void tearDown() {
        XmppClient.instance = null;
        XmppClient.currentJid = "";
    }
}
