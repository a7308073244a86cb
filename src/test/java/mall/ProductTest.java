/*
 * Product tests on a fresh AppHost with a signed-in buyer. The long test opens a product's details
 * by id and checks its texts and the HTML handed to its description WebView, then follows the
 * share menu to a QR poster that is saved and forwarded, marks the product a favourite and opens
 * its store. It then checks the favourites and browsing history lists and clears the history in
 * edit mode. The second test checks that the share sheet's circle entry opens the group chats.
 * Native graphics mode lets the saved poster be decoded, and tearDown signs off chat after each
 * test.
 */
package mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.shop.app.mall.CommodityDetails;
import com.shop.app.mall.ProductQRCodeActivity;
import com.shop.app.mall.StoreDetails;
import com.shop.app.my.Collection;
import com.shop.app.my.history.History;

import messager.app.im.ui.fragment.new_chat.GroupChat;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import common.app.base.activity.ContentActivity;
import host.AppHost;
import messager.app.im.ui.fragment.conversion.forward.ForwardFragment;

/** A product's page with its description, shared as a QR poster, with its store; the product kept as a favourite and in the
 *  browsing history under the day it was seen, which is cleared from its edit mode. */
@RunWith(RobolectricTestRunner.class)
@Config(application = host.HostApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)   // the saved poster goes into the gallery, which decodes it
public class ProductTest {

    @Test
    public void productPageLeadsToItsStoreAndIsKeptInFavouritesAndHistory() throws Exception {
        AppHost host = new AppHost();
        Buyer.login(host);
        host.launch(new Intent(RuntimeEnvironment.getApplication(), CommodityDetails.class).putExtra("productId", "101"));
        Buyer.await(host, () -> Buyer.shown(host).contains("Green tea|"));
        String page = Buyer.shown(host);
        assertTrue(page, page.contains("¥12.00|") && page.contains("Tea House|") && page.contains("Size|"));
        WebView description = (WebView) host.view("web");
        // The shadow records the last loadDataWithBaseURL call; it stays null until the
        // description has been loaded into the WebView.
        Buyer.await(host, () -> Shadows.shadowOf(description).getLastLoadDataWithBaseURL() != null);
        assertTrue(Shadows.shadowOf(description).getLastLoadDataWithBaseURL().data.contains("Spring green tea from the hills"));

        host.perform("tap column");                      // the share menu: the product as a QR poster
        host.perform("tap product_qr_code");
        assertTrue(host.current() instanceof ProductQRCodeActivity);
        String poster = Buyer.shown(host);
        assertTrue(poster, poster.contains("Green tea|") && poster.contains("¥12.00|") && poster.contains("Tea House|"));
        ((ViewGroup) host.view("title_bar")).getChildAt(3).performClick();   // the title bar's menu icon
        host.perform("tap save");
        // The save toast names the written file, so a text ending in .jpg shows the poster was
        // stored as an image.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().endsWith(".jpg"));
        host.perform("tap send");                        // forwarded into a chat: the chat picker
        assertTrue(host.current() instanceof ContentActivity && ((ContentActivity) host.current()).currentFragment instanceof ForwardFragment);
        // The three backs leave the chat picker and the poster screens, returning to the product
        // page for the favourite button.
        host.perform("back");
        host.perform("back");
        host.perform("back");

        host.perform("tap product_collection");
        host.perform("wait 500");
        assertEquals("Added to favourites", ShadowToast.getTextOfLatestToast());   // not an empty toast
        host.perform("tap jindian");
        // toString of the current activity is the failure message, naming the screen that opened
        // instead.
        assertTrue(host.current().toString(), host.current() instanceof StoreDetails);
        Buyer.await(host, () -> Buyer.shown(host).contains("Notebook|"));
        assertTrue(Buyer.shown(host), Buyer.shown(host).contains("Tea House|"));

        // Type 0 opens the list that must show the favourite goods heading with the product.
        host.launch(new Intent(RuntimeEnvironment.getApplication(), Collection.class).putExtra("type", 0));
        Buyer.await(host, () -> Buyer.shown(host).contains("Green tea|"));
        assertTrue(Buyer.shown(host), Buyer.shown(host).contains("Green tea|") && Buyer.shown(host).contains("Favourite goods|"));
        host.launch(new Intent(RuntimeEnvironment.getApplication(), History.class));
        Buyer.await(host, () -> Buyer.shown(host).contains("Green tea|"));
        // The date is taken from the test machine's clock and must be a whole text between
        // separators.
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        assertTrue(Buyer.shown(host), Buyer.shown(host).contains("|" + today + "|"));   // under the day it was seen
        host.perform("tap \"Edit\"");                   // the history cleared: all ticked and deleted
        host.perform("tap all");
        host.perform("tap \"Delete\"");
        Buyer.await(host, () -> !Buyer.shown(host).contains("Green tea|"));
        assertFalse(Buyer.shown(host), Buyer.shown(host).contains("Green tea|"));
    }

    @Test
    public void productSharedToMyCircleOpensItsGroupChats() throws Exception {
        AppHost host = new AppHost();
        Buyer.login(host);
        host.launch(new Intent(RuntimeEnvironment.getApplication(), CommodityDetails.class).putExtra("productId", "101"));
        Buyer.await(host, () -> Buyer.shown(host).contains("Green tea|"));
        host.perform("tap product_share");
        // Fixed waits here instead of polling: the share sheet and then the chat screen need time
        // to open.
        host.perform("wait 1000");
        host.perform("tap share_my_circle");             // the share sheet's in-app group circle
        host.perform("wait 500");
        assertTrue(host.current().toString(), host.current() instanceof GroupChat);
    }

    @After
    public void tearDown() {
        Buyer.signOffChat();
    }
}
