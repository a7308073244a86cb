/*
 * Buys product 103 as a new member who has a pay password and an address, then works the payment
 * options screen. A pay channel on its own leaves the order unpaid, the empty Cash wallet is
 * refused, and Points pays once the pay password is typed.
 */
package wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.shop.app.my.Orders;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import common.app.mall.PaymentOptions;
import host.AppHost;
import mall.Buyer;

/** Choosing how to pay: the order bought on a product's page offers the wallets with their balances and the pay channels. */
@RunWith(RobolectricTestRunner.class)
@Config(application = host.HostApp.class)
public class PayTest {

    @After
    public void tearDown() {
        Member.forget();
    }

    @Test
    public void anOrderIsPaidOutOfThePointsBalance() throws Exception {
        AppHost host = Member.register("13915100401");
        // The pay password must exist before paying from a wallet, since the Points payment asks
        // for it.
        Member.setPayPassword(host);
        Buyer.address(host);
        Buyer.confirm(host, "103");
        host.perform("tap go");
        host.perform("wait 1500");
        assertTrue(host.current() instanceof PaymentOptions);
        String shown = Buyer.shown(host);
        assertTrue(shown, shown.contains("Points|当前余额：100.00|") && shown.contains("Cash|当前余额：0.00|") && shown.contains("UnionPay|"));

        host.perform("tap \"UnionPay\"");   // a pay channel alone: no pay password, and it stays unpaid
        host.perform("tap pay");
        host.perform("wait 1500");
        assertTrue(ShadowToast.getTextOfLatestToast().contains("unpaid"));
        host.perform("tap \"UnionPay\"");
        host.perform("tap \"Cash\"");
        host.perform("tap pay");
        // Cash holds 0.00, so paying with it shows its not-enough message, and back closes that
        // before Points is chosen.
        assertTrue(Buyer.shown(host).contains("Cash余额不足|"));
        host.perform("back");
        host.perform("tap \"Points\"");
        host.perform("tap pay");
        host.perform("wait 1000");
        // 246810 is the password set by Member.setPayPassword; a successful payment lands on
        // Orders.
        Member.payPassword(host, "246810");
        assertTrue(host.current() instanceof Orders);
        assertTrue(Buyer.shown(host).contains("Rice 5kg|") && Buyer.shown(host).contains("Awaiting shipment|"));
        host.perform("open com.app.my.wallet.NewWalletActivity");
        host.perform("wait 2000");
        // The Points balance goes from 100.00 to 70.00, so the order took 30.00.
        assertEquals("70.00", Member.text(host, "yue"));
    }
}
