package chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.shop.app.mall.CommodityDetails;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import common.app.lg4e.entity.Account;
import host.AppHost;
import merchant.Seller;
import messager.app.im.ui.fragment.chat.ChatFragment;

/** Asking a seller about his goods (J11, H6): the goods page's chat shows the goods, sent as a card to the store's owner, who finds it when he signs in and opens the goods from it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = host.HostApp.class)
public class SellerChatTest {

    @Test
    public void buyerAsksTheSellerAboutHisGoods() throws Exception {
        Account seller = Users.register("seller"), buyer = Users.register("buyer");
        AppHost host = Users.logIn(Users.start(), seller);
        Seller.openStore(host, "Kite Shop");
        String goods = Seller.addGoods(host, "Paper kite", "8.00");
        Users.signOut(host);
        Users.logIn(host, buyer);
        host.perform("wait 8000");
        host.launch(new Intent(RuntimeEnvironment.getApplication(), CommodityDetails.class).putExtra("productId", goods));
        host.perform("wait 2000");
        host.perform("tap product_tackwith_business");
        host.perform("wait 2000");
        assertTrue("the chat is titled with the seller", Users.shows(host.view("conversion_topbar"), seller.userName));
        assertTrue("it shows the goods to send", Users.shows(host.root(), "Paper kite"));
        host.perform("tap goods_lcoal_send");
        host.perform("wait 2000");

        Users.signOut(host);
        Users.logIn(host, seller);
        host.perform("wait 8000");
        host.launch(Users.screen(ChatFragment.class.getName(), null));
        host.perform("wait 1500");
        host.perform("tap \"Paper kite\"");
        host.perform("wait 2000");
        host.perform("tap goods_bubble");
        host.perform("wait 2000");
        assertTrue("the card opens the goods", host.current() instanceof CommodityDetails);
        assertEquals(goods, host.current().getIntent().getStringExtra("productId"));
    }

    @After
    public void tearDown() {
        Users.forgetChat();
    }
}
