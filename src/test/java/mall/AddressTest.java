/*
 * Signs in as a new buyer, saves two delivery addresses, puts product 102 in the cart and settles
 * it, then changes the order's address through the address list and checks that the confirmation
 * shows the second address and its street.
 */
package mall;

import static org.junit.Assert.assertTrue;

import com.shop.app.mall.ChoiceAddress;
import com.shop.app.mall.confirmorder.ConfirmOrderNewActivity;
import com.shop.app.mall.shoppingcart.ShoppingCartFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import host.AppHost;

/** Choosing the delivery address at checkout: the address picked in the list is the order's. */
@RunWith(RobolectricTestRunner.class)
@Config(application = host.HostApp.class)
public class AddressTest {

    @Test
    public void addressPickedAtCheckoutIsTheOrders() throws Exception {
        AppHost host = new AppHost();
        Buyer.login(host);
        Buyer.address(host);
        // A second address, so the list offers a choice; the confirmation first shows the address
        // saved by the call above.
        Buyer.address(host, "Han Mei", "2 Lake Road");
        Buyer.addToCart(host, "102", null, 1);
        host.launch(ShoppingCartFragment.getIntent(RuntimeEnvironment.getApplication()));
        Buyer.await(host, () -> Buyer.shown(host).contains("Notebook|"));
        host.perform("tap all");
        host.perform("tap settlement");
        // Buyer.await returns quietly once its 15 seconds run out, so the assertions after it are
        // the real checks.
        Buyer.await(host, () -> Buyer.shown(host).contains("Li Lei|"));

        host.perform("tap dizhionclick");
        assertTrue(host.current() instanceof ChoiceAddress);
        Buyer.await(host, () -> Buyer.shown(host).contains("Han Mei|"));
        host.perform("tap \"Han Mei\"");
        assertTrue(host.current() instanceof ConfirmOrderNewActivity);
        Buyer.await(host, () -> Buyer.shown(host).contains("Han Mei|"));
        assertTrue(Buyer.shown(host), Buyer.shown(host).contains("2 Lake Road"));
    }

    @After
    public void tearDown() {
        // Clears the chat client's static instance and jid, so the next test's Application starts
        // without them.
        Buyer.signOffChat();
    }
}
