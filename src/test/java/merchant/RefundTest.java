/*
 * Two tests drive the merchant's refund screens (the Retreat summary, its list and the Auditing
 * detail) after a buyer's refund request, which is made by a direct API call. The first filters
 * the list by order number, opens the refund, sends a message with a picture, agrees, and finds
 * both in the history; then it filters by a number no refund has. The second uses refund type 2
 * (return and refund): it ships first, gives a return address, then refuses with a reason and a
 * note, and checks the history. Each submit that should be refused is tried first with input
 * missing; after every accepted submit, the Auditing screen must still be current.
 */
package merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.shop.app.merchants.merchants.ui.Auditing;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import host.AppHost;

/** Refunds: a buyer's refund shows in the summary and the list, its detail; a message, the agreement, a return address and a refusal with a reason go into its history. */
@RunWith(RobolectricTestRunner.class)
@Config(application = host.HostApp.class)
public class RefundTest {
    /**
     * JUnit 4 builds a new test object for each method, so each test gets its own host and a new
     * merchant.
     */
    final AppHost host = new AppHost();

    @Test
    public void refundIsAnsweredAndLogged() throws Exception {
        Seller.signUp(host);
        Seller.openStore(host, "Blue Kettle Teas");
        String order = Seller.buy(host, Seller.addGoods(host, "Oolong tea", "20.00"), 1);
        // With no type given, the request is type "1", a refund only.
        Seller.askRefund(host, order, "Damaged goods");
        host.perform("open com.shop.app.merchants.merchants.ui.Retreat");
        host.perform("wait 1500");
        assertEquals("1", Seller.<TextView>view(host, "numTextView").getText().toString());
        assertTrue(Seller.texts(host.root()), Seller.texts(host.root()).contains(host.current().getString(com.shop.app.merchants.R.string.app_string_348) + "|1|"));   // the count after its label
        // Tapping quanbu opens the full list, which must hold exactly the one request.
        host.perform("tap quanbu");
        host.perform("wait 1500");
        // This same ListView object is checked again after each filter, down to the final check
        // that it is hidden.
        ListView list = Seller.view(host, "list_view");
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(Seller.texts(list), Seller.texts(list).contains("Awaiting your answer|"));   // the row's state in words
        host.perform("tap \"Filter\"");   // Screen: the order number the screens show
        // The filter takes the order number with its "NO" prefix, as the screens show it.
        host.perform("type dingdanEditText NO" + order);
        host.perform("tap okButton");
        host.perform("wait 1500");
        assertEquals(1, list.getAdapter().getCount());
        // The row is opened by tapping its goods name.
        host.perform("tap \"Oolong tea\"");
        assertTrue(host.current() instanceof Auditing);
        host.perform("wait 1500");
        assertEquals("Damaged goods", Seller.<TextView>view(host, "tuikuanyuanyinTextView").getText().toString());
        assertTrue(Seller.texts(host.root()), Seller.texts(host.root()).contains(host.current().getString(com.shop.app.merchants.R.string.refund_reason) + "|Damaged goods|"));

        host.perform("tap \"" + host.current().getString(com.shop.app.merchants.R.string.app_string_257) + "\"");   // leave a message
        GridView pictures = Seller.view(host, "gridviewimg");   // its add-picture cell, as drawn
        // Exactly one child cell that is drawn on screen means no picture has been added yet.
        assertTrue(pictures.getChildCount() == 1 && pictures.getChildAt(0).getGlobalVisibleRect(new Rect()));
        host.perform("tap tijiaoButton");   // nothing written: not sent
        // The image must be put first so the album pick can find it by file name.
        host.perform("put src/main/res/mipmap/wallet_find_good.png");
        host.perform("tap item_grida_image");   // a picture of the phone with it
        // btn2 chooses the album, as in the skill test.
        host.perform("tap btn2");
        // The picture is picked before the text is typed; the first submit, with nothing written,
        // was already refused.
        host.perform("pick wallet_find_good.png");
        host.perform("type shuomingEditText Please send a photo of the box");
        host.perform("tap tijiaoButton");
        host.perform("wait 1500");
        // Staying on Auditing after the submit lets the agree button be found by its resource
        // text.
        assertTrue(host.current() instanceof Auditing);
        host.perform("tap \"" + host.current().getString(com.shop.app.merchants.R.string.app_string_260) + "\"");   // agree to refund
        // Tapping yes confirms the agreement in the dialog.
        host.perform("tap yes");
        host.perform("wait 1500");
        host.perform("tap \"Oolong tea\"");
        host.perform("wait 1500");
        // Tapping lishiLinearLayout opens the history, which must hold both the message and the
        // agreement.
        host.perform("tap lishiLinearLayout");
        host.perform("wait 1500");
        String history = Seller.rows(Seller.view(host, "list_view"));
        assertTrue(history, history.contains("Please send a photo of the box") && history.contains("Seller agreed"));
        // getChildAt(0) is the first drawn history row; its gridview must hold one visible cell,
        // the sent picture.
        GridView sent = Seller.view(Seller.<ListView>view(host, "list_view").getChildAt(0), "gridview");   // the message's picture
        assertTrue(sent.getChildCount() == 1 && sent.getChildAt(0).getGlobalVisibleRect(new Rect()));

        host.perform("back");
        // Two backs leave the history and the detail, so the filter is on screen again.
        host.perform("back");
        host.perform("tap \"Filter\"");   // an order number no refund has: the no-data view, no list drawn beside it
        host.perform("type dingdanEditText NO0");
        host.perform("tap okButton");
        host.perform("wait 1500");
        // A number with no refund must show the "no" view and hide the list held since the first
        // filter.
        assertTrue(Seller.view(host, "no").isShown() && !list.isShown());
    }

    @Test
    public void shippedReturnGetsAddressAndRefusal() throws Exception {
        Seller.signUp(host);
        Seller.openStore(host, "Blue Kettle Teas");
        String order = Seller.buy(host, Seller.addGoods(host, "Oolong tea", "20.00"), 1);
        // Type "2" is a return and refund, which gives the detail its ship-first and
        // return-address actions.
        Seller.askRefund(host, order, "Changed my mind", "2");
        host.perform("open com.shop.app.merchants.merchants.ui.Retreat");
        host.perform("wait 1500");
        host.perform("tap quanbu");
        host.perform("wait 1500");
        host.perform("tap \"Oolong tea\"");
        host.perform("wait 1500");
        host.perform("tap \"" + host.current().getString(com.shop.app.merchants.R.string.app_string_261) + "\"");   // ship first
        // Tapping submit comes before the carrier and the number are filled in.
        host.perform("tap submit");
        host.perform("tap yunfei");
        host.perform("tap \"SF Express\"");
        host.perform("type kuaidihaoEditText SF100200300");
        host.perform("tap approve");
        host.perform("wait 1500");
        // After approve, the detail must be current again before the return address is set.
        assertTrue(host.current() instanceof Auditing);

        host.perform("tap \"" + host.current().getString(com.shop.app.merchants.R.string.app_string_262) + "\"");   // return address
        host.perform("type nameEditText Li Lei");
        host.perform("tap tijiaoButton");   // no phone nor address: not sent
        host.perform("type phoneEditText 13800000002");
        host.perform("type dizhiEditText 8 Tea Street, Hangzhou");
        host.perform("tap tijiaoButton");
        host.perform("wait 1500");
        // With name, phone and address all given, the submit goes through and the detail stays
        // current.
        assertTrue(host.current() instanceof Auditing);

        host.perform("tap \"" + host.current().getString(com.shop.app.merchants.R.string.app_string_264) + "\"");   // refuse
        host.perform("wait 1000");
        assertEquals("Explain the refusal (required)", String.valueOf(((TextView) host.view("shuomingEditText")).getHint()));   // refusing needs it
        host.perform("type shuomingEditText The seal is broken");
        host.perform("tap tijiaoButton");   // no reason chosen: not sent
        host.perform("tap yuanyinTextView");
        // The reason is chosen from a list opened by tapping yuanyinTextView.
        host.perform("tap \"Past the return period\"");
        host.perform("tap tijiaoButton");
        host.perform("wait 1500");
        assertTrue(host.current() instanceof Auditing);
        host.perform("tap lishiLinearLayout");
        host.perform("wait 1500");
        String history = Seller.rows(Seller.view(host, "list_view"));
        // The history joins the chosen reason and the written note with a space after "Seller
        // refused: ".
        assertTrue(history, history.contains("8 Tea Street, Hangzhou") && history.contains("Seller refused: Past the return period The seal is broken"));
    }
}
