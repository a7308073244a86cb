package chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.app.lg4e.ui.fragment.login.LoginFragment;
import com.app.my.CustomerService;
import com.shop.app.mall.CommodityDetails;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.core.ui.base.BaseFragment;
import common.app.lg4e.entity.Account;
import host.AppHost;
import host.Stands;
import messager.app.im.ui.fragment.chat.ChatFragment;
import stubs.backend.Backend;

/** Asking a seller about his goods: the goods page's chat with the seed store shows the goods, sent as a card with a text to the store's owner, who finds them when he signs in and opens the goods from the card. */
@RunWith(RobolectricTestRunner.class)
@Config(application = host.HostApp.class)
public class SellerChatTest {

    @Test
    public void buyerAsksTheSellerAboutHisGoods() throws Exception {
        Account buyer = Users.register("buyer");
        AppHost host = Users.logIn(Users.start(), buyer);
        host.perform("wait 8000");
        host.perform("scroll body");   // the new goods sit below the home feed's fold
        host.perform("tap \"Green tea\"");
        host.perform("wait 2000");
        host.perform("tap product_tackwith_business");
        host.perform("wait 2000");
        assertTrue("the chat is titled with the store", Users.shows(host.view("conversion_topbar"), "Tea House"));
        assertTrue("it shows the goods to send", Users.shows(host.root(), "Green tea"));
        host.perform("tap goods_lcoal_send");
        String text = "Is the tea fresh? " + buyer.userName;
        host.perform("type et_cons_content " + text);
        host.perform("tap iv_more_send");
        host.perform("wait 2000");

        Users.signOut(host);
        // the seed store's owner (README) signs in
        host.launch(BaseFragment.getEmptyIntent(RuntimeEnvironment.getApplication(), LoginFragment.class.getName()));
        host.perform("type weichat_login_name 13800000201");
        host.perform("type weichat_login_pwd teahouse1");
        host.perform("tap weichat_login");
        Users.closePromotion(host);
        host.perform("wait 8000");
        host.launch(Users.screen(ChatFragment.class.getName(), null));
        host.perform("wait 1500");
        host.perform("tap \"" + text + "\"");
        host.perform("wait 2000");
        assertTrue("he reads the buyer's text", Users.shows(host.root(), text));
        host.perform("tap goods_bubble");
        host.perform("wait 2000");
        assertTrue("the card opens the goods", host.current() instanceof CommodityDetails);
        assertEquals("101", host.current().getIntent().getStringExtra("productId"));
    }

    /** Customer service: the agent finds this run's user once, by his name, though a user of the stand-ins' earlier run wrote to him too. */
    @Test
    public void theAgentFindsTheUserOnce() throws Exception {
        AppHost host = Users.start();
        Account user = null;
        for (int run = 0; run < 2; run++) {
            if (run == 1) {   // a new run of the stand-ins, once the signed-out user's chat has sent all
                Thread.sleep(2000);
                Backend.stop();
                Backend.start(Stands.backendPort());
            }
            Users.logIn(host, user = Users.register("user" + run));
            host.perform("wait 8000");
            host.launch(new Intent(RuntimeEnvironment.getApplication(), CustomerService.class));
            host.perform("tap customer_call_phone");
            host.perform("wait 2000");
            host.perform("type et_cons_content Where is my order?");
            host.perform("tap iv_more_send");
            host.perform("wait 2000");
            Users.signOut(host);
        }
        host.launch(BaseFragment.getEmptyIntent(RuntimeEnvironment.getApplication(), LoginFragment.class.getName()));
        host.perform("type weichat_login_name 4000000000");   // the agent (README)
        host.perform("type weichat_login_pwd service1");
        host.perform("tap weichat_login");
        Users.closePromotion(host);
        host.perform("wait 8000");
        host.launch(Users.screen(ChatFragment.class.getName(), null));
        host.perform("wait 3000");
        assertEquals(1, ((ListView) host.view("chat_list")).getCount());
        assertTrue(Users.shows(host.root(), user.userName));
        assertFalse(ShadowToast.showedToast("no such user"));
    }

    @After
    public void tearDown() {
        Users.forgetChat();
    }
}
