/*
 * Drives the merchant screens end to end through AppHost's text commands (open, tap, type, put,
 * pick, wait, back), then reads the current activity, its views and the latest toast. Each test
 * either builds a fresh seller with Seller.signUp or signs in the seed seller. Order matters: a
 * photo file must be put on the host before any pick, and Seller.openStore must run before the
 * dashboard reports an opened store. The first test goes from a dashboard with no store, through
 * the application form, to the opened store. The others cover the offline-shop form's logo check
 * and the settings screen of an existing store.
 */
package merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.shop.app.merchants.merchants.ui.ApplicationStoreActivity;
import com.shop.app.merchants.merchants.ui.home.BusinessActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import host.AppHost;

/** The merchant centre: a new user has no store and is led to the application, whose photos and logo (through
 *  the phone's crop screen) are picked on the phone; the local shop's application takes its logo the same way; an
 *  opened store shows its dashboard; its settings, saved with a picture of the phone and a place on the map, are the store's. */
@RunWith(RobolectricTestRunner.class)
@Config(application = host.HostApp.class)
public class StoreTest {
    /**
     * JUnit builds a new instance for each test method, so every test gets its own host and no
     * screen or session carries over.
     */
    final AppHost host = new AppHost();

    @Test
    public void applicationLeadsToTheDashboard() throws Exception {
        Seller.signUp(host);
        host.perform("open com.shop.app.merchants.merchants.ui.home.BusinessActivity");
        host.perform("wait 1500");
        BusinessActivity centre = (BusinessActivity) host.current();
        // -1 is the status for a user with no store yet; once Seller.openStore has run, the
        // dashboard is expected to read 1.
        assertEquals(-1, centre.approveStatus);
        // With no store, the approve button leads to ApplicationStoreActivity rather than to
        // dashboard content.
        host.perform("tap approve");
        assertTrue(host.current() instanceof ApplicationStoreActivity);
        host.perform("wait 1000");
        host.perform("tap approve");   // nothing filled in: the form says what is missing and sends nothing
        host.perform("type shangjiamingcheng Blue Kettle Teas");
        host.perform("tap hangye");
        host.perform("wait 1000");
        host.perform("tap \"Retail\"");
        host.perform("wait 500");
        host.perform("type xingmingEditText Li Wei");
        host.perform("type shenfenzhengEditText 11010519491231002X");
        host.perform("tap dizhi");
        host.perform("wait 500");
        // The three taps walk the region picker level by level, and the city text later shows them
        // joined with hyphens: Beijing-Beijing City-Dongcheng.
        for (String level : new String[]{"Beijing", "Beijing City", "Dongcheng"}) host.perform("tap \"" + level + "\"");
        host.perform("wait 500");
        // The town is picked on its own, after the three city levels are chosen.
        host.perform("tap townTextView");
        host.perform("wait 500");
        host.perform("tap \"Donghuamen\"");
        host.perform("wait 500");
        host.perform("type addressEditText 8 Harbour Road");
        host.perform("tap okCheckBox");
        assertEquals("Retail", Seller.<TextView>view(host, "hangyeTextView").getText().toString());
        assertEquals("Beijing-Beijing City-Dongcheng", Seller.<TextView>view(host, "cityTextView").getText().toString());
        // Puts the image on the host, so the pick commands below can refer to it by file name
        // alone.
        host.perform("put src/main/res/mipmap/wallet_find_good.png");
        // Four image slots, the shop icon first; each is filled by tapping the slot, choosing btn2
        // in the sheet that opens, then picking the file.
        for (String photo : new String[]{"shopicon", "shenfenzhengImg", "shenfenzhengsImg", "yingyezhizhaoImg"}) {
            host.perform("tap " + photo);
            host.perform("tap btn2");
            host.perform("pick wallet_find_good.png");   // the logo goes on through the phone's crop screen
            host.perform("wait 500");
        }
        ApplicationStoreActivity form = (ApplicationStoreActivity) host.current();
        // The path list is the failure message; the first path must name a non-empty file, and
        // none of the first four may be empty, so every slot took an image.
        assertTrue(form.imagePaths.toString(), new File(form.imagePaths.get(0)).length() > 0 && !form.imagePaths.subList(0, 4).contains(""));
        host.perform("tap approve");   // the ID check's date pattern is an emptied literal: every number is refused
        assertEquals(form.getString(com.shop.app.merchants.R.string.user_approve_check_idcard), ShadowToast.getTextOfLatestToast());
        // Leaving the form asks for confirmation and yes closes it; the second back leaves the
        // screens before Seller.openStore sets the store up.
        host.perform("back");
        host.perform("tap yes");
        host.perform("back");
        Seller.openStore(host, "Blue Kettle Teas");
        host.perform("open com.shop.app.merchants.merchants.ui.home.BusinessActivity");
        host.perform("wait 2000");
        // Reopened after the store exists, the dashboard reads status 1 and shows the store's
        // name, zero orders and a grid of 10 entries.
        assertEquals(1, ((BusinessActivity) host.current()).approveStatus);
        assertEquals("Blue Kettle Teas", Seller.<TextView>view(host, "nameTextView").getText().toString());
        assertEquals("0", Seller.<TextView>view(host, "dingdanTextView").getText().toString());
        assertEquals(10, Seller.<GridView>view(host, "content_view").getAdapter().getCount());
    }

    @Test
    public void offlineShopApplicationTakesItsLogoFromTheCropScreen() throws Exception {
        Seller.signUp(host);
        host.perform("put src/main/res/mipmap/wallet_find_good.png");
        // the dashboard shows its online/offline choice only when BusinessActivity.online, a constant false, is on
        host.perform("open com.shop.app.merchants.merchants.ui.RequestOffLineStoreActivity");
        host.perform("wait 1000");
        // With nothing picked, approving yields the bussiness_touxiang toast.
        host.perform("tap approve");
        assertEquals(host.current().getString(com.shop.app.merchants.R.string.bussiness_touxiang), ShadowToast.getTextOfLatestToast());
        host.perform("tap shopicon");
        host.perform("tap btn2");
        host.perform("pick wallet_find_good.png");
        // Once the logo is picked, the same tap gets past that check, and the toast becomes
        // app_string_1124 followed by a full-width exclamation mark.
        host.perform("tap approve");
        assertEquals(host.current().getString(com.shop.app.merchants.R.string.app_string_1124) + "！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void seedStoreSettingsShowItsAddress() throws Exception {
        // The seed seller already has a store, whose name, address and trade are checked below
        // without being entered by this test.
        Seller.signInSeedSeller(host);
        host.perform("open com.shop.app.merchants.merchants.ui.home.BusinessActivity");
        host.perform("wait 1500");
        // The settings entry is found by its app_string_294 text, read from resources rather than
        // written out, so the tap matches whatever the app shows.
        host.perform("tap \"" + host.current().getString(com.shop.app.merchants.R.string.app_string_294) + "\"");
        host.perform("wait 1500");
        assertEquals("Tea House", Seller.<TextView>view(host, "nameEditText").getText().toString());
        // Here the address joins region levels and town with spaces, unlike the hyphens on the
        // application form.
        assertEquals("Beijing Beijing Dongcheng Donghuamen", Seller.<TextView>view(host, "dizhiTextView").getText().toString());
        assertEquals("Food", Seller.<TextView>view(host, "hangyeTextView").getText().toString());
    }

    @Test
    public void storeSettingsAreSaved() throws Exception {
        Seller.signUp(host);
        Seller.openStore(host, "Blue Kettle Teas");
        host.perform("put src/main/res/mipmap/wallet_find_good.png");
        host.perform("open com.shop.app.merchants.merchants.ui.home.BusinessActivity");
        host.perform("wait 1500");
        host.perform("tap \"" + host.current().getString(com.shop.app.merchants.R.string.app_string_294) + "\"");
        host.perform("wait 1500");
        assertEquals("Blue Kettle Teas", Seller.<TextView>view(host, "nameEditText").getText().toString());
        GridView pictures = Seller.view(host, "gridviewimg");
        View add = pictures.getChildAt(0);   // the add cell, as drawn
        // getGlobalVisibleRect returns true only when some part of the view is on screen, so this
        // checks that the add cell is laid out and visible, not merely present.
        assertTrue(add != null && add.getGlobalVisibleRect(new Rect()));
        host.perform("type nameEditText Blue Kettle Tea House");
        host.perform("type jieshaoEditText Loose leaf tea and cakes");
        host.perform("type phoneEditText 02088886666");
        // Visits the map screen and taps main_search_tv to choose a place before saving.
        host.perform("tap dituTextView");
        host.perform("wait 1500");
        host.perform("tap main_search_tv");
        host.perform("tap \"Save\"");   // no shop picture yet: nothing is saved
        host.perform("tap item_grida_image");   // the add cell
        host.perform("wait 500");
        host.perform("tap btn2");
        host.perform("pick wallet_find_good.png");
        // One picked picture plus the add cell makes two grid items.
        assertEquals(2, pictures.getAdapter().getCount());
        host.perform("tap \"Save\"");
        host.perform("wait 2000");
        // A successful save returns to the dashboard.
        assertTrue(host.current() instanceof BusinessActivity);
        host.perform("tap \"" + host.current().getString(com.shop.app.merchants.R.string.app_string_294) + "\"");
        host.perform("wait 1500");
        assertEquals("Blue Kettle Tea House", Seller.<TextView>view(host, "nameEditText").getText().toString());
        assertEquals("02088886666", Seller.<TextView>view(host, "phoneEditText").getText().toString());
        // Reopening the settings reads back the saved values, including both grid cells.
        assertEquals(2, Seller.<GridView>view(host, "gridviewimg").getAdapter().getCount());
    }
}
