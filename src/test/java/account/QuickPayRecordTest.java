/*
 * Drives one points payment at a store's cashier and checks the quick-pay record screen that
 * follows. The test signs up a member and sets the pay password, since the points payment asks for
 * it. It then types an amount of 8, picks points, enters that password, confirms, and waits until
 * the record list has more than one row. The teardown clears the XMPP client's static instance and
 * current JID, so the next test starts without a chat session.
 */
package account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Rect;
import android.widget.ListView;
import android.widget.TextView;

import com.app.my.quickpayrecord.QuikPayRecordActivity;
import com.cytetro.app.R;
import com.shop.app.mall.CashierActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import common.app.mall.PaymentOptions;
import host.AppHost;
import xmpp.client.XmppClient;

/** Quick-pay records: an amount paid at a store's cashier out of the points balance opens them, with that payment. */
@RunWith(RobolectricTestRunner.class)
@Config(application = host.HostApp.class)
public class QuickPayRecordTest {

    @Test
    public void aPaidQuickPaymentIsInTheRecords() throws Exception {
        AppHost host = Member.signUp("13900350001");
        wallet.Member.setPayPassword(host);   // the pay password first
        host.launch(new Intent(RuntimeEnvironment.getApplication(), CashierActivity.class).putExtra("shopId", "201"));   // nothing leads to it
        host.perform("type join_money 8");
        host.perform("tap btnSubmit");
        // Waiting for PaymentOptions to be the current screen keeps the next taps from landing on
        // the cashier screen.
        Member.await(host, () -> host.current() instanceof PaymentOptions);
        host.perform("tap \"Points\"");
        host.perform("tap pay");
        host.perform("wait 1000");
        host.perform("type input_text 246810");
        host.perform("tap yes");
        // The count > 1 condition holds the wait until the payment row sits beside the sum row, so
        // the exact count of 2 below is checked on a filled list.
        Member.await(host, () -> host.current() instanceof QuikPayRecordActivity && ((ListView) host.view("list_view")).getAdapter().getCount() > 1);

        ListView list = (ListView) host.view("list_view");
        assertEquals(2, list.getAdapter().getCount());   // the sum above the one payment
        assertTrue(list.getChildCount() == 2 && list.getChildAt(1).getGlobalVisibleRect(new Rect()));   // both drawn
        String sum = ((TextView) host.view("rapid_detil")).getText().toString();
        assertTrue(sum, sum.contains(host.current().getString(R.string.topaywithyou) + "8"));
    }

    @After
    public void tearDown() {
        XmppClient.instance = null;
        XmppClient.currentJid = "";
    }
}
