/*
 * Signs up an introducer first. Then, with Wallet.askIntroducer(true), it signs up a second number
 * that must name him, logs in as the introducer, and checks his team page and invite list. The
 * teardown turns the introducer question off again and clears the chat singleton, since both would
 * otherwise carry into later tests.
 */
package wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytetro.app.my.activity.RFMyInviteListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import host.AppHost;
import mall.Buyer;
import stubs.backend.Wallet;

/** My invites: when the server asks for an introducer at sign-up, the one typed is kept and his team lists the new member. */
@RunWith(RobolectricTestRunner.class)
@Config(application = host.HostApp.class)
public class InviteTest {

    @After
    public void tearDown() {
        // Resets the introducer question before clearing the chat singleton, so a failing test
        // does not leave the question on.
        Wallet.askIntroducer(false);
        Member.forget();
    }

    @Test
    public void aMemberSignedUpWithMyNumberIsInMyInvites() throws Exception {
        AppHost host = Member.register("13915100501");
        Wallet.askIntroducer(true);
        for (String line : new String[]{"open common.app.base.activity.ContentActivity --es CLASS com.app.lg4e.ui.fragment.register.RegisterFragment",
                "wait 500", "type register_phone 13915100502", "type reset_pwd secret1", "type reset_pwd2 secret1", "tap register_agree", "tap register_next"})
            host.perform(line);
        // With the question on, the first register_next stops at the register_invite_code toast
        // instead of registering.
        assertEquals(host.current().getString(com.cytetro.app.R.string.register_invite_code), ShadowToast.getTextOfLatestToast());
        // The introducer is named by his phone number.
        host.perform("type register_invite_code 13915100501");
        host.perform("tap register_next");
        host.perform("wait 3000");

        for (String line : new String[]{"open common.app.base.activity.ContentActivity --es CLASS com.app.lg4e.ui.fragment.login.LoginFragment",
                "type weichat_login_name 13915100501", "type weichat_login_pwd secret1", "tap weichat_login", "wait 2000"})
            host.perform(line);
        host.perform("tap close_dialog");
        host.perform("tap \"Mine\"");
        host.perform("tap my_team_entry");
        host.perform("wait 2000");
        // The team page counts one invitee, the member just registered.
        assertEquals("1", Member.text(host, "tv_my_team_invite_the_number"));
        // Within Buyer.shown's |-separated texts, the label sits directly before the count.
        assertTrue(Buyer.shown(host).contains("|People I invited|1|"));   // the count is named
        host.perform("tap tv_my_team_see_detail");
        host.perform("wait 2000");
        assertTrue(host.current() instanceof RFMyInviteListActivity);
        // The invite list shows the new member with his number appearing twice in one text.
        assertTrue(Buyer.shown(host).contains("13915100502 13915100502|"));
    }
}
