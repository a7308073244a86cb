package wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.app.my.wallet.walletdetail.WalletOutHitoryListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import host.AppHost;

/** The wallet, its log and what moves a balance (jobs 28, 33). */
@RunWith(RobolectricTestRunner.class)
@Config(application = host.HostApp.class)
public class WalletTest {

    @After
    public void tearDown() {
        Member.forget();
    }

    static final String POINTS = "open com.app.my.wallet.walletdetail.WalletDetailActivity --es wallet_type money --es wallet_title Points";

    @Test
    public void aTransferOutMovesTheBalanceAndIsLogged() throws Exception {
        AppHost host = Member.register("13915100101");
        host.perform(POINTS);
        host.perform("wait 2000");
        assertEquals("100.00", Member.text(host, "yue"));

        host.perform("tap zhuanchu");
        host.perform("type new_userid ADDR-ONE-0001");
        host.perform("type number 500");
        host.perform("tap go");
        host.perform("wait 1500");
        assertEquals("insufficient balance", ShadowToast.getTextOfLatestToast());
        host.perform("type number 5");
        host.perform("tap go");
        host.perform("wait 2000");
        assertTrue(host.current() instanceof WalletOutHitoryListActivity);
        assertEquals("ADDR-ONE-0001", Member.text(host, "wallet_to"));

        host.perform(POINTS);
        host.perform("wait 2000");
        assertEquals("95.00", Member.text(host, "yue"));
        assertEquals("5.00", Member.text(host, "tv_dm"));
        ListView log = (ListView) host.view("wallet_history_list");
        assertEquals(1, log.getAdapter().getCount());
        assertEquals("-5.00", ((TextView) log.getChildAt(0).findViewById(com.cytetro.app.R.id.inout)).getText().toString());
        assertEquals("Transfer out", ((TextView) log.getChildAt(0).findViewById(com.cytetro.app.R.id.type)).getText().toString());
    }
}
