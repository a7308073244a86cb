package wallet;

import static org.junit.Assert.assertEquals;

import com.cytetro.app.my.activity.RFActiveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import host.AppHost;

/** Reward videos and the activity page (jobs J06, 36). */
@RunWith(RobolectricTestRunner.class)
@Config(application = host.HostApp.class)
public class RewardsTest {

    @Test
    public void aWatchedVideoEarnsActivityPoints() throws Exception {
        AppHost host = Member.register("13915100001");   // the main screen's ad tab plays its video
        host.perform("wait 2500");
        assertEquals("观看成功，活跃值 +2", ShadowToast.getTextOfLatestToast());

        Member.open(host, RFActiveActivity.class);
        assertEquals("2.00", Member.text(host, "tv_active_all"));
        assertEquals("1", Member.text(host, "tv_every_day_get"));
    }
}
