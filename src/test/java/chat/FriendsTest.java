package chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import com.app.my.setting.MySettingActivity;
import common.app.lg4e.entity.Account;
import host.AppHost;
import io.reactivex.plugins.RxJavaPlugins;
import messager.app.R;
import messager.app.im.ui.fragment.chat.ChatFragment;
import messager.app.im.ui.fragment.contact.ContactFragment;
import messager.app.im.ui.fragment.contact.item.new_invitation.NewInvitationFragment;
import messager.app.im.ui.fragment.conversion.ConversionFragment;

/**
 * Contacts: from "add friends" a user searches another by name online and adds him on his
 * profile; once the other has added him back they are friends, and his contacts list him (a contacts
 * screen closed before takes no more updates). Their chat tells the one that he added the other, and the
 * other that he follows him. A request shows in the other's new friends, where he accepts it; then his chat
 * tells him that she added him as a friend, and his chat list that he added her; accepted from the chat's own
 * "Add ›", what he then sends shows at once in that chat, in his list and in the chat reopened from it. Blocked on
 * his profile, he is listed in the blacklist.
 * Of the phone's contacts, the one with an account is added from the phone-contacts list, the other is
 * there to invite.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = host.HostApp.class)
public class FriendsTest {

    @Test
    public void usersWhoAddEachOtherAreListedAsFriends() throws Exception {
        List<Throwable> unhandled = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(unhandled::add);   // on a phone, an error nothing handles ends the app
        Account alice = Users.register("alice"), bob = Users.register("bob");
        AppHost host = Users.logIn(Users.start(), alice);
        host.launch(Users.screen(ContactFragment.class.getName(), null));   // her contacts, seen and closed before the friends change
        assertTrue(Users.shows(host.root(), "No friends yet"));
        host.perform("back");
        add(host, bob);
        Users.signOut(host);
        Users.logIn(host, bob);
        add(host, alice);
        Users.signOut(host);
        Users.logIn(host, alice);
        host.perform("wait 8000");

        host.launch(Users.screen(ContactFragment.class.getName(), null));
        host.perform("wait 1500");
        assertTrue("the contacts list him", Users.shows(host.root(), bob.userName) && !Users.shows(host.root(), "No friends yet"));
        assertTrue("no closed contacts screen refreshes its gone views: " + unhandled, unhandled.isEmpty());
    }

    @Test
    public void friendRequestIsListedAndAccepted() throws Exception {
        Account alice = Users.register("alice"), bob = Users.register("bob");
        AppHost host = Users.logIn(Users.start(), alice);
        host.perform("wait 8000");
        add(host, bob);
        assertTrue("her chat tells she added him", notice(host, bob, "You added " + bob.nickName + " as a friend"));
        Users.signOut(host);
        Users.logIn(host, bob);
        host.perform("wait 8000");
        assertTrue("his chat tells she follows him", notice(host, alice, alice.nickName + " follows you. Add ›"));
        host.launch(Users.screen(ContactFragment.class.getName(), null));
        host.perform("wait 1500");
        host.perform("tap \"New friends\"");
        host.perform("wait 1500");
        assertTrue("his new friends list her", Users.shows(host.root(), alice.userName));
        host.perform("tap operate_btn");
        host.perform("wait 2000");
        assertTrue("the request is accepted", Users.shows(host.root(), "View"));
        assertTrue("his accepted row reads true", Users.shows(host.root(), "Friend request") && !Users.shows(host.root(), "Wants to be your friend"));
        assertTrue("now friends, his chat tells she added him", notice(host, alice, alice.nickName + " added you as a friend"));
        host.launch(Users.screen(ChatFragment.class.getName(), null));
        String added = "You added " + alice.nickName + " as a friend";   // her name as it comes from her friend record
        for (int i = 0; i < 80 && !Users.shows(host.root(), added); i++) host.perform("wait 100");
        assertTrue("his chat list reads the notice as his chat does", Users.shows(host.view("chat_list"), added));
    }

    @Test
    public void messagesSentAfterAcceptingFromTheChatShowAtOnce() throws Exception {
        Account alice = Users.register("alice"), bob = Users.register("bob");
        AppHost host = followed(alice, bob);
        host.launch(Users.screen(ChatFragment.class.getName(), null));
        host.perform("wait 1500");
        host.perform("tap chat_row_name");   // her chat, from his list
        host.perform("wait 3000");
        host.perform("tap tvNotification");   // "... follows you. Add ›": his new friends, over the chat
        host.perform("wait 2500");
        host.perform("tap operate_btn");
        host.perform("wait 2500");
        host.perform("back");
        host.perform("wait 1500");
        for (String text : new String[]{"b1 first", "b2 second"}) {
            host.perform("type et_cons_content " + text);
            host.perform("tap iv_more_send");
            host.perform("wait 2000");
            assertTrue("the chat open across the accept shows " + text + " at once", Users.shows(host.root(), text));
        }
        host.perform("back");
        host.perform("wait 1500");
        assertTrue("his list reads the last message", Users.shows(host.view("chat_list"), "b2 second"));
        host.perform("tap chat_row_name");
        host.perform("wait 3000");
        assertTrue("the chat reopened has its title", Users.shows(host.view("conversion_topbar"), alice.nickName));
        for (String text : new String[]{alice.nickName + " added you as a friend", "You added " + alice.nickName + " as a friend", "b1 first", "b2 second"})
            assertTrue("the chat reopened shows " + text, Users.shows(host.root(), text));
    }

    @Test
    public void followersChatLeavesNoLoginToastsAfterSignOut() throws Exception {
        Account alice = Users.register("alice"), bob = Users.register("bob");
        AppHost host = followed(alice, bob);
        assertTrue("his chat tells she follows him", notice(host, alice, alice.nickName + " follows you. Add ›"));
        host.perform("wait 3000");
        host.perform("back");
        Users.signOut(host);
        host.perform("wait 2000");
        assertFalse("the notice's look-up of her asked the server once, not on every redraw", ShadowToast.showedToast("请登录"));
    }

    @Test
    public void blockedUserIsListedInTheBlacklist() throws Exception {
        Account bob = Users.register("bob");
        AppHost host = Users.logIn(Users.start(), Users.register("alice"));
        profile(host, bob);
        host.perform("tap detial_shield_slide");
        host.perform("wait 1000");
        host.launch(new Intent(RuntimeEnvironment.getApplication(), MySettingActivity.class));
        host.perform("tap black_tips");
        host.perform("wait 1500");
        assertTrue("the blacklist lists him", Users.shows(host.root(), bob.userName));
    }

    @Test
    public void phoneContactWithAnAccountIsAdded() throws Exception {
        Account bob = Users.register("bob");
        AppHost host = Users.logIn(Users.start(), Users.register("alice"));
        host.perform("contact Bob Li " + bob.userName);
        host.perform("contact Dan Wu 13800000002");
        host.launch(Users.screen(ContactFragment.class.getName(), null));
        host.perform("wait 1500");
        ViewGroup bar = (ViewGroup) host.view("contact_top_bar");
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        String add = RuntimeEnvironment.getApplication().getString(R.string.add_friends2);
        for (int i = 0; i < 20 && !Users.shows(host.root(), add); i++) host.perform("wait 500");   // the phone's contacts load in the background
        assertTrue("the contact without an account is there to invite", Users.shows(host.root(), "Dan Wu"));
        host.perform("tap \"" + add + "\"");
        host.perform("wait 1500");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.send_add_f), ShadowToast.getTextOfLatestToast());
    }

    /** Opens the chat with the user: whether it shows the notice (3 s at most). */
    static boolean notice(AppHost host, Account with, String text) throws Exception {
        host.launch(ConversionFragment.newChatIntent(RuntimeEnvironment.getApplication(), with.innerAccount, with.userName));
        for (int i = 0; i < 30 && !Users.shows(host.root(), text); i++) host.perform("wait 100");
        return Users.shows(host.root(), text);
    }

    /** She adds him and signs out; he signs in. */
    static AppHost followed(Account alice, Account bob) throws Exception {
        AppHost host = Users.logIn(Users.start(), alice);
        host.perform("wait 8000");
        add(host, bob);
        Users.signOut(host);
        Users.logIn(host, bob);
        host.perform("wait 8000");
        return host;
    }

    /** Opens the user's profile and adds him. */
    static void add(AppHost host, Account who) throws Exception {
        profile(host, who);
        host.perform("tap detial_focus");
        host.perform("wait 1500");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.caozuo_success), ShadowToast.getTextOfLatestToast());
    }

    /** From "add friends": searches the user by name (online, unless the contacts have him) and opens his profile. */
    static void profile(AppHost host, Account who) throws Exception {
        host.launch(Users.screen(NewInvitationFragment.class.getName(), "PARAM_SEARCH_CONTACT"));
        host.perform("tap search");
        host.perform("wait 500");
        host.perform("type search_content " + who.userName);
        String online = "搜索：" + who.userName, found = "Account: " + who.userName;
        for (int i = 0; i < 40 && !Users.shows(host.root(), online) && !Users.shows(host.root(), found); i++) host.perform("wait 250");
        if (!Users.shows(host.root(), found)) host.perform("tap \"" + online + "\"");   // not among his contacts: the online search
        host.perform("tap \"" + found + "\"");
        host.perform("wait 1000");
    }

    @After
    public void tearDown() {
        RxJavaPlugins.setErrorHandler(null);
        Users.forgetChat();
    }
}
