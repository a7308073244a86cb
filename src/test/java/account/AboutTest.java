package account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.cytetro.app.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import host.AppHost;
import stubs.backend.Accounts;
import xmpp.client.XmppClient;

/** About's update check (jobs 25, J03): the installed version is the newest; once a newer one is out, its changes are offered. */
@RunWith(RobolectricTestRunner.class)
@Config(application = host.HostApp.class)
public class AboutTest {

    @Test
    public void updateCheckOffersOnlyANewerVersion() throws Exception {
        AppHost host = Member.signUp("13900250001");
        host.perform("tap \"Mine\"");
        host.perform("tap about_entry");
        host.perform("tap ll_check_ver");
        host.perform("wait 500");
        assertTrue(Member.toasted(host.current().getString(R.string.was_latest_version)));

        Accounts.release("1.1");
        host.perform("tap ll_check_ver");
        host.perform("wait 500");
        ListView changes = (ListView) host.view("change_list");
        assertEquals(2, changes.getAdapter().getCount());
        assertEquals("Faster start", changes.getAdapter().getItem(1));
        host.perform("tap close_dialog");
        assertTrue(host.current() instanceof com.app.my.About);
    }

    @After
    public void tearDown() {
        XmppClient.instance = null;
        XmppClient.currentJid = "";
    }
}
