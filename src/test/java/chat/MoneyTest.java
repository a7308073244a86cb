package chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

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
import messager.app.im.ui.fragment.transfer.TransferSnedFragment;
import messager.app.im.ui.fragment.transfer.detial.TransferDetialFragment;
import stubs.backend.Chat;

/**
 * Money in chat (J29): a transfer is made on the send screen (an empty amount makes no order) and
 * goes to payment, which the stand-in answers unpaid; the friend can't take it until it is paid (the
 * test's own call), then accepts it on the transfer's detail screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = host.HostApp.class)
public class MoneyTest {

    @Test
    public void paidTransferIsAcceptedByTheFriend() throws Exception {
        Account bob = Users.register("bob"), alice = Users.register("alice");
        AppHost host = Users.logIn(new AppHost(), alice);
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
}
