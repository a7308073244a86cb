package chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import host.AppHost;
import messager.app.im.ui.fragment.chat.GroupChatFragment;

/**
 * Groups (J20, J6, J21): from the group chats list a group is made by its name (none is refused),
 * the app opens its chat, a message is sent there, and the group chats list and my groups show it.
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
        host.perform("back");
        host.perform("back");
        host.perform("wait 1500");
        assertTrue("the group chats list it", Users.shows(host.root(), "Hikers"));
        host.perform("tap look_group");
        host.perform("wait 1500");
        assertTrue("my groups list it", Users.shows(host.root(), "Hikers"));
    }

    @After
    public void tearDown() {
        Users.forgetChat();
    }
}
