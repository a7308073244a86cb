/*
 * One Robolectric test follows a single paid order through the merchant's money screens, using one
 * AppHost to drive them. A new merchant signs up, opens a store, adds a 20.00 goods item and buys
 * two of them; opening the goods page and then the store page counts one visit. The dashboard, the
 * operation report and the wallet are then read back for that visit, the 40.00 takings and the one
 * order. Last, the order is shipped and tickets are entered on the verification screen, each
 * answer read from the latest toast. Each step reads server state that the earlier steps created,
 * so the order of steps matters.
 */
package merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import host.AppHost;

/** What a paid order brings the store: today's visitors on the dashboard, the operation report, the goods-payment wallet and its pick-up ticket, once shipped. */
@RunWith(RobolectricTestRunner.class)
@Config(application = host.HostApp.class)
public class MoneyTest {
    /**
     * JUnit 4 builds a new test object for each test method, so each run starts with a fresh host.
     */
    final AppHost host = new AppHost();

    @Test
    public void paidOrderCountsAndItsTicketIsUsedOnce() throws Exception {
        Seller.signUp(host);
        Seller.openStore(host, "Blue Kettle Teas");
        // The buy call also pays the order, and two items at 20.00 give the 40.00 the report and
        // the wallet must show.
        String goods = Seller.addGoods(host, "Oolong tea", "20.00"), order = Seller.buy(host, goods, 2);
        host.perform("open com.shop.app.mall.CommodityDetails --es productId " + goods);   // its page, then the store's page, read
        // The await polls every 100 ms for up to 15 seconds without failing, so the tap comes once
        // the view is shown, or after the timeout.
        Seller.await(host, () -> Seller.view(host, "jindian").isShown());
        host.perform("tap jindian");
        host.perform("open com.shop.app.merchants.merchants.ui.home.BusinessActivity");
        // Empty text means the dashboard's data has not arrived yet, and reading it then would
        // compare against an empty string.
        Seller.await(host, () -> Seller.<TextView>view(host, "fangkeTextView").getText().length() > 0);
        assertEquals("1", Seller.<TextView>view(host, "fangkeTextView").getText().toString());   // today's visitors
        String dashboard = Seller.texts(host.root());   // each counter under its label
        // Each visible text view is followed by '|', so a label framed by bars is a whole view,
        // and "1|" before the visitors label puts the count in the view just before it; labels
        // come from resources so they match the app's strings.
        assertTrue(dashboard, dashboard.contains("|" + host.current().getString(com.shop.app.merchants.R.string.business_orders_today) + "|") && dashboard.contains("1|" + host.current().getString(com.shop.app.merchants.R.string.business_visitors_today) + "|")
                && dashboard.contains("|" + host.current().getString(com.shop.app.merchants.R.string.business_takings_today) + "|"));

        host.perform("open com.shop.app.merchants.merchants.ui.OperationReport --es name BlueKettle");
        // This is a fixed wait rather than polling, so the report must load within 1.5 seconds.
        host.perform("wait 1500");
        // 2 × 20.00 = 40.00.
        assertEquals("40.00", Seller.<TextView>view(host, "jineTextView").getText().toString());
        assertEquals("1", Seller.<TextView>view(host, "dingdanTextView").getText().toString());
        String counters = Seller.rows(Seller.view(host, "content_view"));
        assertTrue(counters, counters.contains(host.current().getString(com.shop.app.merchants.R.string.app_string_318) + "|1|"));   // one order to ship

        host.perform("open com.shop.app.merchants.merchants.ui.LoanWallet");
        host.perform("wait 1500");
        assertEquals("40.00", Seller.<TextView>view(host, "totalmoneyTextView").getText().toString());
        String records = Seller.rows(Seller.view(host, "list_view"));
        // Each row adds one trailing newline, and split drops trailing empty strings, so "40.00\n"
        // gives length 1 and proves there is exactly one record.
        assertTrue(records, records.contains("40.00") && records.split("\n").length == 1);

        host.perform("open com.shop.app.merchants.merchants.ui.DeliverGoods --es id " + order);   // shipped: its ticket still counts as paid
        host.perform("wait 1000");
        host.perform("tap yunfei");
        host.perform("tap \"SF Express\"");
        host.perform("type kuaidihaoEditText SF100200300");
        host.perform("tap approve");
        host.perform("wait 1500");
        host.perform("open com.shop.app.zenmelix.VerificationActivity");
        // The first ticket matches no order; the order's own ticket is entered twice, so the first
        // use is accepted and the second is refused.
        String[] tickets = {"NO1", "NO" + order, "NO" + order};
        String[] answers = new String[3];
        for (int i = 0; i < 3; i++) {
            host.perform("type yanzheng " + tickets[i]);
            // Tapping app_logout sends the typed ticket; the 1 s wait lets its toast appear before
            // it is read.
            host.perform("tap app_logout");
            host.perform("wait 1000");
            answers[i] = ShadowToast.getTextOfLatestToast();
        }
        assertEquals("no order of this store has that ticket", answers[0]);
        // An accepted ticket answers with the mall_527 resource string from the app's own
        // resources, not the merchant module's.
        assertEquals(host.current().getString(com.shop.app.R.string.mall_527), answers[1]);
        assertEquals("this ticket has been used", answers[2]);
    }
}
