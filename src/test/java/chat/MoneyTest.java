package chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import common.app.lg4e.entity.Account;
import common.app.mall.PaymentOptions;
import host.AppHost;
import messager.app.R;
import messager.app.im.ui.fragment.conversion.ConversionFragment;
import messager.app.im.ui.fragment.transfer.detial.TransferDetialFragment;
import stubs.backend.Chat;

/**
 * Money in chat: a red packet goes to payment only with an amount above zero (with none
 * typed its send button takes no tap); paid
 * (the test's own call) it is sent, the friend opens it from its message in the chat, and his year's
 * received packets list it, on a page named Records. A transfer
 * is made on the send screen opened from the chat's panel (an empty amount makes no order) and goes to payment, which the stand-in
 * answers unpaid; the friend can't take it until it is paid (the test's own call), then accepts it on
 * the transfer's detail screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = host.HostApp.class)
public class MoneyTest {

    @Test
    public void paidTransferIsAcceptedByTheFriend() throws Exception {
        Account bob = Users.register("bob"), alice = Users.register("alice");
        AppHost host = Users.logIn(Users.start(), alice);
        host.launch(ConversionFragment.newChatIntent(RuntimeEnvironment.getApplication(), bob.innerAccount, bob.userName));
        host.perform("tap iv_more_send");
        host.perform("wait 500");
        host.perform("tap \"Transfer\"");
        host.perform("wait 1000");
        host.perform("tap transfer_sned_bt");
        host.perform("wait 500");
        assertFalse(host.current() instanceof PaymentOptions);
        host.perform("type transfer_sned_balance 5.5");
        host.perform("tap transfer_sned_bt");
        host.perform("wait 1500");
        assertTrue(host.current() instanceof PaymentOptions);
        String id = host.current().getIntent().getStringExtra("id");

        Users.logIn(host, bob);
        host.launch(Users.screen(TransferDetialFragment.class.getName(), id));
        host.perform("wait 1000");
        host.perform("tap transfer_receive");
        host.perform("wait 1000");
        assertEquals("the sender has not paid it", ShadowToast.getTextOfLatestToast());

        Chat.paid(id);
        host.perform("tap transfer_receive");
        host.perform("wait 1500");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.transfer_detial_receive_receive),
                ((TextView) host.view("transfer_detial_name")).getText().toString());
    }

    @Test
    public void paidRedPacketIsOpenedFromItsMessage() throws Exception {
        Account bob = Users.register("bob"), alice = Users.register("alice");
        AppHost host = Users.logIn(Users.start(), alice);
        host.perform("wait 8000");
        host.launch(ConversionFragment.newChatIntent(RuntimeEnvironment.getApplication(), bob.innerAccount, bob.userName));
        host.perform("tap iv_more_send");
        host.perform("wait 1000");
        host.perform("tap \"Red packet\"");
        host.perform("wait 1000");
        host.perform("tap single_btn_group_put_money");
        host.perform("type single_read_envelop_et_money_amount 0");
        host.perform("tap single_btn_group_put_money");
        host.perform("wait 1000");
        assertFalse(host.current() instanceof PaymentOptions);
        host.perform("type single_read_envelop_et_money_amount 3");
        host.perform("type single_read_envelop_ed_greeting Lucky");
        host.perform("tap single_btn_group_put_money");
        host.perform("wait 1500");
        PaymentOptions payment = (PaymentOptions) host.current();
        host.perform("tap \"UnionPay\"");
        payment.payButton.performClick();
        host.perform("wait 1500");
        assertEquals("unpaid: the stand-in server takes no payments", ShadowToast.getTextOfLatestToast());
        Chat.paid(payment.getIntent().getStringExtra("id"));
        payment.payButton.performClick();
        host.perform("wait 2500");

        Users.signOut(host);
        Users.logIn(host, bob);
        host.perform("wait 8000");
        host.launch(ConversionFragment.newChatIntent(RuntimeEnvironment.getApplication(), alice.innerAccount, alice.userName));
        host.perform("wait 1500");
        host.perform("tap red_packet_parent");
        host.perform("wait 1500");
        host.perform("tap iv_avatar");
        host.perform("wait 2500");
        assertTrue("the packet's detail lists him", Users.shows(host.view("red_packet_info_list"), bob.userName));
        host.perform("tap red_packet_info_year");
        host.perform("wait 1500");
        assertTrue("his year's received packets list it", Users.shows(host.view("red_packet_year_list"), "3.00 yuan"));
        assertTrue("the records page is named", Users.shows(host.view("year_red_packet_topbar"), "Records"));
    }

    @After
    public void tearDown() {
        Users.forgetChat();
    }
}
