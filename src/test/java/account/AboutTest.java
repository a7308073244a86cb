/*
 * Drives the About screen through an AppHost with scripted commands such as tap, type, wait, put
 * and pick, then checks toasts, views and the current activity. The first test runs the update
 * check before and after Accounts.release publishes 1.1. The second opens the privacy page, sends
 * a bug report with a picture, and opens the server settings with ten logo taps. The third checks
 * that an emptied port field leaves the saved port. tearDown clears the static XmppClient instance
 * and JID after each test.
 */
package account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytetro.app.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import app.core.util.ApiPrefs;
import host.AppHost;
import stubs.backend.Accounts;
import xmpp.client.XmppClient;

/**
 * About's update check: the installed version is the newest; once a newer one is out, its changes are
 * offered. From About the agreements and a bug report with a picture are reached, and ten quick taps on the
 * logo open the server settings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = host.HostApp.class)
public class AboutTest {

    @Test
    public void updateCheckOffersOnlyANewerVersion() throws Exception {
        AppHost host = Member.signUp("13900250001");
        host.perform("tap \"Mine\"");
        host.perform("tap about_entry");
        host.perform("tap ll_check_ver");
        // The 500 ms wait lets the check finish before the toast is read; with no release
        // published yet, it reports the installed version as the newest.
        host.perform("wait 500");
        assertTrue(Member.toasted(host.current().getString(R.string.was_latest_version)));

        // Once 1.1 is published on the stub backend, the same tap finds a newer version and shows
        // a change list instead of the toast.
        Accounts.release("1.1");
        host.perform("tap ll_check_ver");
        host.perform("wait 500");
        ListView changes = (ListView) host.view("change_list");
        assertEquals(2, changes.getAdapter().getCount());
        assertEquals("Faster start", changes.getAdapter().getItem(1));
        // Closing the change dialog must leave the user on About.
        host.perform("tap close_dialog");
        assertTrue(host.current() instanceof com.app.my.About);
    }

    @Test
    public void agreementsFeedbackAndServerSettingsAreReachedFromAbout() throws Exception {
        AppHost host = Member.signUp("13900250002");
        host.perform("tap \"Mine\"");
        host.perform("tap about_entry");
        host.perform("tap privacyPolicy");
        host.perform("wait 500");
        // The page is loaded as data into the WebView, so its text is read from Robolectric's
        // record of the last loadDataWithBaseURL call.
        String page = Shadows.shadowOf((WebView) host.view("web")).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("Stand-in privacy policy."));
        host.perform("back");

        // The image is put on the device first so that the later pick step has that file to
        // choose.
        host.perform("put src/main/res/drawable/add_car_nomal.png");
        host.perform("tap bug_submit");
        assertTrue("the bug report page says what it is", mall.Buyer.shown(host).contains(host.current().getString(R.string.bug_submit_title)));
        // A short note is refused with the question_length_low toast; a longer one is typed next.
        host.perform("type note_ev too short");
        host.perform("tap \"Submit\"");
        assertTrue(Member.toasted(host.current().getString(R.string.question_length_low)));
        host.perform("type note_ev The cart shows a wrong total");
        ((ViewGroup) ((ViewGroup) host.view("img_gv")).getChildAt(0)).getChildAt(0).performClick();   // the add cell
        host.perform("wait 300");
        host.perform("tap btn2");
        host.perform("pick add_car_nomal.png");
        host.perform("tap \"Submit\"");
        // The 2000 ms wait comes before the fankui_success toast and the return to About are
        // checked.
        host.perform("wait 2000");
        assertTrue(Member.toasted(host.current().getString(R.string.fankui_success)));
        assertTrue(host.current() instanceof com.app.my.About);

        // No port is saved first here, unlike the third test, and the field reads 5220.
        for (int i = 0; i < 10; i++) host.perform("tap iv_logo");
        assertEquals("5220", ((TextView) host.view("im_duankou")).getText().toString());
        host.perform("tap exit");
        host.perform("tap agree");   // the app starts again from its launcher
        Member.await(host, () -> host.current() instanceof com.app.base.activity.MainActivity);   // its splash first
        assertTrue(host.current() instanceof com.app.base.activity.MainActivity);
    }

    @Test
    public void anEmptiedPortFieldKeepsTheSavedPort() throws Exception {   // only a typed port replaces it
        AppHost host = Member.signUp("13900250003");
        host.perform("tap \"Mine\"");
        host.perform("tap about_entry");
        ApiPrefs.setImport("5230");   // a port the user saved here before
        for (int i = 0; i < 10; i++) host.perform("tap iv_logo");
        assertEquals("5230", ((TextView) host.view("im_duankou")).getText().toString());
        // A type command with no text empties the port field.
        host.perform("type im_duankou");
        host.perform("tap exit");
        // Exiting with the field empty keeps the port saved above, 5230.
        assertEquals(5230, ApiPrefs.getImport());
    }

    @After
    public void tearDown() {
        XmppClient.instance = null;
        XmppClient.currentJid = "";
    }
}
