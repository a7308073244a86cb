/*
 * Each test signs up a fresh buyer and drives the screens through AppHost. The first adds product
 * 101 and follows one cart row through a quantity change, a move to favourites and a removal,
 * counting the toasts. The second opens a cart row's spec picture full screen. The third
 * long-presses a size in the product page's spec popup before tapping it and checks that the price
 * follows.
 */
package mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.shop.app.mall.CommodityDetails;
import com.shop.app.mall.shoppingcart.ShoppingCartFragment;

import common.app.my.Photo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import host.AppHost;

/** The cart: what the product page adds, the cart screen lists, changes and removes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = host.HostApp.class)
public class CartTest {

    @Test
    public void addedProductIsListedItsQuantityChangedAndRemoved() throws Exception {
        AppHost host = new AppHost();
        Buyer.login(host);
        // A null spec keeps the popup's first spec, and a count of 1 taps jia no times.
        Buyer.addToCart(host, "101", null, 1);

        host.launch(ShoppingCartFragment.getIntent(RuntimeEnvironment.getApplication()));
        Buyer.await(host, () -> Buyer.shown(host).contains("Green tea|"));
        String cart = Buyer.shown(host);
        // Buyer.shown ends every text with '|', so "100 g|" matches only a text that ends there,
        // not a longer one such as "100 g pack".
        assertTrue(cart, cart.contains("Cart|") && cart.contains("Tea House|") && cart.contains("100 g|") && cart.contains("¥12.00|"));
        assertEquals("1", ((TextView) host.view("number")).getText().toString());

        host.perform("tap jia");                       // "+": buyer/cart/Edit with the new quantity
        Buyer.await(host, () -> ((TextView) host.view("number")).getText().toString().equals("2"));
        // A new cart screen still showing 2 proves the change outlived the screen that made it.
        host.launch(ShoppingCartFragment.getIntent(RuntimeEnvironment.getApplication()));
        Buyer.await(host, () -> Buyer.shown(host).contains("Green tea|"));
        assertEquals("2", ((TextView) host.view("number")).getText().toString());

        host.perform("tap \"Edit\"");                       // edit mode: the checked row moved to favourites
        host.perform("tap xuanze");
        host.perform("tap colection");
        host.perform("tap \"OK\"");
        Buyer.await(host, () -> ShadowToast.showedToast("Done"));
        // The toast's own text is the failure message, so a wrong notice can be read in the
        // report.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.showedToast("Done"));

        // The count taken just before the delete lets the check below see exactly one more toast:
        // 3 before means 4 after.
        int notices = ShadowToast.shownToastCount();
        host.perform("tap shoping_car_del");
        Buyer.await(host, () -> host.view("no").isShown());
        assertTrue(host.view("no").isShown());
        assertEquals("the removal is told once", notices + 1, ShadowToast.shownToastCount());
    }

    @Test
    public void cartRowsSpecPictureOpensFullScreen() throws Exception {
        AppHost host = new AppHost();
        Buyer.login(host);
        Buyer.addToCart(host, "101", null, 1);

        host.launch(ShoppingCartFragment.getIntent(RuntimeEnvironment.getApplication()));
        Buyer.await(host, () -> Buyer.shown(host).contains("Green tea|"));
        // This popup is the cart row's, not the product page's.
        host.perform("tap xuanzeguige");               // the row's spec popup, which has no product data
        host.perform("tap topimg");
        Buyer.await(host, () -> host.current() instanceof Photo);
        assertTrue(String.valueOf(host.current()), host.current() instanceof Photo);
    }

    @Test
    public void aSizeHeldInTheSpecPopupCanStillBePicked() throws Exception {   // a finger resting on "250 g" first, then its tap
        AppHost host = new AppHost();
        Buyer.login(host);
        host.launch(new Intent(RuntimeEnvironment.getApplication(), CommodityDetails.class).putExtra("productId", "101"));
        Buyer.await(host, () -> host.view("xuanzeguige").isShown() && Buyer.texts(host.view("product_price")).length() > 1);
        host.perform("tap xuanzeguige");
        ((View) host.view("adapter_text#2").getParent()).performLongClick();   // the finger on the row of "250 g"
        host.perform("tap \"250 g\"");
        // The price turns to 25.00 only when the tap still picks the size after the long press.
        Buyer.await(host, () -> Buyer.texts(host.view("product_price")).contains("25.00"));
        assertTrue(Buyer.shown(host), Buyer.texts(host.view("product_price")).contains("25.00"));
    }

    @After
    public void tearDown() {
        // The chat statics are cleared again, as in the other tests.
        Buyer.signOffChat();
    }
}
