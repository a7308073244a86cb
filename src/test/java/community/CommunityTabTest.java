/*
 * Starts the app from its launcher with a fresh AppHost, agrees to the terms and waits for the
 * promotion dialog before tapping anything else. The first test reads the promotion's data, finds
 * the HomeFragment behind the Community tab, checks its banner data and that each tile is on
 * screen, then follows two tiles. The second test reads one news item twice and expects its view
 * count to rise by one between reads.
 */
package community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Rect;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.app.lg4e.ui.fragment.phone4login.PhoneFragment;
import com.shop.app.mall.GongGaoListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.dialog2.ActiveDialog;
import app.home.ui.HomeFragment;
import common.app.base.activity.ContentActivity;
import host.AppHost;

/** The main screen's promotion and the community tab: its banners and tiles. */
@RunWith(RobolectricTestRunner.class)
@Config(application = host.HostApp.class)
public class CommunityTabTest {

    @Test
    public void promotionShowsThenCommunityTabShowsBannersAndOpensItsTiles() throws Exception {
        AppHost host = new AppHost();
        host.launch(new Intent().setClassName(RuntimeEnvironment.getApplication(), AppHost.LAUNCHER));
        host.perform("tap agree");
        // Four seconds covers the settings load after agreeing and the promotion showing, so
        // ShadowDialog returns it as the latest dialog.
        host.perform("wait 4000");
        ActiveDialog promotion = (ActiveDialog) ShadowDialog.getLatestDialog();
        assertEquals("Spring promotion", promotion.activeBean.getTitle());
        host.perform("tap close_dialog");

        host.perform("tap \"Community\"");
        // The last HomeFragment among the support fragments is kept; if none is attached,
        // community stays null and the next line throws.
        HomeFragment community = null;
        for (Fragment f : ((FragmentActivity) host.current()).getSupportFragmentManager().getFragments())
            if (f instanceof HomeFragment) community = (HomeFragment) f;
        assertEquals(2, community.binding.viewPager.advertList.size());
        assertEquals("Community news", community.binding.viewPager.advertList.get(0).getName());
        assertTrue(community.binding.viewPager.getGlobalVisibleRect(new Rect()));   // the banner and each tile in the window
        // Each tile is found by its shown text; get(0) throws for a missing or hidden tile, and
        // getGlobalVisibleRect is false for one outside the window.
        for (String tile : new String[]{"Chat", "Announcements", "Industry news", "Brand value", "Share feed", "Share value", "Invite friends", "Games"})
            assertTrue(tile, Member.texts(community.getView(), tile).get(0).getGlobalVisibleRect(new Rect()));

        host.perform("tap \"Announcements\"");
        assertTrue(host.current() instanceof GongGaoListActivity);
        // Back returns to the main screen; the wait lets it resume before the next tap.
        host.perform("back");
        host.perform("wait 1000");
        host.perform("tap \"Chat\"");                       // the chat needs a login
        // Without a login the Chat tile opens a ContentActivity hosting PhoneFragment.
        assertTrue(((ContentActivity) host.current()).currentFragment instanceof PhoneFragment);
    }

    @Test
    public void eachReadOfANewsItemCountsAView() throws Exception {
        AppHost host = new AppHost();
        host.launch(new Intent().setClassName(RuntimeEnvironment.getApplication(), AppHost.LAUNCHER));
        host.perform("tap agree");
        host.perform("wait 4000");
        host.perform("tap close_dialog");
        host.perform("tap \"Community\"");
        host.perform("tap \"Industry news\"");
        host.perform("wait 1500");
        host.perform("tap \"New stores open in town\"");
        host.perform("wait 1500");
        // The first read is the baseline, so the test holds whatever count the backend starts
        // with.
        int views = Integer.parseInt(((TextView) host.view("tv_see_number")).getText().toString());
        host.perform("back");
        host.perform("tap \"New stores open in town\"");
        host.perform("wait 1500");
        // Reopening the same item must show baseline plus one, for example 7 then 8.
        assertEquals(String.valueOf(views + 1), ((TextView) host.view("tv_see_number")).getText().toString());
    }
}
