package chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.core.AppState;
import common.app.lg4e.entity.Account;
import host.AppHost;
import messager.app.im.ui.fragment.chat.ChatFragment;
import messager.app.im.ui.fragment.conversion.ConversionFragment;

/**
 * One-to-one chat: a text typed in the chat is sent and shown; pressing it long opens
 * the message menu, whose copy item puts the text on the clipboard. The friend, signing in later, finds
 * it in his conversations; one that arrives while his Chat tab is open shows in its list. Its menu's forward sends it on to a chat picked from the list, named as the
 * contact is named; its menu revokes one's own text and deletes a text. The chat's panel starts a voice or video
 * call, which the call stand-in says it can't. From the friend's profile the chat's history is
 * searched by a word. Deleting the chat's history from its row's menu in the Chat tab takes it off the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = host.HostApp.class)
public class ConversationTest {

    @Test
    public void sentTextIsShownAndCopiedFromItsMenu() throws Exception {
        Account bob = Users.register("bob");
        AppHost host = chatOfAliceWith(bob);
        host.perform("type et_cons_content hello bob");
        host.perform("tap iv_more_send");
        host.perform("wait 2000");
        View sent = Users.find(host.root(), "hello bob");
        assertNotNull("the chat shows the sent text", sent);

        while (!sent.performLongClick()) sent = (View) sent.getParent();
        host.perform("wait 500");
        host.perform("tap copy_text");
        host.perform("wait 500");
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("hello bob", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        Users.signOut(host);
        Users.logIn(host, bob);
        host.perform("wait 8000");
        host.launch(Users.screen(ChatFragment.class.getName(), null));
        host.perform("wait 1500");
        assertTrue("his conversations show it", Users.shows(host.root(), "hello bob"));
    }

    @Test
    public void receivedTextShowsOnTheOpenChatTab() throws Exception {
        Account alice = Users.register("alice"), bob = Users.register("bob");
        AppHost host = Users.logIn(Users.start(), bob);
        host.perform("wait 8000");
        host.launch(Users.screen(ChatFragment.class.getName(), null));
        host.perform("wait 1500");
        Users.write(host, alice, bob, "hello bob");
        assertTrue("the open Chat tab lists alice's text", Users.shows(host.view("chat_list"), "hello bob"));
    }

    @Test
    public void ownTextIsRevokedFromItsMenu() throws Exception {
        Account bob = Users.register("bob");
        AppHost host = chatOfAliceWith(bob);
        Account alice = AppState.getInstance().getAccount();
        for (int i = 1; i <= 5; i++) {
            host.perform("type et_cons_content text " + i);
            host.perform("tap iv_more_send");
        }
        host.perform("tap iv_talk_keyboard");   // a voice note: bob's phone fetches it as it comes
        host.perform("hold bt_talk 2000");
        host.perform("tap iv_talk_keyboard");
        sendAndHold(host, "hello bob");
        host.perform("tap \"Revoke\"");
        for (int i = 0; i < 20 && !Users.shows(host.root(), "You recalled a message"); i++) host.perform("wait 500");
        assertTrue("the chat tells it is revoked", Users.shows(host.root(), "You recalled a message"));
        assertFalse("and no longer shows it", Users.shows(host.root(), "hello bob"));
        host.perform("type et_cons_content after revoke");
        host.perform("tap iv_more_send");
        host.perform("wait 1500");

        Users.signOut(host);   // bob, signed out meanwhile, signs in: all her texts have come, the revoked one revoked, the one after it too
        Users.logIn(host, bob);
        Set<String> all = new HashSet<>(Arrays.asList("text 1", "text 2", "text 3", "text 4", "text 5", "The other person recalled a message", "after revoke"));
        Set<String> shown = new HashSet<>();
        for (int i = 0; i < 30 && !shown.equals(all); i++) {
            shown.clear();
            host.launch(ConversionFragment.newChatIntent(RuntimeEnvironment.getApplication(), alice.innerAccount, alice.userName));
            host.perform("wait 1000");
            for (int up = 0; up < 3; up++, host.perform("scroll lv_con_list up"))
                for (String text : new String[]{"text 1", "text 2", "text 3", "text 4", "text 5", "The other person recalled a message", "after revoke", "hello bob"})
                    if (Users.shows(host.view("lv_con_list"), text)) shown.add(text);
        }
        assertEquals("his chat shows every text (the one after the revoke too) and the revoke notice, not the revoked text", all, shown);
    }

    @Test
    public void textIsDeletedFromItsMenu() throws Exception {
        AppHost host = chatOfAliceWith(Users.register("bob"));
        sendAndHold(host, "hello bob");
        host.perform("tap \"Delete\"");
        host.perform("wait 1000");
        assertFalse("the chat no longer shows it", Users.shows(host.root(), "hello bob"));
    }

    @Test
    public void chatHistoryDeletedFromTheChatListLeavesIt() throws Exception {
        Account bob = Users.register("bob");
        AppHost host = chatOfAliceWith(bob);
        host.perform("type et_cons_content hello bob");
        host.perform("tap iv_more_send");
        host.perform("wait 2000");
        host.launch(Users.screen(ChatFragment.class.getName(), null));
        host.perform("wait 1500");
        host.perform("hold chat_row_message");               // a finger held on the chat's row
        host.perform("tap \"Delete chat history\"");
        host.perform("wait 2500");
        assertFalse("the chat leaves the list", Users.shows(host.view("chat_list"), "hello bob"));
        host.launch(ConversionFragment.newChatIntent(RuntimeEnvironment.getApplication(), bob.innerAccount, bob.userName));
        host.perform("wait 1500");
        assertFalse("and its history is gone", Users.shows(host.root(), "hello bob"));
    }

    @Test
    public void callsSayTheyAreUnavailable() throws Exception {
        AppHost host = chatOfAliceWith(Users.register("bob"));
        host.perform("tap iv_more_send");
        host.perform("wait 500");
        for (String call : new String[]{"Voice call", "Video call"}) {
            host.perform("tap \"" + call + "\"");
            host.perform("wait 1500");
            assertEquals(call, call + " unavailable", ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
        }
    }

    @Test
    public void messageIsForwardedToAChatPickedFromTheList() throws Exception {
        Account bob = Users.register("bob");
        AppHost host = Users.logIn(Users.start(), Users.register("alice"));
        host.perform("wait 8000");
        FriendsTest.add(host, bob);
        host.perform("tap detial_ck_nick_name");
        host.perform("wait 800");
        host.perform("type dialog_edit_content Bobby");
        host.perform("tap dialog_edit_ok");
        host.perform("wait 1000");
        host.launch(ConversionFragment.newChatIntent(RuntimeEnvironment.getApplication(), bob.innerAccount, bob.userName));
        sendAndHold(host, "hello bob");
        host.perform("tap \"Forward\"");
        host.perform("wait 1500");
        host.perform("wait 1000");
        host.perform("tap \"Bobby\"");
        host.perform("wait 500");
        assertTrue("the confirmation shows the message", Users.shows(host.root(), "hello bob"));
        host.perform("tap \"OK\"");
        host.perform("wait 2000");
        assertEquals("Done", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chatHistoryIsSearchedFromTheProfile() throws Exception {
        Account bob = Users.register("bob");
        AppHost host = chatOfAliceWith(bob);
        host.perform("type et_cons_content hello bob");
        host.perform("tap iv_more_send");
        host.perform("type et_cons_content see you");
        host.perform("tap iv_more_send");
        host.perform("wait 2000");
        ViewGroup bar = (ViewGroup) host.view("conversion_topbar");
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        host.perform("wait 1500");
        host.perform("tap detial_content");
        host.perform("type con_search_txt hello");
        host.perform("tap con_search_cancel");
        host.perform("wait 1500");
        assertTrue("the search finds the message", Users.shows(host.view("con_search_list"), "hello bob"));
        assertFalse("and not the other", Users.shows(host.view("con_search_list"), "see you"));
    }

    /** Alice, signed up and signed in, opens her chat with bob. */
    static AppHost chatOfAliceWith(Account bob) throws Exception {
        AppHost host = Users.logIn(Users.start(), Users.register("alice"));
        host.perform("wait 8000");
        host.launch(ConversionFragment.newChatIntent(RuntimeEnvironment.getApplication(), bob.innerAccount, bob.userName));
        return host;
    }

    @After
    public void tearDown() {
        Users.forgetChat();
    }

    /** Sends a text in the open chat and, once it shows, holds a finger on it for its menu. */
    static void sendAndHold(AppHost host, String text) throws Exception {
        host.perform("type et_cons_content " + text);
        host.perform("tap iv_more_send");
        for (int i = 0; i < 20 && !Users.shows(host.root(), text); i++) host.perform("wait 500");
        View sent = Users.find(host.root(), text);
        while (!sent.performLongClick()) sent = (View) sent.getParent();
        host.perform("wait 500");
    }
}
