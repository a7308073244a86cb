package chat;

import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import common.app.lg4e.entity.Account;
import host.AppHost;
import messager.app.im.ui.fragment.contact.ContactFragment;
import messager.app.im.ui.fragment.contact.item.new_invitation.NewInvitationFragment;

/**
 * Contacts (J14-J16): from "add friends" a user searches another by name online, adds him on his
 * profile and finds him in the contacts list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = host.HostApp.class)
public class FriendsTest {

    @Test
    public void foundUserIsAddedAndListed() throws Exception {
        Account bob = Users.register("bob");
        AppHost host = Users.logIn(new AppHost(), Users.register("alice"));
        host.launch(Users.screen(NewInvitationFragment.class.getName(), "PARAM_SEARCH_CONTACT"));
        host.perform("tap search");
        host.perform("wait 500");
        host.perform("type search_content " + bob.userName);
        host.perform("tap search_searchText");
        host.perform("wait 1500");
        ListView found = (ListView) host.view("search_list");
        found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
        host.perform("wait 1000");
        assertTrue("his profile", Users.shows(host.root(), bob.userName));
        host.perform("tap detial_focus");
        host.perform("wait 1500");
        host.perform("show");

        host.launch(Users.screen(ContactFragment.class.getName(), null));
        host.perform("wait 1500");
        host.perform("show");
        assertTrue("the contacts list him", Users.shows(host.root(), bob.userName));
    }
}
