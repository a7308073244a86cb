/*
 * One test ships orders from the merchant's order screens. A paid order of the new store is
 * listed, its detail shows the receiver, and shipping is refused until a carrier and a number are
 * given; after that the order appears in the shipped tab. A second purchase, of seed goods "1011",
 * is then shipped by the seed seller after a password sign-in, and its logistics screen must show
 * the tracking number. The steps build on each other: each screen reads orders the earlier steps
 * created or changed.
 */
package merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.shop.app.merchants.merchants.ui.DeliverGoods;
import com.shop.app.merchants.merchants.ui.MerchantOrder;
import com.shop.app.merchants.merchants.ui.MerchantOrderDetail;
import com.shop.app.my.Logistics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import host.AppHost;

/** Orders of the store: a paid order is listed, its detail shows, shipping it needs a carrier and a number, and its logistics show them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = host.HostApp.class)
public class OrderTest {
    final AppHost host = new AppHost();

    @Test
    public void paidOrderIsShipped() throws Exception {
        Seller.signUp(host);
        Seller.openStore(host, "Blue Kettle Teas");
        // The 20.00 price bought twice gives the ¥40.00 the list row must show.
        Seller.buy(host, Seller.addGoods(host, "Oolong tea", "20.00"), 2);
        host.perform("open com.shop.app.merchants.merchants.ui.MerchantOrder");
        host.perform("wait 1500");
        ListView orders = Seller.view(host, "list_view");
        String rows = Seller.rows(orders);
        // The adapter count covers every order, not just the drawn rows, and the drawn texts serve
        // as the failure message.
        assertEquals(rows, 1, orders.getAdapter().getCount());
        assertTrue(rows, rows.contains("¥40.00") && rows.contains("Awaiting shipment"));

        // The type check comes before the wait, so the detail screen must already be current right
        // after the tap.
        host.perform("tap itemLinearLayout");
        assertTrue(host.current() instanceof MerchantOrderDetail);
        host.perform("wait 1000");
        assertEquals("Wang Fang", Seller.<TextView>view(host, "rec_nameTextView").getText().toString());
        String detail = Seller.texts(host.root());   // the page's title, each value after its label
        assertTrue(detail, detail.contains(host.current().getString(com.shop.app.merchants.R.string.order_detail_title) + "|") && detail.contains(host.current().getString(com.shop.app.merchants.R.string.order_detail_receiver) + "|Wang Fang|"));
        // Going back returns to the list, whose row holds the bt1Button that opens shipping.
        host.perform("back");

        host.perform("tap bt1Button");
        assertTrue(host.current() instanceof DeliverGoods);
        host.perform("wait 1000");
        host.perform("tap approve");   // no carrier chosen yet: not sent
        // Still being on DeliverGoods proves the first approve sent nothing.
        assertTrue(host.current() instanceof DeliverGoods);
        host.perform("tap yunfei");
        host.perform("tap \"SF Express\"");
        host.perform("type kuaidihaoEditText SF100200300");
        host.perform("tap approve");
        host.perform("wait 1500");
        // The cast fails the test if approving did not return to MerchantOrder; index 3 of its
        // fragments is the tab read here.
        rows = Seller.rows(Seller.view(((MerchantOrder) host.current()).fragments.get(3).getView(), "list_view"));   // the shipped tab, shown
        assertTrue(rows, rows.contains("Shipped"));

        // The buyer is whoever is signed in at this point, the new merchant, and buy sets a
        // delivery address first.
        Seller.buy(host, "1011", 1);   // Tea House's Green tea, bought by another: its owner ships it and follows it
        host.perform("open common.app.base.activity.ContentActivity --es CLASS com.app.lg4e.ui.fragment.login.LoginFragment");
        host.perform("type weichat_login_name 13800000201");   // the seed seller (README) signs in
        host.perform("type weichat_login_pwd teahouse1");
        host.perform("tap weichat_login");
        // The sign-in waits a fixed 3 seconds before the order list is opened under the seed
        // account.
        host.perform("wait 3000");
        host.perform("open com.shop.app.merchants.merchants.ui.MerchantOrder");
        Seller.await(host, () -> Seller.rows(Seller.view(host, "list_view")).contains("Green tea"));
        host.perform("tap bt1Button");   // the newest order's
        host.perform("wait 1000");
        host.perform("tap yunfei");
        host.perform("tap \"SF Express\"");
        host.perform("type kuaidihaoEditText SF400500600");
        host.perform("tap approve");
        // Both conditions are polled because clicking a bt1Button that is not there yet would
        // throw on null.
        Seller.await(host, () -> host.current() instanceof MerchantOrder && Seller.view(((MerchantOrder) host.current()).fragments.get(3).getView(), "bt1Button") != null);
        Seller.view(((MerchantOrder) host.current()).fragments.get(3).getView(), "bt1Button").performClick();   // its logistics
        // TextView.length() is the text's length, so the wait ends once the tracking number is
        // filled in.
        Seller.await(host, () -> host.current() instanceof Logistics && Seller.<TextView>view(host, "no").length() > 0);
        assertTrue(host.current() instanceof Logistics);
        assertEquals("SF400500600", Seller.<TextView>view(host, "no").getText().toString());
    }
}
