package chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.GridView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import common.app.lg4e.entity.Account;
import host.AppHost;
import messager.app.im.ui.fragment.chat.GroupChatFragment;

/**
 * Groups (J20, J6, J21): from the group chats list a group is made by its name (none is refused),
 * the app opens its chat and a message is sent there; renamed from its details (J22; an empty name is
 * refused), the group chats list and my groups show it by its new name. Its owner invites two friends
 * (none picked is refused) and removes one of them (J23).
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

        details(host, "Hikers");
        host.perform("tap ll_group_name");
        host.perform("tap dialog_edit_ok");
        assertEquals("group name not empty", ShadowToast.getTextOfLatestToast());
        host.perform("tap ll_group_name");
        host.perform("type dialog_edit_content Climbers");
        host.perform("tap dialog_edit_ok");
        host.perform("wait 1500");
        assertTrue("the details show the new name", Users.shows(host.view("gdetial_name_tips"), "Climbers"));
        host.perform("back");
        host.perform("back");
        host.perform("wait 1500");
        assertTrue("the group chats list it", Users.shows(host.root(), "Climbers"));
        host.perform("tap look_group");
        host.perform("wait 1500");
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
        host.launch(Users.screen(GroupChatFragment.class.getName(), null));
        host.perform("tap create_group");
        host.perform("type group_name_ed_name Hikers");
        host.perform("tap group_name_bt_create");
        host.perform("wait 3000");
        details(host, "Hikers");
        GridView members = (GridView) host.view("group_person");
        members.performItemClick(null, members.getAdapter().getCount() - 2, 0);   // the owner's "+" cell
        host.perform("wait 2000");
        host.perform("tap create_group_search_ok");
        assertEquals("create group tips", ShadowToast.getTextOfLatestToast());
        host.perform("tap \"" + bob.userName + "\"");
        host.perform("type create_group_search carol");
        host.perform("wait 1000");
        host.perform("tap \"" + carol.userName + "\"");
        host.perform("tap create_group_search_ok");
        host.perform("wait 3000");

        details(host, "Hikers");
        removal(host);
        assertTrue("both are members", Users.shows(host.root(), bob.userName) && Users.shows(host.root(), carol.userName));
        host.perform("tap \"" + carol.userName + "\"");
        host.perform("tap del_tv");
        host.perform("wait 3000");
        removal(host);
        assertTrue(Users.shows(host.root(), bob.userName));
        assertFalse("she is no member now", Users.shows(host.root(), carol.userName));
    }

    /** From the group's details, the owner's "-" cell: its members to pick for removal. */
    static void removal(AppHost host) throws Exception {
        GridView members = (GridView) host.view("group_person");
        members.performItemClick(null, members.getAdapter().getCount() - 1, 0);
        host.perform("wait 2000");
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
