/*
 * Starts the app from the activity named in AppHost.LAUNCHER and checks its first screens: the
 * welcome screen and its consent buttons, and closing on refusal. On consent it checks the stored
 * privacy flag, a non-empty config and the main shell with its tabs. Every test launches afresh.
 * After agreeing, a 4000 ms wait lets the config load and the splash finish before MainActivity is
 * expected.
 */
package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.app.base.activity.MainActivity;
import com.app.base.activity.WelcomActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.core.util.ApiPrefs;
import app.core.util.ErrorRouter;
import host.AppHost;
import host.HostApp;

/** The app's start: the launcher, privacy consent, the config load, the splash and the main shell. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class StartTest {
    final AppHost host = new AppHost();

    void launch() throws Exception {
        host.launch(new Intent().setClassName(RuntimeEnvironment.getApplication(), AppHost.LAUNCHER));
    }

    @Test
    public void launcherShowsWelcomeWithConsent() throws Exception {
        launch();
        assertTrue(host.current() instanceof WelcomActivity);
        assertTrue(host.view("agree").isShown());
    }

    @Test
    public void disagreeClosesTheApp() throws Exception {   // no window is left, and the host says so
        launch();
        host.perform("tap notAgree");
        // After show, the host has no window left, so the next tap throws IllegalStateException
        // with the message checked below.
        host.perform("show");
        try {
            host.perform("tap agree");
            fail("the app is still open");
        } catch (IllegalStateException closed) {
            assertEquals("no window is left: the app has closed", closed.getMessage());
        }
        // Refusing leaves the privacy flag unset.
        assertFalse(ErrorRouter.isPrivacyAgreed(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void consentLoadsConfigAndReachesMainScreen() throws Exception {
        launch();
        host.perform("tap agree");
        // 4000 ms of host time covers the config request and the splash.
        host.perform("wait 4000");
        assertTrue(ErrorRouter.isPrivacyAgreed(RuntimeEnvironment.getApplication()));
        assertFalse(ApiPrefs.getXsyConfig().isEmpty());
        assertTrue(host.current() instanceof MainActivity);
    }

    @Test
    public void tabsOpenTheirPages() throws Exception {
        launch();
        host.perform("tap agree");
        host.perform("wait 4000");
        host.perform("tap close_dialog");   // the promotion the main screen opens with
        TabLayout tabs = (TabLayout) host.view("tl_main");
        ViewPager pager = (ViewPager) host.view("vp_main");
        // Four tabs; selecting one moves the ViewPager to the same index. Both directions are
        // checked, so a pager that only moves forward would fail.
        assertEquals(4, tabs.getTabCount());
        tabs.getTabAt(1).select();
        assertEquals(1, pager.getCurrentItem());
        tabs.getTabAt(0).select();
        assertEquals(0, pager.getCurrentItem());
    }
}
