/*
 * Two scenarios drive one AppHost with scripted commands ("tap", "wait", "put", "pick") to check
 * how a second account joins a group made by a first. In each, the first account signs in and
 * creates the group, then signs out so the second signs in on the same host. The asserts read the
 * latest toast or the text shown at each stage. In the first scenario the saved QR picture crosses
 * from one session to the next because its file is handed to "put" before the users switch.
 * tearDown calls Users.forgetChat after each test.
 */
package chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import common.app.lg4e.entity.Account;
import host.AppHost;
import messager.app.im.ui.fragment.chat.ChatFragment;
import messager.app.im.ui.fragment.chat.GroupChatFragment;

/**
 * Joining a group: its owner opens it to anyone from its details and shows, saves and shares
 * its QR code; another user scans the picture, previews the group and joins: his groups list it. A group
 * that needs its owner's approval, found among the groups he may like, takes his request (his groups
 * don't list it yet).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = host.HostApp.class)
public class JoinGroupTest {

    @Test
    public void aUserScansAnOpenGroupsCodeAndJoins() throws Exception {
        AppHost host = Users.start();
        Account alice = Users.register("alice"), bob = Users.register("bob");
        Users.logIn(host, alice);
        host.perform("wait 8000");
        GroupTest.create(host, "Walkers");
        GroupTest.details(host, "Walkers");
        // The invite option on the group's details is switched to "Anyone can join". The "Done"
        // toast checked below confirms this before the QR code is shown.
        host.perform("tap gdetial_invite");
        host.perform("tap \"Anyone can join\"");
        host.perform("wait 1500");
        assertEquals("Done", ShadowToast.getTextOfLatestToast());

        host.perform("tap gdetial_invite_qr");
        host.perform("wait 1000");
        assertTrue(Users.shows(host.view("group_qr_name"), "Walkers"));
        // The menu holding "Save to phone" and "Share" is opened by the bar's last child, found by
        // position rather than id, so a child added after it would change what gets tapped.
        ViewGroup bar = (ViewGroup) host.view("group_qr");
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        host.perform("wait 500");
        host.perform("tap \"Save to phone\"");
        host.perform("wait 1500");
        // Only the prefix of the toast is checked, because the test does not fix the rest of its
        // text.
        assertTrue("the code is saved", ShadowToast.getTextOfLatestToast().startsWith("Picture saved to"));
        // The same last child is tapped again to reopen the menu, this time for sharing.
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        host.perform("wait 500");
        host.perform("tap \"Share\"");
        host.perform("wait 1500");
        host.view("forward_search");   // shared: the chat to send it to is picked

        // The saved picture is taken as the first entry of the "xsy" folder under the app's
        // external files directory. If that folder is missing, listFiles returns null; if it is
        // empty, index 0 throws.
        File code = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "xsy").listFiles()[0];
        host.perform("put " + code);   // the saved picture reaches his phone's pictures

        Users.signOut(host);
        Users.logIn(host, bob);
        host.perform("wait 8000");
        // Bob opens the chat list, and the last child of its top bar opens the menu that offers
        // tv_open_qrcode.
        host.launch(Users.screen(ChatFragment.class.getName(), null));
        bar = (ViewGroup) host.view("chat_top_bar");
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        host.perform("tap tv_open_qrcode");
        host.perform("wait 1000");
        // img_btn picks from the pictures rather than the camera, and the picture is chosen by the
        // file name that was put above.
        host.perform("tap img_btn");
        host.perform("pick " + code.getName());
        host.perform("wait 1500");
        assertTrue("the preview shows the group", Users.shows(host.view("group_name_tv"), "Walkers"));
        host.perform("tap join_btn");
        host.perform("wait 3000");
        assertTrue("his chat in the group opens", Users.shows(host.view("conversion_topbar"), "Walkers"));
        host.perform("back");
        host.perform("wait 1000");
        // His groups are reached through look_group and then me_join_lin, and the group's name is
        // searched across the whole screen.
        host.launch(Users.screen(GroupChatFragment.class.getName(), null));
        host.perform("tap look_group");
        host.perform("tap me_join_lin");
        host.perform("wait 1500");
        assertTrue("his groups list it", Users.shows(host.root(), "Walkers"));
    }

    @Test
    public void aGroupThatNeedsApprovalOnlyTakesHisRequest() throws Exception {
        AppHost host = Users.start();
        Account alice = Users.register("alice"), bob = Users.register("bob");
        Users.logIn(host, alice);
        host.perform("wait 8000");
        // The third argument chooses create_group_two_lin as the create option, unlike the
        // two-argument call in the first test. This group then asks for approval.
        GroupTest.create(host, "Readers", "create_group_two_lin");

        Users.signOut(host);
        Users.logIn(host, bob);
        host.perform("wait 8000");
        host.launch(Users.screen(GroupChatFragment.class.getName(), null));
        // look_youlike lists groups he may like, and "Readers" is tapped there by its shown text.
        host.perform("tap look_youlike");
        host.perform("wait 1500");
        host.perform("tap \"Readers\"");
        host.perform("wait 1500");
        host.perform("tap join_btn");
        // "yes" confirms the join request; the toast then tells that the request was sent.
        host.perform("tap yes");
        host.perform("wait 2000");
        assertEquals("Request sent", ShadowToast.getTextOfLatestToast());
        // The group screen is launched afresh before his joined groups are checked.
        host.launch(Users.screen(GroupChatFragment.class.getName(), null));
        host.perform("tap look_group");
        host.perform("tap me_join_lin");
        host.perform("wait 1500");
        assertFalse("not his group yet", Users.shows(host.root(), "Readers"));
        assertTrue("his joined groups say he has none", Users.shows(host.root(), "No groups yet"));
    }

    @After
    public void tearDown() {
        Users.forgetChat();
    }
}
