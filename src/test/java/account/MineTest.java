/*
 * Covers the Mine tab and the screens it leads to. Before each test, initThirdParty starts the
 * SDKs and chat, because the customer service and chat room screens open chats. Each test signs up
 * a fresh number, then drives taps and waits through AppHost and checks view text. The first test
 * goes from customer service to a chat, then through account security, and finally logs in as the
 * agent to read the message back. The teardown resets the static chat client and the process-wide
 * night mode so that later tests start clean.
 */
package account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.app.lg4e.ui.fragment.login.LoginFragment;
import com.app.my.setting.MySettingActivity;
import com.cytetro.app.R;

import app.core.AppState;
import app.core.ui.base.BaseFragment;
import common.app.base.activity.ContentActivity;
import host.AppHost;
import messager.app.im.ui.fragment.chat.ChatFragment;
import xmpp.client.XmppClient;

/**
 * The Mine page shows the signed-in user and his balances; from it the customer service contacts open a chat.
 * The security page lists the linked accounts. The chat room opens from it with its four tabs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = host.HostApp.class)
public class MineTest {

    @Before
    public void startChat() {
        // what WelcomActivity does once the user has agreed to the terms: the SDKs and chat start (the customer
        // service and the chat room open chats)
        ((com.app.App) RuntimeEnvironment.getApplication()).initThirdParty();
    }

    /**
     * Casts the view found by id to TextView, so any other view type fails with a
     * ClassCastException.
     */
    static String text(AppHost host, String id) {
        return ((TextView) host.view(id)).getText().toString();
    }

    @Test
    public void minePageShowsTheUserAndLeadsToServiceAndLinkedAccounts() throws Exception {
        AppHost host = Member.signUp("13900030001");
        host.perform("tap \"Mine\"");
        host.perform("wait 1000");
        assertEquals("登录号:13900030001", text(host, "tv_mobile"));
        assertEquals("100.00", text(host, "tv_money"));   // a new account's balances (data.json "wallet")
        assertEquals("20.00", text(host, "tv_fuxi"));

        host.perform("tap \"Customer service\"");
        host.perform("wait 1000");
        ListView services = (ListView) host.view("server_list");
        // Exactly one customer service contact is listed.
        assertEquals(1, services.getAdapter().getCount());
        assertEquals("Customer service", text(host, "customer_name"));
        host.perform("tap customer_call_phone");
        assertTrue(host.current() instanceof ContentActivity);
        host.perform("wait 1000");
        String bar = AddressAreaTest.texts(host.view("conversion_topbar"));
        assertTrue(bar, bar.contains("Customer service|"));   // the agent is an account
        // Appending the user's innerAccount makes the message unique to this run, so the
        // agent-side check below cannot match an earlier test's message.
        String question = "Where is my order? " + AppState.getInstance().getAccount().innerAccount;
        host.perform("type et_cons_content " + question);
        host.perform("tap iv_more_send");
        host.perform("wait 2000");
        // Two backs, one to leave the chat and one to leave the service list.
        host.perform("back");
        host.perform("back");

        // The screen is opened by class name because no tap path reaches it.
        host.perform("open com.app.my.Security");   // nothing leads to it
        assertTrue(AddressAreaTest.texts(host.view("title_bar")).contains("Account security|"));
        host.perform("tap \"Linked accounts\"");
        host.perform("wait 1000");
        String rows = AddressAreaTest.texts(host.view("list"));
        // Only the phone row carries a value; the email and WeChat rows are expected to be empty.
        assertTrue(rows, rows.contains("手机|13900030001|") && rows.contains("邮箱||") && rows.contains("微信||"));

        // Logs the user out through settings, then logs in as the service agent, whose replies
        // arrive through chat.
        host.launch(new Intent(RuntimeEnvironment.getApplication(), MySettingActivity.class));   // the agent (README) signs in
        host.perform("tap app_logout");
        host.perform("wait 1000");
        host.launch(BaseFragment.getEmptyIntent(RuntimeEnvironment.getApplication(), LoginFragment.class.getName()));
        host.perform("type weichat_login_name 4000000000");
        host.perform("type weichat_login_pwd service1");
        host.perform("tap weichat_login");
        // A long wait gives the agent's login and chat connection time to settle before the chat
        // list is opened.
        host.perform("wait 8000");
        host.launch(BaseFragment.getEmptyIntent(RuntimeEnvironment.getApplication(), ChatFragment.class.getName()));
        // Polls for up to ten seconds; if the message never arrives, the next assertion reports
        // the failure with its message.
        Member.await(host, () -> AddressAreaTest.texts(host.root()).contains(question + "|"));
        assertTrue("his chats hold the user's question", AddressAreaTest.texts(host.root()).contains(question + "|"));
        host.perform("back");
    }

    @Test
    public void chatRoomOpensFromMineWithItsTabs() throws Exception {
        AppHost host = Member.signUp("13900400001");
        host.perform("tap \"Mine\"");
        host.perform("tap \"Chat room\"");
        host.perform("wait 1000");
        ViewPager pages = (ViewPager) host.view("viewpage");
        // The chat room pager has exactly four pages. Tapping the "通讯录" tab selects page 1, and
        // the "我的" tab selects page 3.
        assertEquals(4, pages.getAdapter().getCount());
        host.perform("tap \"通讯录\"");
        assertEquals(1, pages.getCurrentItem());
        host.perform("tap \"我的\"");
        assertEquals(3, pages.getCurrentItem());
        // On the chat room's own page, the username shown is the signed-up phone number.
        assertEquals("13900400001", text(host, "tv_me_username"));
    }

    @Test
    public void settingsRowsSayWhatTheyOpenAndNightModeDarkensThem() throws Exception {
        AppHost host = Member.signUp("13900240001");
        host.perform("tap \"Mine\"");
        host.perform("tap \"Settings\"");
        View settings = host.root();
        for (String row : new String[]{"Profile", "Account security", "Delivery addresses", "New message alerts", "Do not disturb",
                "Chat settings", "Blacklist", "Language", "Clear cache", "About"}) {
            // The rows from Clear cache downward sit below the fold, so the scroll view is
            // scrolled before they are tapped.
            if (row.equals("Clear cache")) host.perform("scroll setting_scroll");   // the rows below the fold
            host.perform("tap \"" + row + "\"");
            // A new screen or dialog replaces the root view, so the root staying the same means
            // the row opened nothing.
            assertTrue(row, host.root() != settings);   // its screen or dialog
            host.perform("back");
            host.perform("wait 300");
        }
        // Assumes the settings root's background is a plain ColorDrawable; any other drawable
        // fails the cast.
        int day = ((ColorDrawable) host.root().getBackground()).getColor();
        host.perform("tap \"Night mode\"");
        host.perform("wait 500");
        int night = ((ColorDrawable) host.root().getBackground()).getColor();
        // Night mode must lower the background's luminance. Both colours go into the failure
        // message as hex.
        assertTrue(Integer.toHexString(day) + " to " + Integer.toHexString(night), Color.luminance(night) < Color.luminance(day));
        host.perform("back");   // the Mine tab under it is dark too
        host.perform("wait 1000");
        // The Mine tab's background is read from the parent of its refresh layout.
        int mine = ((ColorDrawable) ((View) host.current().findViewById(R.id.refreshLayout).getParent()).getBackground()).getColor();
        assertTrue(Integer.toHexString(mine), Color.luminance(mine) < Color.luminance(day));
        // Tab index 3 is the Mine tab.
        assertEquals(3, ((TabLayout) host.current().findViewById(R.id.tl_main)).getSelectedTabPosition());   // Mine's tab is the one marked
    }

    @After
    public void tearDown() {
        XmppClient.instance = null;
        XmppClient.currentJid = "";
        // The default night mode is static to the process, so it is set back to off so later tests
        // are not left in night mode.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }
}
