/*
 * Each test signs up a buyer and saves an address before checkout. The first fills the cart from
 * two stores, settles it and expects one unpaid order per store. The second switches delivery to a
 * store's pick-up counter. The third buys with points from the product page and follows the points
 * total through confirmation and cashier. The steps run in the order a user would take them,
 * because every screen is reached from the one before it.
 */
package mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.shop.app.mall.CommodityDetails;

import com.shop.app.mall.confirmorder.ConfirmOrderNewActivity;
import com.shop.app.mall.since.Since;
import com.shop.app.mall.shoppingcart.ShoppingCartFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import common.app.mall.PaymentOptions;
import host.AppHost;

/** Cart to order: the cart is settled, the order confirmed and placed, one per store, awaiting payment; a pick-up point. */
@RunWith(RobolectricTestRunner.class)
@Config(application = host.HostApp.class)
public class CheckoutTest {

    @Test
    public void settledCartBecomesOneUnpaidOrderPerStore() throws Exception {
        AppHost host = new AppHost();
        Buyer.login(host);
        Buyer.address(host);
        // Two of the 250 g size of product 101 and one of product 103; the second test expects two
        // orders from these, so the two products come from different stores.
        Buyer.addToCart(host, "101", "250 g", 2);
        Buyer.addToCart(host, "103", null, 1);

        host.launch(ShoppingCartFragment.getIntent(RuntimeEnvironment.getApplication()));
        Buyer.await(host, () -> Buyer.shown(host).contains("Rice 5kg|"));
        // Nothing is ticked yet, so settling leaves the cart screen on top.
        host.perform("tap settlement");               // nothing chosen: nothing to settle
        assertTrue(host.current() instanceof common.app.base.activity.ContentActivity);
        host.perform("tap all");
        host.perform("tap settlement");
        // Checked straight after the tap, with no wait: the confirmation activity is already the
        // current one.
        assertTrue(host.current() instanceof ConfirmOrderNewActivity);
        Buyer.await(host, () -> Buyer.shown(host).contains("Li Lei|"));
        String confirm = Buyer.shown(host);
        // "80|.00|" is the total split over two text views, the whole part and the decimals, each
        // followed by '|'.
        assertTrue(confirm, confirm.contains("Tea House|") && confirm.contains("250 g") && confirm.contains("x2|") && confirm.contains("80|.00|"));

        host.perform("tap go");
        // A fixed wait, since this check reads only the class of the current activity and no text.
        host.perform("wait 1000");
        assertTrue(host.current().getClass().getName(), host.current() instanceof PaymentOptions);

        host.launch(new Intent(RuntimeEnvironment.getApplication(), com.shop.app.my.Orders.class).putExtra("pd", 0));
        Buyer.await(host, () -> Buyer.shown(host).contains("Awaiting payment|"));
        String orders = Buyer.shown(host);
        assertTrue(orders, orders.contains("Tea House|") && orders.contains("Green tea|"));
        ListView all = (ListView) host.view("list_view");   // the all tab: one order per store
        // The adapter's count includes header and footer views, so those are subtracted to leave
        // only the order rows: two, one for each store.
        assertEquals(2, all.getAdapter().getCount() - all.getHeaderViewsCount() - all.getFooterViewsCount());
    }

    @Test
    public void aStoresPickUpPointIsChosenForItsGoods() throws Exception {
        AppHost host = new AppHost();
        Buyer.login(host);
        Buyer.address(host);
        Buyer.addToCart(host, "102", null, 1);
        host.launch(ShoppingCartFragment.getIntent(RuntimeEnvironment.getApplication()));
        Buyer.await(host, () -> Buyer.shown(host).contains("Notebook|"));
        host.perform("tap all");
        host.perform("tap settlement");
        Buyer.await(host, () -> Buyer.shown(host).contains("Li Lei|"));
        // Delivery is chosen on the confirmation screen, after the address is in place.
        host.perform("tap peisongfangshi");              // the delivery ways: express or the store's counter
        host.perform("tap \"Pick up\"");
        assertTrue(host.current() instanceof Since);
        Buyer.await(host, () -> Buyer.shown(host).contains("Tea House counter|"));
        host.perform("tap \"Tea House counter\"");
        // Choosing a counter returns to the confirmation screen, which now names it next to "Pick
        // up".
        assertTrue(host.current() instanceof ConfirmOrderNewActivity);
        Buyer.await(host, () -> Buyer.shown(host).contains("Tea House counter|"));
        assertTrue(Buyer.shown(host).contains("Pick up|"));
    }

    @Test
    public void goodsBoughtWithPointsCostTheirPoints() throws Exception {
        AppHost host = new AppHost();
        Buyer.login(host);
        Buyer.address(host);
        host.launch(new Intent(RuntimeEnvironment.getApplication(), CommodityDetails.class).putExtra("productId", "101"));
        Buyer.await(host, () -> host.view("business_detail_buy").isShown());
        host.perform("tap business_detail_buy");        // Buy with points: their price in the size popup
        host.perform("tap jia");
        // The popup keeps the one-item price of 30 while jia raises the count to two, so the order
        // below totals 30 × 2 = 60, and the cashier asks for 60.00.
        assertEquals("30 积分", ((TextView) host.view("product_price")).getText().toString());
        host.perform("tap goumai");
        Buyer.await(host, () -> Buyer.shown(host).contains("Li Lei|"));
        assertTrue(Buyer.shown(host), Buyer.shown(host).contains("积分|60|"));
        host.perform("tap go");
        Buyer.await(host, () -> Buyer.shown(host).contains("Points|"));
        assertTrue(Buyer.shown(host), Buyer.shown(host).contains("Pay 60.00|"));
    }

    @After
    public void tearDown() {
        // The chat statics are cleared after each test.
        Buyer.signOffChat();
    }
}
