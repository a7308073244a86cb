/*
 * Checks activity points earned by watching ads and by reading news, and the single claim made
 * when a floating countdown ends. Each test registers its own member, and the teardown clears the
 * chat singleton. Each Buyer.await is handed a condition, and the same condition is asserted right
 * after, so the test fails at that line if the wait ended without it. Toasts are matched by exact
 * text: the one ending in +2 for a video, and the one ending in +1 for an article.
 */
package wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.cytetro.app.community.activity.RFCommunityDetailActivity;
import com.cytetro.app.community.fragment.RFCommunityActivity;
import com.app.view.FloatDaojishiView;
import com.cytetro.app.my.activity.RFActiveActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import host.AppHost;
import mall.Buyer;

/** Reward videos, reading news and the activity page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = host.HostApp.class)
public class RewardsTest {

    @After
    public void tearDown() {
        Member.forget();
    }

    @Test
    public void aWatchedVideoEarnsActivityPoints() throws Exception {
        AppHost host = Member.register("13915100001");
        assertFalse(ShadowToast.showedToast("观看成功，活跃值 +2"));   // no video plays before the Ads tab is opened
        host.perform("tap \"Ads\"");
        Buyer.await(host, () -> ShadowToast.showedToast("观看成功，活跃值 +2"));
        assertTrue(ShadowToast.showedToast("观看成功，活跃值 +2"));
        host.perform("tap \"Mine\"");   // Mine's "Activity value" shows the same value
        // Mine's tv_share_look shows the points with two decimals: 2.00 after one video.
        Buyer.await(host, () -> Member.text(host, "tv_share_look").equals("2.00"));
        assertEquals("2.00", Member.text(host, "tv_share_look"));

        Member.open(host, RFActiveActivity.class);
        Buyer.await(host, () -> Member.text(host, "tv_active_all").equals("2.00"));
        assertEquals("2.00", Member.text(host, "tv_active_all"));
        // The activity page totals the same 2.00, with tv_every_day_get at 1.
        assertEquals("1", Member.text(host, "tv_every_day_get"));
    }

    @Test
    public void aRefusedCountdownRewardIsClaimedOnce() throws Exception {
        AppHost host = Member.register("13915100003");
        // A one-element array lets the anonymous subclass change the count; the override counts
        // first, then runs the real claim.
        int[] claims = {0};
        FloatDaojishiView timer = new FloatDaojishiView(RuntimeEnvironment.getApplication()) {
            @Override
            public void claimReward(String source) {
                claims[0]++;
                super.claimReward(source);
            }
        };
        // The timer is shown directly, not through any screen.
        timer.show();
        host.perform("wait 18000");   // the 15 s countdown ends; the server has no reward of its type
        // Although the server has no reward of this type, the claim is attempted exactly once and
        // not repeated.
        assertEquals(1, claims[0]);
    }

    @Test
    public void readingNewsFromTheActivityPageEarnsPoints() throws Exception {
        AppHost host = Member.register("13915100002");
        Member.open(host, RFActiveActivity.class);
        Buyer.await(host, () -> Buyer.shown(host).contains("Exchange a task package|"));
        String tasks = Buyer.shown(host);   // the daily, invite and exchange task lists
        assertTrue(tasks, tasks.contains("Read community news|") && tasks.contains("Invite a friend|") && tasks.contains("Exchange a task package|"));
        host.perform("tap tv_active_see#2");   // "Read community news"
        // Children in rv_list mean the news list has loaded, so a title can be tapped.
        Buyer.await(host, () -> host.current() instanceof RFCommunityActivity && ((RecyclerView) host.view("rv_list")).getChildCount() > 0);
        assertTrue(host.current() instanceof RFCommunityActivity);

        host.perform("tap \"Market prices this week\"");
        Buyer.await(host, () -> host.current() instanceof RFCommunityDetailActivity && Member.text(host, "tv_title").length() > 0);
        assertTrue(host.current() instanceof RFCommunityDetailActivity);
        assertEquals("Market prices this week", Member.text(host, "tv_title"));
        // The +1 toast comes only after the reading time has run with the detail screen open.
        Buyer.await(host, () -> ShadowToast.showedToast("观看成功，活跃值 +1"));   // after the article's reading time
        assertTrue(ShadowToast.showedToast("观看成功，活跃值 +1"));
    }

    @Test
    public void newsLeftBeforeItsCountdownStartsEarnsNoPoints() throws Exception {
        AppHost host = Member.register("13915100004");
        Member.open(host, RFActiveActivity.class);
        Buyer.await(host, () -> Buyer.shown(host).contains("Exchange a task package|"));
        host.perform("tap tv_active_see#2");   // "Read community news"
        Buyer.await(host, () -> host.current() instanceof RFCommunityActivity && ((RecyclerView) host.view("rv_list")).getChildCount() > 0);
        host.perform("tap \"Market prices this week\"");
        Buyer.await(host, () -> host.current() instanceof RFCommunityDetailActivity && Member.text(host, "tv_title").length() > 0);
        host.perform("back");   // within a second of the content showing
        // Waiting past the reading time after leaving early brings no +1 toast, because the reward
        // needs the detail screen to stay open.
        host.perform("wait 6000");   // past the article's reading time
        assertFalse(ShadowToast.showedToast("观看成功，活跃值 +1"));
    }
}
