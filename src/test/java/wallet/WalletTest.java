/*
 * Robolectric tests that drive the wallet screens through AppHost's text commands (tap, type,
 * wait, open, back, drag, code) and assert on view text, toasts and the current activity. Each
 * test registers its own member under a distinct number, reaches the points wallet through the
 * points helper, and uses Member.approve or Member.realName where a screen first asks for the
 * real-name approval. Two tests change a server setting through stubs.backend.Wallet and put it
 * back in a finally block, since other tests expect the default values.
 */
package wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.app.my.TransferAccountsData;
import com.app.my.Withdrawals;
import com.app.my.WithdrawalsList;
import com.app.my.wallet.walletdetail.WalletDetailActivity;
import com.app.my.wallet.walletdetail.WalletOutHitoryListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import host.AppHost;
import mall.Buyer;
import stubs.backend.Wallet;

/** The wallet, its log, what moves a balance, bank cards and the approval they wait for. */
@RunWith(RobolectricTestRunner.class)
@Config(application = host.HostApp.class)
public class WalletTest {

    /**
     * Runs after every test, failed ones included, so Member.forget is called whatever the
     * outcome.
     */
    @After
    public void tearDown() {
        Member.forget();
    }

    @Test
    public void aTransferOutMovesTheBalanceAndIsLogged() throws Exception {
        AppHost host = Member.register("13915100101");
        points(host);
        // A new member starts with 100.00 points, the figure every balance check below is worked
        // from.
        assertEquals("100.00", Member.text(host, "yue"));

        host.perform("tap zhuanchu");
        host.perform("type new_userid ADDR-ONE-0001");
        host.perform("type number 500");
        host.perform("tap go");
        host.perform("wait 1500");
        // 500 is more than the 100.00 held, so the server refuses it and the form stays open for
        // the retry.
        assertEquals("insufficient balance", ShadowToast.getTextOfLatestToast());
        // Typing replaces the field's text, so the amount becomes 5 rather than 5005.
        host.perform("type number 5");
        host.perform("tap go");
        host.perform("wait 2000");
        assertTrue(host.current() instanceof WalletOutHitoryListActivity);
        assertEquals("To: ADDR-ONE-0001", Member.text(host, "wallet_to"));

        host.perform("back");
        host.perform("back");
        host.perform("back");
        // Leaving and reopening the wallet makes it load the balance again instead of showing the
        // figure read before the transfer.
        points(host);
        // 100.00 − 5 = 95.00.
        assertEquals("95.00", Member.text(host, "yue"));
        assertEquals("5.00", Member.text(host, "tv_dm"));
        ListView log = (ListView) host.view("wallet_history_list");
        // Exactly one row: the refused 500 left nothing in the log.
        assertEquals(1, log.getAdapter().getCount());
        // getChildAt(0) needs the row laid out, which the reopened wallet has done by now.
        assertEquals("-5.00", ((TextView) log.getChildAt(0).findViewById(com.cytetro.app.R.id.inout)).getText().toString());
        assertEquals("Transfer out", ((TextView) log.getChildAt(0).findViewById(com.cytetro.app.R.id.type)).getText().toString());

        host.perform("open com.shop.app.mall.ReceiptCodeActivity");   // its records: the wallet's history (Consumption)
        host.perform("tap receipt_history");
        // The receipt history loads after the screen opens, so the check waits for the row before
        // reading it.
        Buyer.await(host, () -> Buyer.shown(host).contains("-5.00|"));
        assertTrue(Buyer.shown(host), Buyer.shown(host).contains("-5.00|") && Buyer.shown(host).contains("Transfer out:|"));
    }

    @Test
    public void withdrawingWaitsForTheRealNameApproval() throws Exception {
        AppHost host = Member.register("13915100102");
        points(host);
        // The first tap is met by the approval step, which Member.approve completes; only the
        // second tap reaches the withdrawal form.
        host.perform("tap tixian");   // not yet approved
        Member.approve(host);

        assertTrue(host.current() instanceof WalletDetailActivity);
        host.perform("tap tixian");
        host.perform("wait 2500");
        assertTrue(host.current() instanceof Withdrawals);
        assertEquals("10 to 5000 a time", Member.text(host, "shuoming_num"));
    }

    /** A withdrawal limit the server leaves blank is no limit: the form opens showing the balance. */
    @Test
    public void aBlankWithdrawalLimitLeavesTheBalanceAsTheLimit() throws Exception {
        AppHost host = Member.register("13915100113");
        // Set before the form opens, since the limit is read when it loads; the finally block
        // restores 5000, the value the other withdrawal tests read.
        Wallet.withdrawalLimit("");
        try {
            points(host);
            host.perform("tap tixian");
            Member.approve(host);
            host.perform("tap tixian");
            host.perform("wait 2500");
            assertTrue(host.current() instanceof Withdrawals);
            // With no limit from the server, the whole 100.00 balance is offered.
            assertEquals("You can withdraw up to 100.00", Member.text(host, "wallet_limit"));
            // The per-time range is unchanged, so the blank only affects the wallet_limit line.
            assertEquals("10 to 5000 a time", Member.text(host, "shuoming_num"));
        } finally {
            Wallet.withdrawalLimit("5000");
        }
    }

    /** An amount that is only a decimal point is refused, on the withdrawal and on the transfer. */
    @Test
    public void anAmountOfOnlyAPointIsRefused() throws Exception {
        AppHost host = Member.register("13915100111");
        points(host);
        host.perform("tap tixian");
        Member.approve(host);
        host.perform("tap tixian");
        host.perform("wait 2500");
        host.perform("type wallet .");
        // Clears earlier toasts so the assertion sees only the one this tap raises.
        ShadowToast.reset();
        host.perform("tap request");
        assertEquals("Enter a number", ShadowToast.getTextOfLatestToast());

        host.perform("open com.app.my.wallet.NewWalletActivity");
        host.perform("wait 1500");
        host.perform("tap zhanghuzhuanzhang");
        host.perform("wait 2000");
        host.perform("type number .");
        host.perform("tap go");
        // The transfer form answers a lone point with its own message, different from the
        // withdrawal's.
        assertEquals("Enter the amount", ShadowToast.getTextOfLatestToast());
    }

    /** A transfer set the server opens to no one is still listed, and refused when chosen. */
    @Test
    public void aTransferSetOpenToNoOneIsRefused() throws Exception {
        AppHost host = Member.register("13915100112");
        // Applies to the set the transfer screen picks first, so choosing it takes no spinner tap;
        // the finally block opens it again for the other tests.
        Wallet.transferOptions("1", false, false);   // the first set, which the screen preselects
        try {
            host.perform("open com.app.my.wallet.NewWalletActivity");
            host.perform("wait 1500");
            host.perform("tap zhanghuzhuanzhang");
            Member.approve(host);
            host.perform("tap zhanghuzhuanzhang");
            host.perform("wait 2000");
            // The closed set is still one of the four spinner entries.
            assertEquals(4, ((Spinner) host.view("trans_way")).getCount());
            host.perform("type number 5");
            host.perform("tap go");
            assertEquals("Choose what to transfer", ShadowToast.getTextOfLatestToast());
        } finally {
            Wallet.transferOptions("1", true, false);
        }
    }

    @Test
    public void aRechargeOffersTheWalletsAndChannelsAndStaysUnpaid() throws Exception {
        AppHost host = Member.register("13915100103");
        points(host);
        host.perform("tap btChongZhi");
        host.perform("wait 2000");
        // The wallet spinner starts on Points.
        assertEquals("Points", ((TextView) ((Spinner) host.view("wallet_type")).getSelectedView()).getText().toString());
        host.perform("type number 100");
        host.perform("tap agress");
        host.perform("drag sb");   // no pay channel yet: the slider goes back and the submit stays off
        // Without a pay channel the slider refuses, tv shows the choose-a-way string and submit
        // stays disabled.
        assertEquals(host.current().getString(com.cytetro.app.R.string.recharge_check_way), Member.text(host, "tv"));
        assertFalse(host.view("tijiao").isEnabled());

        host.perform("tap zhifufangshi");
        host.perform("tap \"UnionPay\"");
        host.perform("drag sb");
        host.perform("tap tijiao");
        host.perform("wait 2000");
        // The recharge is kept but not paid.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("unpaid"));
        // Reuses the open form with only the amount changed, keeping UnionPay as the channel.
        host.perform("type number 50");   // a second one
        host.perform("drag sb");
        host.perform("tap tijiao");
        host.perform("wait 2000");
        host.perform("tap \"History\"");   // the recharges are kept, unpaid (under review), each a row drawn
        Buyer.await(host, () -> Buyer.shown(host).contains("100.00|"));
        String shown = Buyer.shown(host);
        assertTrue(shown, shown.contains("UnionPay|") && shown.contains("Points|") && shown.contains("50.00|"));
        ListView list = (ListView) host.view("list_view");   // under its title, both rows drawn once the refresh has slid back
        // Waits for both rows and for the second to be on screen, as the pull-to-refresh header
        // first covers part of the list.
        Buyer.await(host, () -> list.getChildCount() == 2 && list.getChildAt(1).getGlobalVisibleRect(new Rect()));
        assertTrue(host.view("title_bar").getGlobalVisibleRect(new Rect()) && list.getChildAt(1).getGlobalVisibleRect(new Rect()));
        host.perform("back");
        host.perform("back");
        host.perform("wait 1500");
        // Unpaid recharges leave the balance at 100.00.
        assertEquals("100.00", Member.text(host, "yue"));
    }

    @Test
    public void aTransferReachesAnotherMemberWithThePayPassword() throws Exception {
        AppHost host = Member.register("13915100104");   // the receiver
        // The second member registered on the same host is the sender, and the one the later
        // screens act for.
        Member.register(host, "13915100105");
        host.perform("tap \"Mine\"");
        host.perform("tap transfer_entry");   // the Mine page's transfer asks first for the account it searches
        host.perform("wait 1500");
        host.perform("tap search");
        // Searching with an empty account is refused on the spot, before any pay password exists.
        assertEquals("Enter the receiver's account", ShadowToast.getTextOfLatestToast());
        host.perform("back");
        // The pay password is needed for the transfers that follow.
        Member.setPayPassword(host);
        host.perform("back");
        host.perform("tap \"Mine\"");
        host.perform("tap transfer_entry");   // the Mine tab's transfer: Fuxi to the member found by his account name
        host.perform("wait 1500");
        // 20.00 Fuxi can be given before the transfer.
        assertEquals("20.00", Member.text(host, "tv_kezhuanzeng_amount"));
        host.perform("type et_input_account 13915100104");
        host.perform("tap search");
        host.perform("wait 1500");
        host.perform("type et_input_amount 3");
        host.perform("tap tv_get_ver_code");
        host.perform("wait 1500");
        host.perform("code et_verification_code 13915100105");
        host.perform("tap btn_confirm");
        host.perform("wait 2000");
        // 20 − 3 = 17.00.
        assertEquals("17.00", Member.text(host, "tv_kezhuanzeng_amount"));
        host.perform("open com.app.my.wallet.NewWalletActivity");
        host.perform("wait 1500");
        host.perform("tap zhanghuzhuanzhang");   // NewWalletActivity's transfer (only the IM router and the unused NewMeFragment lead to that wallet screen)
        Member.approve(host);
        host.perform("tap zhanghuzhuanzhang");
        host.perform("wait 2000");
        ((Spinner) host.view("trans_way")).setSelection(3);   // Points to another member
        host.perform("wait 300");
        host.perform("type new_userid 13915100199");
        host.perform("type number 30");
        host.perform("tap go");
        Member.payPassword(host, "246810");
        // An unknown receiver is only refused after the pay password is entered.
        assertEquals("no such user", ShadowToast.getTextOfLatestToast());
        host.perform("type new_userid 13915100104");
        host.perform("tap go");
        Member.payPassword(host, "000000");
        // The right receiver with a wrong password is refused too, and the form keeps its fields.
        assertEquals("wrong pay password", ShadowToast.getTextOfLatestToast());
        // The receiver and amount are still filled in, so only the password is tried again.
        host.perform("tap go");
        Member.payPassword(host, "246810");
        // The accepted transfer opens the transfer record with its single row.
        assertTrue(host.current() instanceof TransferAccountsData);
        assertEquals(1, ((ListView) host.view("list_view")).getAdapter().getCount());
        host.perform("open com.app.my.wallet.NewWalletActivity");
        host.perform("wait 2000");
        // 100 − 30 = 70.00 points.
        assertEquals("70.00", Member.text(host, "yue"));
    }

    @Test
    public void fuxiExchangesIntoPointsAndMovesThroughTheGranary() throws Exception {
        AppHost host = Member.register("13915100107");
        Member.setPayPassword(host);
        host.perform("back");
        host.perform("tap \"Mine\"");
        host.perform("tap fuxi_layout");
        host.perform("wait 2000");
        // The starting Fuxi balance, which also caps the granary transfer below.
        assertEquals("20.00", Member.text(host, "tv_wallet_amount"));
        host.perform("tap tv_wallet_warehouse_into");
        host.perform("wait 1500");
        assertEquals("最大可转入：20.00", Member.text(host, "tv_wallet_max_transfer"));
        assertTrue(Buyer.shown(host).contains("|You get|0.00|") && Buyer.shown(host).contains("|Fee|0.00|"));   // its figures named
        host.perform("tap btn_wallet_confirm");   // each popup's empty field is named by its hint
        // An empty amount is refused before the server is asked.
        assertEquals("Enter the amount", ShadowToast.getTextOfLatestToast());
        host.perform("back");

        host.perform("tap tv_wallet_score_exchange");
        host.perform("wait 1500");
        assertTrue(Member.text(host, "tv_score_rate").endsWith("今日剩余可转换粮仓数量：20.00"));
        host.perform("type et_score_amount 50");
        host.perform("tap btn_score_confirm");
        // The password is checked on the form before the balance, so 50 is only refused once a
        // password is given.
        assertEquals("Enter your payment password", ShadowToast.getTextOfLatestToast());
        host.perform("type et_score_password 246810");
        host.perform("tap btn_score_confirm");
        host.perform("wait 1500");
        // 50 is more than the 20.00 Fuxi held.
        assertEquals("insufficient balance", ShadowToast.getTextOfLatestToast());
        // The popup is opened again and both fields typed afresh for the second try.
        host.perform("tap tv_wallet_score_exchange");
        host.perform("wait 1500");
        host.perform("type et_score_amount 5");
        host.perform("type et_score_password 246810");
        host.perform("tap btn_score_confirm");
        host.perform("wait 2000");
        // 20 − 5 = 15.00 Fuxi and 100 + 5 = 105.00 points, one point for each Fuxi here.
        assertEquals("15.00", Member.text(host, "tv_wallet_amount"));
        assertEquals("105.00", Member.text(host, "tv_wallet_score_amount"));

        host.perform("tap tv_wallet_warehouse_into");   // into the granary, and part of it out again
        host.perform("wait 1500");
        host.perform("type et_wallet_amount 6");
        host.perform("type et_wallet_password 246810");
        host.perform("tap btn_wallet_confirm");
        host.perform("wait 2000");
        host.perform("tap tv_wallet_warehouse_out");
        host.perform("wait 1500");
        assertTrue(Buyer.shown(host).contains("|Fee|0.00|Taken in all|0.00|"));
        host.perform("type et_popup_amount 2");
        host.perform("tap btn_confirm");
        // Without a password the popup is refused before any call.
        assertEquals("Enter your payment password", ShadowToast.getTextOfLatestToast());
        host.perform("type et_popup_amount 2");
        host.perform("type et_popup_password 246810");
        host.perform("tap btn_confirm");
        host.perform("wait 2000");
        // 15 − 6 into the granary + 2 back out = 11.00 Fuxi; the granary holds 6 − 2 = 4.00.
        assertEquals("11.00", Member.text(host, "tv_wallet_amount"));
        assertEquals("4.00", Member.text(host, "tv_wallet_warehouse_amount"));
    }

    @Test
    public void anAmountBegunWithAPointIsCountedOnceItIsANumber() throws Exception {
        AppHost host = Member.register("13915100110");
        host.perform("tap \"Mine\"");
        host.perform("tap fuxi_layout");
        host.perform("wait 2000");
        host.perform("tap tv_wallet_warehouse_into");
        host.perform("wait 1500");
        host.perform("type et_wallet_amount .");   // the first key of ".5"
        // A lone point is not a number yet, so the received figure stays at 0.00.
        assertEquals("0.00", Member.text(host, "tv_wallet_amount_received"));
        host.perform("type et_wallet_amount .5");
        // Once ".5" parses it is shown as typed, 0.5, not padded to two decimals like the 0.00
        // above.
        assertEquals("0.5", Member.text(host, "tv_wallet_amount_received"));
    }

    @Test
    public void aWithdrawalGoesToACardAddedOnTheWay() throws Exception {
        AppHost host = Member.register("13915100108");
        Member.setPayPassword(host);
        host.perform("back");
        points(host);
        host.perform("tap tixian");
        Member.approve(host);
        host.perform("tap tixian");
        host.perform("wait 2500");

        // With no card on file the picker's add button opens the add-card form.
        host.perform("tap xuanze");   // no card yet: add one
        host.perform("tap add");
        host.perform("wait 1500");
        assertEquals("Li Lei", Member.text(host, "bankcardname"));   // the card holder: the real name just approved
        host.perform("tap yinhangleixing");
        host.perform("tap \"Test Bank\"");
        host.perform("type bankname Branch One");
        host.perform("type bankaddress Road 1");
        host.perform("type bankcard 6222020200001234567");
        host.perform("tap add");
        host.perform("wait 2000");
        // Adding the card returns to the withdrawal form.
        assertTrue(host.current() instanceof Withdrawals);

        host.perform("tap xuanze");
        // The card is listed by branch name and the last four digits of 6222020200001234567.
        host.perform("tap \"Branch One(4567)\"");
        host.perform("type wallet 5");
        host.perform("tap request");
        // 5 is below the 10 minimum, so the toast is wallet_check_min filled with "10".
        assertEquals(String.format(host.current().getString(com.cytetro.app.R.string.wallet_check_min), "10"), ShadowToast.getTextOfLatestToast());
        host.perform("type wallet 50");
        host.perform("tap request");
        host.perform("wait 1000");
        Member.payPassword(host, "246810");
        // After the pay password the withdrawal is listed under review.
        assertTrue(host.current() instanceof WithdrawalsList);
        host.perform("open com.app.my.wallet.walletdetail.WalletDetailActivity --es wallet_type money --es wallet_title Points");
        host.perform("wait 2000");
        // The 50 withdrawn is taken at once: 100 − 50 = 50.00.
        assertEquals("50.00", Member.text(host, "yue"));
        host.perform("back");
        host.perform("tap \"撤销\"");   // revoked while under review: the amount goes back
        host.perform("tap yes");
        host.perform("wait 2000");
        host.perform("open com.app.my.wallet.walletdetail.WalletDetailActivity --es wallet_type money --es wallet_title Points");
        host.perform("wait 2000");
        // Revoking gives it back: 50 + 50 = 100.00.
        assertEquals("100.00", Member.text(host, "yue"));
    }

    @Test
    public void twoCardsAreListedAndOneMadeDefault() throws Exception {
        AppHost host = Member.register("13915100109");
        Member.setPayPassword(host);
        host.perform("tap bangdingyinhangka");
        host.perform("wait 1500");
        host.perform("show");
        // The bank card screen first needs the real-name approval, finished by Member.realName.
        host.perform("tap shimingrenzheng");   // cards wait for the real-name approval
        Member.realName(host);
        host.perform("show");
        host.perform("tap bankcard");
        host.perform("wait 1500");
        card(host, "62220202");
        // An eight-digit number is refused with that toast, and the form stays open with the other
        // fields filled.
        assertEquals("银行卡卡号错误", ShadowToast.getTextOfLatestToast());
        // Only the number is typed again before adding.
        host.perform("type bankcard 6222020200001234567");
        host.perform("tap add");
        host.perform("wait 2000");
        host.perform("tap bankcard");
        host.perform("wait 1500");
        card(host, "6222020200007654321");
        host.perform("tap \"Edit\"");
        host.perform("tap \"设为默认\"");   // the first card's
        host.perform("wait 1500");
        host.perform("back");
        host.perform("tap bangdingyinhangka");
        host.perform("wait 2000");
        // The default card comes first with its mark, then the second card, then the add entry.
        assertTrue(Buyer.shown(host).contains("|Branch One(4567)|默认|Branch One(4321)|Add a bank card|"));
    }

    /** Fills in the add-card form and submits it. */
    static void card(AppHost host, String number) throws Exception {
        host.perform("tap yinhangleixing");
        host.perform("tap \"Test Bank\"");
        host.perform("type bankname Branch One");
        host.perform("type bankaddress Road 1");
        host.perform("type bankcard " + number);
        host.perform("tap add");
        host.perform("wait 2000");
    }

    /** Mine tab, then its points entry. */
    static void points(AppHost host) throws Exception {
        host.perform("tap \"Mine\"");
        host.perform("wait 1500");
        // The points entry on the Mine tab, which opens the wallet whose balance the tests read as
        // yue.
        host.perform("tap money_layout");
        host.perform("wait 2000");
    }
}
