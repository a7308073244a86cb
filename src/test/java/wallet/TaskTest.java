/*
 * Drives the app through AppHost's text commands in a Robolectric run: a fresh member opens the
 * task hall, exchanges the same Fuxi package three times until the balance runs out, then checks
 * the bought packages, the community screen's gift holdings and the emptied Fuxi wallet. Each step
 * waits a fixed time or polls with Buyer.await before reading views, since answers arrive after
 * the taps.
 */
package wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytetro.app.community.activity.RFShaibeiShifangActivity;
import com.cytetro.app.my.activity.RFTaskHallActivity;
import com.cytetro.app.my.activity.RFWalletInfoActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import host.AppHost;
import mall.Buyer;

/** Task packages bought with Fuxi and the gift holdings they make. */
@RunWith(RobolectricTestRunner.class)
@Config(application = host.HostApp.class)
public class TaskTest {

    /**
     * Runs after every test, failed ones included, so Member.forget is called whatever the
     * outcome.
     */
    @After
    public void tearDown() {
        Member.forget();
    }

    @Test
    public void anExchangedPackageIsHeldAndPaidInFuxi() throws Exception {
        AppHost host = Member.register("13915100201");
        host.perform("tap \"Mine\"");
        host.perform("tap task_hall_entry");
        host.perform("wait 2000");
        assertTrue(host.current() instanceof RFTaskHallActivity);
        exchange(host);   // the 10 Fuxi package, twice, with 20 Fuxi
        exchange(host);
        // The third exchange finds 20 − 10 − 10 = 0 Fuxi left, so it is refused and only two
        // packages count.
        exchange(host);
        assertEquals("insufficient balance", ShadowToast.getTextOfLatestToast());
        assertTrue(Buyer.shown(host).contains("进行中:2/5个|"));

        host.perform("back");
        host.perform("tap task_hall_entry");   // my packages, as bought: nothing returned yet
        Buyer.await(host, () -> Buyer.shown(host).contains("待返还"));
        String mine = Buyer.shown(host);
        assertTrue(mine, mine.contains("已返还：0.00硒贝|") && mine.contains("待返还：12.00硒贝|"));
        assertTrue(mine, mine.contains("(剩余时长：12天)|"));   // the package's 12-day cycle, none of it used
        host.perform("back");
        host.perform("tap \"Community\"");
        host.perform("tap shaidedongtai");   // the community tab's gift holdings
        host.perform("wait 2000");
        assertTrue(host.current() instanceof RFShaibeiShifangActivity);
        // Two packages at 12.00 each still to return give 24.00 held and unreleased, and the 2 ×
        // 10 Fuxi paid show as 20.00 destroyed.
        assertEquals("24.00", Member.text(host, "allNum"));
        assertEquals("24.00", Member.text(host, "weishifangNum"));
        assertEquals("20.00", Member.text(host, "allDestroyNum"));
        assertTrue(Buyer.shown(host).contains("|Fuxi held|24.00|Released|0.00|Still to release|24.00|Destroyed in all|20.00|"));   // each figure named
        Member.open(host, RFWalletInfoActivity.class);
        // The Fuxi balance is 20 − 2 × 10 = 0.00 after the two exchanges.
        assertEquals("0.00", Member.text(host, "tv_wallet_amount"));
    }

    /**
     * The order matters: the tab tap starts the pager's slide, the 300 ms wait lets the first
     * package's Exchange button become tappable, OK confirms, and the last wait leaves time for
     * the answer and its toast.
     */
    static void exchange(AppHost host) throws Exception {
        host.perform("tap \"兑换任务包\"");   // the exchange tab: its pager slides over, then its first package
        host.perform("wait 300");
        host.perform("tap \"Exchange\"");
        host.perform("tap \"OK\"");
        host.perform("wait 1500");
    }
}
