/*
 * End-to-end order tests, each on a fresh AppHost: Buyer helpers sign a new buyer in, add an
 * address and buy or only confirm a product, and shipAsSeller ships the order from the seller's
 * side. Screens are then opened by Intent, mostly the orders list with "pd" 0, and driven with
 * text actions such as "tap", "type", "hold" and "back", polling with Buyer.await until server
 * data has shown. Steps depend on order: confirming receipt needs a shipped order, and reviews,
 * returns and the receipt trace need a received one. The static helpers bundle those shared steps,
 * and tearDown signs off chat after every test.
 */
package mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import com.shop.app.invoice.EnterInvoiceActivity;
import com.shop.app.invoice.InvoiceDetilActivity;
import com.shop.app.mall.CommodityDetails;
import com.shop.app.my.Evaluate;
import com.shop.app.my.Logistics;
import com.shop.app.my.OrderDetailActivity;
import com.shop.app.my.OrderRejectActivity;
import com.shop.app.my.Orders;
import com.shop.app.my.reevaluate.ReEvaluationActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import host.AppHost;

/** My orders, bought and paid on the screens, shipped by the seed store's seller in his merchant centre: a shipment, the detail, the counters, a refund and a return, reviews and invoices. */
@RunWith(RobolectricTestRunner.class)
@Config(application = host.HostApp.class)
public class OrderTest {

    @Test
    public void shippedOrderShowsItsShipmentAndDetail() throws Exception {
        AppHost host = new AppHost();
        String phone = Buyer.login(host);
        Buyer.address(host);
        Buyer.buy(host, "101");
        Buyer.shipAsSeller(host, phone);

        host.launch(new Intent(RuntimeEnvironment.getApplication(), Orders.class).putExtra("pd", 0));
        Buyer.await(host, () -> Buyer.shown(host).contains("Shipped|"));
        host.perform("tap look_email_btn");
        // The message carries the current activity and its shown text into any failure report.
        assertTrue(host.current() + Buyer.shown(host), host.current() instanceof Logistics);
        Buyer.await(host, () -> Buyer.shown(host).contains("SF100200300"));
        // The date is formatted from the test machine's clock as yyyy-MM-dd and must be a whole
        // text, because it is followed by "|".
        assertTrue(Buyer.shown(host), Buyer.shown(host).contains("SF Express") && Buyer.shown(host).contains(new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + "|"));   // the trace's day

        host.perform("back");
        // Back returns to the orders list, where the order's product area opens its detail.
        host.perform("tap ll_product_list");
        assertTrue(host.current() instanceof OrderDetailActivity);
        // the screen under its loading dialog, which each return to the front shows again
        Buyer.await(host, () -> Buyer.texts(host.current().getWindow().getDecorView()).contains("Li Lei|"));
        String detail = Buyer.texts(host.current().getWindow().getDecorView());
        // (?s) lets .* run across line breaks inside texts; the pattern needs a whole text of "NO"
        // followed by digits, the order number.
        assertTrue(detail, detail.contains("Tea House|") && detail.contains("Green tea|") && detail.matches("(?s).*\\|NO\\d+\\|.*"));

        Buyer.order(host, "103");                        // and one left awaiting payment: the old "Me" page counts both
        host.perform("open common.app.base.activity.ContentActivity --es CLASS com.app.base.fragment.me.NewMeFragment");
        // An empty count text means the counters have not been filled yet, so the checks wait for
        // any text first.
        Buyer.await(host, () -> ((TextView) host.view("wait_get_count")).getText().length() > 0);
        // The shipped order is counted as awaiting receipt and the order from Buyer.order as
        // awaiting payment, one each.
        assertEquals("1", ((TextView) host.view("wait_get_count")).getText().toString());
        assertEquals("1", ((TextView) host.view("wait_pay_count")).getText().toString());
        // isShown is false when the view or any ancestor is not visible, so no awaiting-shipment
        // order should mean the badge is hidden rather than showing 0.
        assertFalse(host.view("wait_send_count").isShown());
        String menu = Buyer.shown(host);                  // its menu, every entry a row
        assertTrue(menu, menu.contains("Invite fans|") && menu.contains("Group-buy orders|"));
        Buyer.await(host, () -> Buyer.shown(host).contains("Shipped with SF Express, number SF100200300|"));        // its latest news, asked apart
        assertTrue(Buyer.shown(host), Buyer.shown(host).contains("Shipped with SF Express, number SF100200300|"));
    }

    @Test
    public void myOrdersOpenWithTheAllTabMarked() throws Exception {   // as the Me page's order entry opens them, on page 0
        AppHost host = new AppHost();
        Buyer.login(host);
        host.launch(new Intent(RuntimeEnvironment.getApplication(), Orders.class).putExtra("pd", 0));
        host.perform("wait 1000");
        int marked = host.current().getResources().getColor(com.shop.app.R.color.default_stress_color);
        // Resources.getColor(int) is deprecated but still returns the colour; the first tab's text
        // colour equal to the stress colour is how a marked tab is recognised.
        assertEquals(marked, ((TextView) host.view("tv_guid1")).getCurrentTextColor());
    }

    @Test
    public void receivedOrderIsReviewedAndTheReviewShowsOnTheProduct() throws Exception {
        AppHost host = new AppHost();
        String phone = Buyer.login(host);
        Buyer.address(host);
        Buyer.buy(host, "101");
        Buyer.shipAsSeller(host, phone);
        host.launch(new Intent(RuntimeEnvironment.getApplication(), Orders.class).putExtra("pd", 0));
        Buyer.await(host, () -> Buyer.shown(host).contains("Shipped|"));
        host.perform("tap get_confirm_btn");
        host.perform("type input_text 135790");          // not his pay password: refused
        host.perform("tap yes");
        Buyer.await(host, () -> ShadowToast.showedToast("wrong pay password"));
        // The latest toast text is the failure message, to show which toast came instead.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.showedToast("wrong pay password"));
        // receive types the accepted pay password, so the order moves to Completed.
        receive(host);
        host.perform("tap look_email_btn");              // the trace's receipt step: today
        Buyer.await(host, () -> Buyer.shown(host).contains("Received by Li Lei|"));
        // The date and the receipt step must be adjacent texts, so the receipt entry is dated
        // today.
        assertTrue(Buyer.shown(host), Buyer.shown(host).contains(new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + "|Received by Li Lei|"));
        host.perform("back");
        host.perform("tap \"To review\"");               // the page's own tab for it, under its title
        Buyer.await(host, () -> Buyer.shown(host).contains("Completed|"));
        assertTrue(Buyer.shown(host), Buyer.shown(host).contains("My orders|"));
        host.perform("tap rate_btn");
        assertTrue(host.current() instanceof Evaluate);
        assertFalse(Buyer.shown(host), Buyer.shown(host).contains("btn1|"));   // the photo popup's buttons are the popup's alone
        host.perform("tap evaluatebtn");                 // nothing written: refused
        assertTrue(host.current() instanceof Evaluate);
        host.perform("type ganshoutext Fresh and fragrant");
        host.perform("hold stars2 100");                 // the goods' mark: a finger mid-way on its five stars, two and a half
        host.perform("tap evaluatebtn");
        // Leaving the review screen is taken as the review having been accepted.
        Buyer.await(host, () -> !(host.current() instanceof Evaluate));

        // Reopened so the list reloads and the order now offers the follow-up review button.
        host.launch(new Intent(RuntimeEnvironment.getApplication(), Orders.class).putExtra("pd", 0));
        Buyer.await(host, () -> Buyer.shown(host).contains("Green tea|"));
        host.perform("tap re_evluate_btn");
        assertTrue(host.current() instanceof ReEvaluationActivity);
        host.perform("tap \"Submit\"");                 // nothing written: refused
        assertTrue(host.current() instanceof ReEvaluationActivity);
        host.perform("type content Still fresh a month on");
        host.perform("tap \"Submit\"");
        Buyer.await(host, () -> !(host.current() instanceof ReEvaluationActivity));

        host.launch(new Intent(RuntimeEnvironment.getApplication(), CommodityDetails.class).putExtra("productId", "101"));
        Buyer.await(host, () -> Buyer.shown(host).contains("Green tea|"));
        // The scores are compared as strings with one decimal place, so both the server's marks
        // and the screen's formatting decide these values.
        assertEquals("2.0", ((TextView) host.view("business_score_product")).getText().toString());   // the store's scores: its reviews'
        assertEquals("5.0", ((TextView) host.view("business_score_service")).getText().toString());
        assertEquals("4.3", ((TextView) host.view("business_score")).getText().toString());   // its score: the mean of all their marks
        host.perform("tap pingjia");
        Buyer.await(host, () -> Buyer.shown(host).contains("Still fresh a month on|"));
        assertTrue(Buyer.shown(host), Buyer.shown(host).contains("Fresh and fragrant|") && Buyer.shown(host).contains("Still fresh a month on|"));
    }

    @Test
    public void paidOrderRefundedFromMyOrdersShowsTheRefundInItsDetail() throws Exception {
        AppHost host = new AppHost();
        Buyer.login(host);
        Buyer.address(host);
        Buyer.buy(host, "101");
        host.launch(new Intent(RuntimeEnvironment.getApplication(), Orders.class).putExtra("pd", 0));
        Buyer.await(host, () -> Buyer.shown(host).contains("Green tea|"));
        host.perform("tap refund_btn");
        host.perform("tap yes");
        // The button hides once the refund has been requested, which the wait relies on before
        // opening the detail.
        Buyer.await(host, () -> !host.view("refund_btn").isShown());   // asked once only

        host.perform("tap ll_product_list");
        Buyer.await(host, () -> Buyer.texts(host.current().getWindow().getDecorView()).contains("Refund requested|"));
        assertTrue(Buyer.texts(host.current().getWindow().getDecorView()).contains("Refund requested|"));
    }

    @Test
    public void receivedGoodsReturnedOnTheReturnScreenShowInTheOrder() throws Exception {
        AppHost host = new AppHost();
        String phone = Buyer.login(host);
        Buyer.address(host);
        Buyer.buy(host, "102");
        Buyer.shipAsSeller(host, phone);
        receive(host);
        host.perform("tap ll_product_list");             // its number, from its detail
        Buyer.await(host, () -> Buyer.texts(host.current().getWindow().getDecorView()).matches("(?s).*\\|NO\\d+\\|.*"));
        // The capture group keeps only the digits after NO: a text of "…|NO123|…" becomes "123".
        // The wait above ensures a match, since replaceAll with no match would return the whole
        // text.
        String id = Buyer.texts(host.current().getWindow().getDecorView()).replaceAll("(?s).*\\|NO(\\d+)\\|.*", "$1");
        // The return screen is opened by class with the order number as its ORDER_ID extra.
        host.launch(new Intent(RuntimeEnvironment.getApplication(), OrderRejectActivity.class).putExtra(OrderRejectActivity.ORDER_ID, id));
        Buyer.await(host, () -> Buyer.shown(host).contains("Changed my mind|"));   // nothing in my orders shows its button
        host.perform("tap go");                          // no amount: refused
        assertTrue(host.current() instanceof OrderRejectActivity);
        host.perform("type money 30");
        host.perform("type beizhu Torn bag");
        host.perform("tap go");
        // Leaving the return screen is taken as the return being accepted.
        Buyer.await(host, () -> !(host.current() instanceof OrderRejectActivity));

        // The detail is opened straight by order id, not through the list.
        host.launch(new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra(OrderDetailActivity.ORDER_ID, id));
        Buyer.await(host, () -> Buyer.texts(host.current().getWindow().getDecorView()).contains("Refund requested|"));
        assertTrue(Buyer.texts(host.current().getWindow().getDecorView()).contains("Notebook|"));
    }

    @Test
    public void invoiceAppliedForFromMyOrdersIsShownThere() throws Exception {
        AppHost host = new AppHost();
        Buyer.login(host);
        Buyer.address(host);
        Buyer.buy(host, "103");
        host.launch(new Intent(RuntimeEnvironment.getApplication(), Orders.class).putExtra("pd", 0));
        Buyer.await(host, () -> Buyer.shown(host).contains("Rice 5kg|"));
        host.perform("tap invoice_btn");
        assertTrue(host.current() instanceof EnterInvoiceActivity);
        host.perform("tap radio_gr");
        host.perform("tap enter");                       // no header: refused
        assertTrue(host.current() instanceof EnterInvoiceActivity);
        host.perform("type edit_tt Acme Ltd");
        host.perform("tap enter");
        Buyer.await(host, () -> host.current() instanceof Orders);

        // Reopened so the list reloads; with an invoice applied for, the same button now opens the
        // invoice detail instead of the entry screen.
        host.launch(new Intent(RuntimeEnvironment.getApplication(), Orders.class).putExtra("pd", 0));
        Buyer.await(host, () -> Buyer.shown(host).contains("Rice 5kg|"));
        host.perform("tap invoice_btn");
        assertTrue(host.current() instanceof InvoiceDetilActivity);
        Buyer.await(host, () -> Buyer.shown(host).contains("Acme Ltd|"));
        // The invoice detail also shows the order number as a whole "NO" plus digits text.
        assertTrue(Buyer.shown(host), Buyer.shown(host).matches("(?s).*\\|NO\\d+\\|.*"));
    }

    @Test
    public void invoiceAskedForAtCheckoutIsShownUnderViewInvoice() throws Exception {
        AppHost host = invoiceAtCheckout();
        host.perform("tap go");
        // Waiting for the Points wallet option shows the order was submitted and the payment
        // screen loaded; the order is left unpaid.
        Buyer.await(host, () -> Buyer.shown(host).contains("Points|"));

        host.launch(new Intent(RuntimeEnvironment.getApplication(), Orders.class).putExtra("pd", 0));
        Buyer.await(host, () -> Buyer.shown(host).contains("View invoice|"));
        host.perform("tap invoice_btn");
        Buyer.await(host, () -> Buyer.shown(host).contains("Li Lei personal|"));
        assertTrue(Buyer.shown(host), Buyer.shown(host).contains("Li Lei personal|"));
    }

    @Test
    public void invoiceLeftWithoutOneAtCheckoutIsNotAskedFor() throws Exception {
        AppHost host = invoiceAtCheckout();
        host.perform("tap invoice_type");                 // asked again, then left without one
        host.perform("tap \"Invoice\"");
        host.perform("back");
        host.perform("tap go");
        Buyer.await(host, () -> Buyer.shown(host).contains("Points|"));

        host.launch(new Intent(RuntimeEnvironment.getApplication(), Orders.class).putExtra("pd", 0));
        Buyer.await(host, () -> Buyer.shown(host).contains("Notebook|"));
        assertFalse(Buyer.shown(host), Buyer.shown(host).contains("View invoice|"));
    }

    /** A new buyer at the checkout of product 102 who has asked for a personal invoice, "Li Lei personal". */
    static AppHost invoiceAtCheckout() throws Exception {
        AppHost host = new AppHost();
        Buyer.login(host);
        Buyer.address(host);
        // confirm leaves the host on the checkout screen, where the invoice is chosen; the caller
        // taps go to submit.
        Buyer.confirm(host, "102");
        host.perform("tap invoice_type");
        host.perform("tap \"Invoice\"");
        host.perform("tap radio_gr");
        host.perform("type edit_tt Li Lei personal");
        host.perform("tap enter");
        return host;
    }

    /** The buyer confirms the receipt of his shipped order in his orders, with his pay password. */
    static void receive(AppHost host) throws Exception {
        host.launch(new Intent(RuntimeEnvironment.getApplication(), Orders.class).putExtra("pd", 0));
        Buyer.await(host, () -> Buyer.shown(host).contains("Shipped|"));
        host.perform("tap get_confirm_btn");
        // 246810 is the pay password that is accepted, unlike 135790 in the review test.
        host.perform("type input_text 246810");
        host.perform("tap yes");
        // Completed in the list shows the receipt was accepted; callers rely on this before
        // reviews, returns or the receipt trace.
        Buyer.await(host, () -> Buyer.shown(host).contains("Completed|"));
    }

    @Test
    public void paidOrderTakesItsGoodsOffTheStockAndCountsThemSold() throws Exception {   // the seller's Goods list before and after a buyer pays for Green tea
        AppHost host = new AppHost();
        String phone = Buyer.login(host);
        Buyer.address(host);
        // greenTeaSoldAndStock leaves the seller signed in, so the buyer signs back in with his
        // own password before paying.
        int[] before = greenTeaSoldAndStock(host);
        Buyer.signIn(host, phone, "secret1");
        Buyer.buy(host, "101");
        int[] after = greenTeaSoldAndStock(host);
        // One unit is bought: with Sold 10 and Stock 50 before, the list must read Sold 11 and
        // Stock 49 after.
        assertEquals(before[0] + 1, after[0]);
        assertEquals(before[1] - 1, after[1]);
    }

    /** The seed seller signs in and reads Green tea's Sold and Stock on his Goods list. */
    static int[] greenTeaSoldAndStock(AppHost host) throws Exception {
        Buyer.signIn(host, Buyer.SELLER, Buyer.SELLER_PASSWORD);
        host.perform("open com.shop.app.merchants.merchants.ui.CommodityManagementActivity");
        Buyer.await(host, () -> Buyer.shown(host).contains("Green tea|"));
        // The row's texts run Stock, one other text, the name, then Sold; the lazy .*? stops at
        // the first "Sold n|" after the name, which is that product's own. "Stock 50|x|Green
        // tea|¥12|Sold 10|" gives group 1 "50" and group 2 "10".
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("Stock (\\d+)\\|[^|]*\\|Green tea\\|.*?Sold (\\d+)\\|").matcher(Buyer.shown(host));
        assertTrue(Buyer.shown(host), m.find());
        // Returned as sold first, then stock, the reverse of the group order.
        return new int[]{Integer.parseInt(m.group(2)), Integer.parseInt(m.group(1))};
    }

    @After
    public void tearDown() {
        // @After runs even when a test fails, so chat is signed off before the next test's host.
        Buyer.signOffChat();
    }
}
