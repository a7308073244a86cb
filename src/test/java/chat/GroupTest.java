package chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.GridView;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import common.app.lg4e.entity.Account;
import host.AppHost;
import host.Stands;
import messager.app.R;
import messager.app.im.ui.fragment.chat.GroupChatFragment;
import stubs.backend.Backend;

/**
 * Groups: from the group chats list a group is made by its name (none is refused),
 * the app opens its chat and a message is sent there, which the chat shows; renamed from its details
 * (an empty name is refused), the group chats list, the group search (by part of the name) and my
 * groups show it by its new name, and its chat reopened from the list shows the message. Its owner
 * invites two friends (none picked is refused; its chat names them) and removes one of them; the
 * one kept, signing in, opens its chat from the groups he joined.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = host.HostApp.class)
public class GroupTest {

    @Test
    public void groupIsMadeByNameAndTalkedIn() throws Exception {
        AppHost host = Users.logIn(Users.start(), Users.register("alice"));
        host.perform("wait 8000");
        host.launch(Users.screen(GroupChatFragment.class.getName(), null));
        host.perform("tap create_group");
        host.perform("tap group_name_bt_create");
        host.perform("wait 1000");
        assertEquals("the group needs a name", ShadowToast.getTextOfLatestToast());

        host.perform("type group_name_ed_name Hikers");
        host.perform("tap group_name_bt_create");
        host.perform("wait 3000");
        assertTrue("the group's chat opens", Users.shows(host.view("conversion_topbar"), "Hikers"));
        host.perform("type et_cons_content hello group");
        host.perform("tap iv_more_send");
        host.perform("wait 2000");
        assertTrue("its chat shows the message", talked(host));

        details(host, "Hikers");
        host.perform("tap ll_group_name");
        host.perform("tap dialog_edit_ok");
        assertEquals("Enter a group name", ShadowToast.getTextOfLatestToast());
        host.perform("tap ll_group_name");
        host.perform("type dialog_edit_content Climbers");
        host.perform("tap dialog_edit_ok");
        host.perform("wait 1500");
        assertTrue("the details show the new name", Users.shows(host.view("gdetial_name_tips"), "Climbers"));
        host.perform("back");
        host.perform("back");
        host.perform("wait 1500");
        assertTrue("the group chats list it", Users.shows(host.root(), "Climbers"));
        host.perform("tap \"Climbers\"");
        assertTrue("reopened from there, its chat shows the message", talked(host));
        host.perform("back");
        host.perform("tap search");
        host.perform("type search_content Clim");
        for (int i = 0; i < 20 && !Users.shows(host.root(), "Climbers"); i++) host.perform("wait 500");
        assertTrue("the group search finds it by part of its name", Users.shows(host.root(), "Climbers"));
        host.perform("back");
        host.perform("wait 500");
        host.perform("tap look_group");
        for (int i = 0; i < 20 && !Users.shows(host.root(), "Climbers"); i++) host.perform("wait 500");
        assertTrue("my groups list it", Users.shows(host.root(), "Climbers"));
    }

    @Test
    public void ownerInvitesTwoFriendsAndRemovesOne() throws Exception {
        Account alice = Users.register("alice"), bob = Users.register("bob"), carol = Users.register("carol");
        AppHost host = Users.logIn(Users.start(), alice);
        FriendsTest.add(host, bob);
        FriendsTest.add(host, carol);
        for (Account friend : new Account[]{bob, carol}) {
            Users.signOut(host);
            Users.logIn(host, friend);
            FriendsTest.add(host, alice);
        }
        Users.signOut(host);
        Users.logIn(host, alice);
        host.perform("wait 8000");
        create(host, "Hikers");
        details(host, "Hikers");
        host.perform("wait 1500");   // the member grid's pictures load
        host.perform("tap list_group_member_iv#2");   // the owner's "+" cell, after his own
        host.perform("wait 2000");
        host.view("create_group_search").requestFocus();   // his finger in the search box opens the search (a tap by the host gives no focus)
        host.perform("tap create_group_search_ok");
        assertEquals("Choose at least one friend", ShadowToast.getTextOfLatestToast());
        for (Account friend : new Account[]{bob, carol}) {
            host.perform("type create_group_search " + friend.userName.substring(0, 10));
            host.perform("tap \"" + friend.userName + "\"");
        }
        host.perform("tap create_group_search_ok");
        host.perform("wait 3000");
        assertTrue("its chat tells whom he invited", Users.shows(host.view("lv_con_list"), RuntimeEnvironment.getApplication()
                .getString(R.string.group_invitation, alice.nickName, bob.nickName + ", " + carol.nickName)));

        details(host, "Hikers");
        BooleanSupplier both = () -> Users.shows(host.root(), bob.userName) && Users.shows(host.root(), carol.userName);
        removal(host, both);
        assertTrue("both are members", both.getAsBoolean());
        host.perform("tap \"" + carol.userName + "\"");
        host.perform("tap del_tv");
        host.perform("wait 3000");
        BooleanSupplier bobOnly = () -> Users.shows(host.root(), bob.userName) && !Users.shows(host.root(), carol.userName);
        removal(host, bobOnly);
        assertTrue("she is no member now", bobOnly.getAsBoolean());

        Users.signOut(host);
        Users.logIn(host, bob);
        host.perform("wait 8000");
        host.launch(Users.screen(GroupChatFragment.class.getName(), null));
        host.perform("wait 1500");
        assertTrue("his group chats list it", Users.shows(host.root(), "Hikers"));
        host.perform("tap look_group");
        host.perform("tap me_join_lin");
        host.perform("wait 1500");
        host.perform("tap \"Hikers\"");
        host.perform("wait 2000");
        assertTrue("his chat in the group opens", Users.shows(host.view("conversion_topbar"), "Hikers"));
    }

    @Test
    public void renamedGroupShowsByItsNewNameInGroupsYouMayLike() throws Exception {
        AppHost host = Users.logIn(Users.start(), Users.register("alice"));
        host.perform("wait 8000");
        create(host, "Walkers");
        host.launch(Users.screen(GroupChatFragment.class.getName(), null));
        host.perform("tap look_youlike");
        for (int i = 0; i < 20 && !Users.shows(host.root(), "Walkers"); i++) host.perform("wait 500");
        host.perform("tap \"Walkers\"");
        for (int i = 0; i < 20 && !(has(host, "gdetial_name_tips") && Users.shows(host.view("gdetial_name_tips"), "Walkers")); i++)
            host.perform("wait 500");
        host.perform("tap ll_group_name");
        host.perform("type dialog_edit_content Climbers");
        host.perform("tap dialog_edit_ok");
        host.perform("wait 1500");
        host.perform("back");
        host.perform("wait 1500");
        assertTrue("the list shows the new name", Users.shows(host.root(), "Climbers"));
    }

    @Test
    public void myGroupsOpenTheGroupSearch() throws Exception {
        AppHost host = Users.logIn(Users.start(), Users.register("alice"));
        host.launch(Users.screen(GroupChatFragment.class.getName(), null));
        host.perform("tap look_group");
        host.perform("tap search");
        assertTrue("the group search opens", has(host, "search_content"));
    }

    /** A group search the server refuses (the session it knew is gone) shows no groups, not the last search's. */
    @Test
    public void refusedGroupSearchShowsNoGroups() throws Exception {
        AppHost host = Users.logIn(Users.start(), Users.register("alice"));
        host.perform("wait 8000");
        create(host, "Hikers");
        host.launch(Users.screen(GroupChatFragment.class.getName(), null));
        host.perform("tap search");
        host.perform("type search_content Hik");
        for (int i = 0; i < 20 && !Users.shows(host.view("search_list"), "Hikers"); i++) host.perform("wait 500");
        assertTrue("the group search finds it", Users.shows(host.view("search_list"), "Hikers"));
        Backend.stop();   // the server restarts and forgets her session
        Backend.start(Stands.backendPort());
        host.perform("type search_content Hike");
        host.perform("wait 2000");
        assertFalse("the refused search shows no groups", Users.shows(host.view("search_list"), "Hikers"));
    }

    /** From the group's details, the owner's "-" cell: its members to pick for removal, once the server's show (the cached ones come first). */
    static void removal(AppHost host, BooleanSupplier shown) throws Exception {
        for (int i = 0; i < 20 && !has(host, "group_person"); i++) host.perform("wait 500");   // the details reload under their loading dialog
        host.perform("tap list_group_member_iv#" + ((GridView) host.view("group_person")).getAdapter().getCount());
        host.perform("wait 2000");
        for (int i = 0; i < 20 && !shown.getAsBoolean(); i++) host.perform("wait 500");
    }

    /** Whether the group's chat shows the sent message, once its rows come (5 s at most). */
    static boolean talked(AppHost host) throws Exception {
        for (int i = 0; i < 10 && !(has(host, "lv_con_list") && Users.shows(host.view("lv_con_list"), "hello group")); i++)
            host.perform("wait 500");
        return Users.shows(host.view("lv_con_list"), "hello group");
    }

    static boolean has(AppHost host, String id) {
        try {
            return host.view(id) != null;
        } catch (IllegalArgumentException none) {
            return false;
        }
    }

    /** From the group list, a new group of that name (after tapping those options), whose chat opens. */
    static void create(AppHost host, String name, String... options) throws Exception {
        host.launch(Users.screen(GroupChatFragment.class.getName(), null));
        host.perform("tap create_group");
        for (String option : options) host.perform("tap " + option);
        host.perform("type group_name_ed_name " + name);
        host.perform("tap group_name_bt_create");
        host.perform("wait 3000");
    }

    /** From the group's chat, its details, once they show its name. */
    static void details(AppHost host, String name) throws Exception {
        ViewGroup bar = (ViewGroup) host.view("conversion_topbar");
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        for (int i = 0; i < 10; i++) {   // the loading dialog is up until the group's details come
            try {
                if (Users.shows(host.view("gdetial_name_tips"), name)) break;
            } catch (IllegalArgumentException loading) {
            }
            host.perform("wait 500");
        }
    }

    @After
    public void tearDown() {
        Users.forgetChat();
    }
}
