/*
 * Checks the login gate on the main screen's tab bar for a logged-out user. Tabs 2 and 3 each open
 * the phone login screen. Pressing back returns to the same main screen with tab 0 still selected.
 */
package account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.app.base.activity.MainActivity;
import com.app.lg4e.ui.fragment.phone4login.PhoneFragment;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import common.app.base.activity.ContentActivity;
import host.AppHost;

/** From the main screen, a logged-out tap on a login-only tab (2 or 3) opens the login screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = host.HostApp.class)
public class LoginGateTest {

    @Test
    public void loggedOutTapOnLoginTabsOpensLogin() throws Exception {
        AppHost host = new AppHost();
        host.launch(new android.content.Intent().setClassName(org.robolectric.RuntimeEnvironment.getApplication(),
                "com.app.base.activity.WelcomActivity"));
        host.perform("tap agree");
        // A longer wait than the other tests use, so the welcome screen can hand over to the main
        // screen before the promotion is closed.
        host.perform("wait 4000");
        host.perform("tap close_dialog");   // the main screen's promotion
        MainActivity main = (MainActivity) host.current();
        for (int tab : new int[]{2, 3}) {
            ((TabLayout) host.view("tl_main")).getTabAt(tab).view.performClick();
            host.settle(300);
            assertTrue(((ContentActivity) host.current()).currentFragment instanceof PhoneFragment);
            host.perform("back");
            // Back must return to the same MainActivity instance rather than a new one.
            assertEquals(main, host.current());
            // The gated tab never becomes the selected one, so selection stays on the first tab.
            assertEquals(0, ((TabLayout) host.view("tl_main")).getSelectedTabPosition());
        }
    }
}
