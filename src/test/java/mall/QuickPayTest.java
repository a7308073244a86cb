/*
 * Pay screens opened by class. Two tests type an amount at a store's cashier: an empty amount
 * stays on the cashier, a typed one opens PaymentOptions, and after backing out of the payment,
 * editing the amount alone must not open it again. The third signs up a payee and keeps his inner
 * account, has a second buyer pay him 5 in points through the personal receipt screen, then signs
 * in as the payee to find the payment in both his receipt record screens. tearDown signs off chat
 * after each test.
 */
package mall;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.app.lg4e.ui.fragment.login.LoginFragment;
import com.shop.app.mall.CashierActivity;
import com.shop.app.mall.ReceiptCodeActivity;
import com.shop.app.mall.ReceiptRecordsActivity;
import com.shop.app.mall.personalreceipt.PersonalReceiptActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.core.AppState;
import app.core.ui.base.BaseFragment;
import common.app.mall.PaymentOptions;
import host.AppHost;

/**
 * A free amount paid at a store's cashier or to a person, and what was paid to me. Nothing in the
 * app opens these screens: they are opened by class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = host.HostApp.class)
public class QuickPayTest {

    @Test
    public void amountTypedAtAStoresCashierGoesToPayment() throws Exception {
        AppHost host = new AppHost();
        Buyer.login(host);
        host.launch(new Intent(RuntimeEnvironment.getApplication(), CashierActivity.class).putExtra("shopId", "201"));
        host.perform("tap btnSubmit");                   // no amount: nothing to pay
        assertTrue(host.current() instanceof CashierActivity);
        host.perform("type join_money 8");
        host.perform("tap btnSubmit");
        Buyer.await(host, () -> host.current() instanceof PaymentOptions);
        // Only the leading 8 is checked, so a formatted amount such as "8.00" in the extra still
        // passes.
        assertTrue(host.current().getIntent().getStringExtra(PaymentOptions.moneyKey).startsWith("8"));
    }

    @Test
    public void anAmountChangedAfterLeavingThePaymentDoesNotReopenIt() throws Exception {
        AppHost host = new AppHost();
        Buyer.login(host);
        host.launch(new Intent(RuntimeEnvironment.getApplication(), CashierActivity.class).putExtra("shopId", "201"));
        host.perform("type join_money 8");
        host.perform("tap btnSubmit");
        Buyer.await(host, () -> host.current() instanceof PaymentOptions);
        host.perform("back");
        host.perform("tap yes");                         // leave it unpaid: the quick-pay records open
        host.perform("back");
        assertTrue(host.current() instanceof CashierActivity);
        host.perform("type join_money 9");
        // The wait gives the amount change time to act, showing that typing alone leaves the
        // cashier in front.
        host.perform("wait 500");
        assertTrue(host.current() instanceof CashierActivity);
    }

    @Test
    public void amountPaidToAPersonIsInTheirReceiptRecords() throws Exception {
        AppHost host = new AppHost();
        // "136" plus the low eight digits of nanoTime, zero-padded: 12345 gives "13600012345", a
        // fresh number for each run so the sign-up finds no existing account.
        String phone = String.format("136%08d", System.nanoTime() % 100000000L);
        host.signUp(phone);
        // Read right after signUp, while the new user is still the current account, before login
        // replaces it.
        String payee = AppState.getInstance().getAccount().innerAccount;
        Buyer.login(host);                               // another user pays him, out of his points
        // The payer's pay password is set here, before it is typed at the confirm step below.
        wallet.Member.setPayPassword(host);
        host.launch(new Intent(RuntimeEnvironment.getApplication(), PersonalReceiptActivity.class)
                .putExtra("intro", payee).putExtra("total", "5").putExtra("remark", "For the tea"));
        Buyer.await(host, () -> Buyer.shown(host).contains(phone + "|"));
        host.perform("tap xinzeng");
        // Both conditions are needed: the payment screen opens before its wallets are loaded.
        Buyer.await(host, () -> host.current() instanceof PaymentOptions && Buyer.shown(host).contains("Points|"));   // its wallets loaded
        host.perform("tap \"Points\"");
        host.perform("tap pay");
        host.perform("wait 1000");
        host.perform("type input_text 246810");
        host.perform("tap yes");
        Buyer.await(host, () -> !(host.current() instanceof PaymentOptions));

        host.launch(BaseFragment.getEmptyIntent(RuntimeEnvironment.getApplication(), LoginFragment.class.getName()));
        host.perform("type weichat_login_name " + phone);
        host.perform("type weichat_login_pwd secret1");
        host.perform("tap weichat_login");
        // The switch back to the payee is confirmed by the current account's inner account
        // matching the one kept after sign-up.
        Buyer.await(host, () -> payee.equals(AppState.getInstance().getAccount().innerAccount));
        host.launch(new Intent(RuntimeEnvironment.getApplication(), ReceiptRecordsActivity.class));
        Buyer.await(host, () -> Buyer.shown(host).contains("For the tea|"));
        // The record shows the amount as a text ending in ":5".
        assertTrue(Buyer.shown(host), Buyer.shown(host).contains(":5|"));
        host.launch(new Intent(RuntimeEnvironment.getApplication(), ReceiptCodeActivity.class));   // his records, from his receipt code
        host.perform("tap receipt_history");
        Buyer.await(host, () -> Buyer.shown(host).contains("+5.00|"));
        assertTrue(Buyer.shown(host), Buyer.shown(host).contains("Payment received"));
    }

    @After
    public void tearDown() {
        Buyer.signOffChat();
    }
}
