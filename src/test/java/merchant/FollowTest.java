/*
 * A Robolectric test of follows and fans that crosses two accounts. A second user is registered
 * through the user API, the seller account finds him by name through the contact search and
 * follows him on his profile, and the FocusFragment count is then checked. The test signs out,
 * signs in as the second user and reads FansFragment for the first account's nickname. Fragments
 * are opened through BaseFragment intents, and the statics on XmppClient are reset after the test.
 */
package merchant;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.app.lg4e.ui.fragment.login.LoginFragment;
import com.app.my.setting.MySettingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

import xmpp.client.XmppClient;
import app.core.AppState;
import app.core.ui.base.BaseFragment;
import host.AppHost;
import messager.app.im.ui.fragment.contact.item.fans.FansFragment;
import messager.app.im.ui.fragment.contact.item.focus.FocusFragment;
import messager.app.im.ui.fragment.contact.item.new_invitation.NewInvitationFragment;

/** Follows and fans: a user found by name and followed on his profile is listed among the people I follow, and I
 *  among his fans once he signs in (FocusFragment and FansFragment, which no screen creates, opened by intent). */
@RunWith(RobolectricTestRunner.class)
@Config(application = host.HostApp.class)
public class FollowTest {
    /**
     * JUnit makes a new instance per test, so each test has its own AppHost.
     */
    final AppHost host = new AppHost();

    @Test
    public void aFollowIsListed() throws Exception {
        Map<String, String> form = new HashMap<>();   // set-up: the other user, registered through the app's API
        // The millisecond clock modulo 100000 gives a suffix of up to five digits, such as
        // bob42917, so reruns do not reuse a name registered earlier.
        String bob = "bob" + System.currentTimeMillis() % 100000;
        form.put("username", bob);
        form.put("passwd", "secret1");
        // blockingFirst waits for the registration reply, so the user exists before the search
        // looks for him.
        new app.user.api.UserApiImpl().register(form).blockingFirst();
        Seller.signUp(host);
        host.perform("wait 5000");
        // The contact search screen is opened through BaseFragment.getStrIntent with
        // PARAM_SEARCH_CONTACT rather than by navigation.
        host.launch(BaseFragment.getStrIntent(RuntimeEnvironment.getApplication(), "PARAM_SEARCH_CONTACT", NewInvitationFragment.class.getName()));
        host.perform("tap search");
        host.perform("wait 500");
        host.perform("type search_content " + bob);
        host.perform("tap search_searchText");
        host.perform("wait 1500");
        host.perform("tap tv_search_list_item_name");   // the user found
        host.perform("wait 1000");
        host.perform("tap detial_focus");
        host.perform("wait 3000");
        host.launch(BaseFragment.getEmptyIntent(RuntimeEnvironment.getApplication(), FocusFragment.class.getName()));
        host.perform("wait 2000");
        String shown = Seller.texts(host.root());
        // The list must show the user's name, the Following label and a follow count of exactly
        // one.
        assertTrue(shown, shown.contains(bob) && shown.contains("Following|") && shown.contains("|Following: 1|"));
        // The nickname is read before sign-out, while AppState still holds the first account; it
        // is the name looked for among the fans.
        String me = AppState.getInstance().getAccount().getNickName();
        host.launch(new Intent(RuntimeEnvironment.getApplication(), MySettingActivity.class));
        host.perform("tap app_logout");
        host.perform("wait 1000");
        host.launch(BaseFragment.getEmptyIntent(RuntimeEnvironment.getApplication(), LoginFragment.class.getName()));
        host.perform("type weichat_login_name " + bob);
        host.perform("type weichat_login_pwd secret1");
        host.perform("tap weichat_login");
        host.perform("wait 8000");
        host.launch(BaseFragment.getEmptyIntent(RuntimeEnvironment.getApplication(), FansFragment.class.getName()));
        host.perform("wait 2000");
        shown = Seller.texts(host.root());
        // The message joins the nickname and the shown text; the check requires the nickname to
        // begin with 139 and to appear with a follower count of one.
        assertTrue(me + " in " + shown, me.startsWith("139") && shown.contains(me) && shown.contains("Followers|") && shown.contains("|Followers: 1|"));
    }

    @After
    public void tearDown() {
        // XmppClient keeps its instance and the current jid in static fields, which outlive the
        // test within the same JVM; both are cleared so the next test starts without them.
        XmppClient.instance = null;
        XmppClient.currentJid = "";
    }
}
