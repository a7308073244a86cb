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
import messager.app.im.ui.fragment.red_envelopes.send.SingleRedEnvelopesFragment;
import messager.app.im.ui.fragment.transfer.TransferSnedFragment;
import messager.app.im.ui.fragment.transfer.detial.TransferDetialFragment;
import stubs.backend.Chat;

/**
 * Money in chat (J26, J29): a red packet goes to payment only with an amount above zero. A transfer
 * is made on the send screen (an empty amount makes no order) and goes to payment, which the stand-in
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
        host.launch(Users.screen(TransferSnedFragment.class.getName(), bob.innerAccount));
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
    public void redPacketGoesToPaymentOnlyWithAnAmount() throws Exception {
        Account bob = Users.register("bob");
        AppHost host = Users.logIn(Users.start(), Users.register("alice"));
        host.launch(Users.screen(SingleRedEnvelopesFragment.class.getName(), bob.innerAccount));
        host.perform("type single_read_envelop_et_money_amount 0");
        host.perform("tap single_btn_group_put_money");
        host.perform("wait 1000");
        assertFalse(host.current() instanceof PaymentOptions);
        host.perform("type single_read_envelop_et_money_amount 3");
        host.perform("type single_read_envelop_ed_greeting Lucky");
        host.perform("tap single_btn_group_put_money");
        host.perform("wait 1500");
        assertTrue(host.current() instanceof PaymentOptions);
    }

    @After
    public void tearDown() {
        Users.forgetChat();
    }
}
