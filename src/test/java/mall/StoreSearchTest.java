/*
 * Robolectric tests that drive the buyer side of the mall through AppHost's text commands, such as
 * tap, type, wait and back, after launching activities by intent. Screen text is read with
 * Buyer.shown and polled with Buyer.await, because lists fill after the screen opens. Each test
 * builds its own AppHost. Two tests first launch the launcher and tap agree, then wait, so that
 * later screens can read what the start-up stores. Most checks end a name with "|", so a name
 * matches only where it closes an entry in the shown text.
 */
package mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.shop.app.R;
import com.shop.app.mall.ChooseCityActivity;
import com.shop.app.mall.CommodityDetails;
import com.shop.app.mall.CommodityList;
import com.shop.app.mall.Search;
import com.shop.app.mall.ShopList;
import com.shop.app.mall.StoreDetails;
import com.shop.app.mall.allcategory.AllCategoriesActivity;
import com.shop.app.my.Collection;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import host.AppHost;

/**
 * Search for stores where the device is (the location stand-in's fix), another city, a found store's
 * home with its pick-up vouchers, its categories, and the store among my favourite stores.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = host.HostApp.class)
public class StoreSearchTest {

    @Test
    public void storesFoundByNameNearTheFixOpenTheirHome() throws Exception {
        AppHost host = new AppHost();
        host.launch(new Intent(RuntimeEnvironment.getApplication(), Search.class));
        // seact_type opens the popup that switches the search between goods and stores; picking
        // the stores entry makes the search button lead to ShopList.
        host.perform("tap seact_type");
        host.perform("tap \"Shops\"");                   // the popup's "stores" entry
        host.perform("type seach_edit tea");
        host.perform("tap search");
        // The activity switch happens at once, so it is checked before waiting; the rows arrive
        // later.
        assertTrue(host.current() instanceof ShopList);
        // The first row is awaited before anything is read, so the checks below never run against
        // an empty list.
        Buyer.await(host, () -> Buyer.shown(host).contains("Tea House|"));
        String found = Buyer.shown(host);
        // The rows must carry the city of the device's fix, leave out the store whose name does
        // not match "tea", and show no literal "null" text; found is the failure message, so a
        // failing run prints the rows.
        assertTrue(found, found.contains("北京市|") && !found.contains("Corner Grocery|") && !found.contains("null"));

        host.perform("tap go_shop");                  // the store row's "visit" button
        assertTrue(host.current() instanceof StoreDetails);
        // The store's goods load after StoreDetails opens, so one cell is awaited before the other
        // is checked.
        Buyer.await(host, () -> Buyer.shown(host).contains("Notebook|"));
        assertTrue(Buyer.shown(host).contains("Green tea|"));
        host.perform("tap \"Notebook\"");             // a goods cell of the store opens the goods
        assertTrue(host.current() instanceof CommodityDetails);
        // This back returns to StoreDetails; the next one returns to ShopList, where city_user is.
        host.perform("back");

        host.perform("back");
        host.perform("tap city_user");
        assertTrue(host.current() instanceof ChooseCityActivity);
        // The city list also fills asynchronously, so Shanghai is awaited before it is tapped.
        Buyer.await(host, () -> Buyer.shown(host).contains("Shanghai|"));
        host.perform("tap \"Shanghai\"");
        assertTrue(host.current() instanceof ShopList);
        // Picking a city returns to ShopList and writes the city name into the city_user header,
        // which is read straight from the view.
        assertEquals("Shanghai", ((TextView) host.current().findViewById(R.id.city_user)).getText().toString());
    }

    @Test
    public void anAreaPickedListsItsStoresAlone() throws Exception {   // Beijing City's Dongcheng: Tea House is there, Corner Grocery is not
        AppHost host = new AppHost();
        // The launcher activity is named by the AppHost.LAUNCHER string rather than by a class.
        host.launch(new Intent().setClassName(RuntimeEnvironment.getApplication(), AppHost.LAUNCHER));
        host.perform("tap agree");                   // the start keeps the area tree the city and area lists read
        host.perform("wait 4000");
        host.launch(new Intent(RuntimeEnvironment.getApplication(), ShopList.class));
        // The unfiltered list is awaited first, so the area filter visibly removes Corner Grocery
        // rather than the list simply not having loaded.
        Buyer.await(host, () -> Buyer.shown(host).contains("Corner Grocery|"));
        host.perform("tap city_user");
        // "B" is an index entry of the city list; tapping it brings Beijing City into reach.
        host.perform("tap \"B\"");
        host.perform("tap \"Beijing City\"");
        host.perform("wait 1000");
        host.perform("tap textpop1_lin");             // the Area tab: the city's districts
        host.perform("tap \"Dongcheng\"");
        host.perform("wait 1500");
        String found = Buyer.shown(host);
        assertTrue(found, found.contains("Tea House|") && !found.contains("Corner Grocery|"));
    }

    @Test
    public void storeCategoriesLeadToItsGoodsAndAFavouredStoreIsListed() throws Exception {
        AppHost host = new AppHost();   // a guest sees the store's categories too
        // The store id travels as a String extra named shopId; 201 is the store that lists
        // Notebook and Green tea.
        host.launch(new Intent(RuntimeEnvironment.getApplication(), StoreDetails.class).putExtra("shopId", "201"));
        Buyer.await(host, () -> Buyer.shown(host).contains("Notebook|"));
        host.perform("tap store_all_class");
        assertTrue(host.current() instanceof AllCategoriesActivity);
        Buyer.await(host, () -> Buyer.shown(host).contains("Teas|"));
        host.perform("tap \"Teas\"");
        assertTrue(host.current() instanceof CommodityList);
        Buyer.await(host, () -> Buyer.shown(host).contains("Green tea|"));
        // The category's goods list holds only goods in Teas, so the store's Notebook must be
        // absent.
        assertFalse(Buyer.shown(host).contains("Notebook|"));

        host.perform("back");
        host.perform("back");
        // The two backs leave the guest screens; the store page is then opened again as a
        // signed-in buyer, whose favourites can be stored.
        Buyer.login(host);
        host.launch(new Intent(RuntimeEnvironment.getApplication(), StoreDetails.class).putExtra("shopId", "201"));
        Buyer.await(host, () -> Buyer.shown(host).contains("Notebook|"));
        host.perform("tap collection_lin");
        // The Collection screen is opened with type 1, the list that should now hold the favoured
        // store.
        host.launch(new Intent(RuntimeEnvironment.getApplication(), Collection.class).putExtra("type", 1));
        Buyer.await(host, () -> Buyer.shown(host).contains("Tea House|"));
        host.perform("tap \"Tea House\"");
        assertTrue(host.current() instanceof StoreDetails);
    }

    @Test
    public void aStoreWithPickUpVouchersShowsThemAndItsBuyers() throws Exception {
        AppHost host = new AppHost();
        host.launch(new Intent().setClassName(RuntimeEnvironment.getApplication(), AppHost.LAUNCHER));
        host.perform("tap agree");                   // the start keeps the server's config: vouchers on
        host.perform("wait 4000");
        host.launch(new Intent(RuntimeEnvironment.getApplication(), StoreDetails.class).putExtra("shopId", "201"));
        // The voucher line is awaited first; income and buyer names come in the same load, so they
        // are checked straight after.
        Buyer.await(host, () -> Buyer.shown(host).contains("Vouchers left: 36 of 50|"));
        String shown = Buyer.shown(host);
        assertTrue(shown, shown.contains("Income: 1280.00|") && shown.contains("Li Lei|") && shown.contains("Han Mei|"));

        host.launch(new Intent(RuntimeEnvironment.getApplication(), StoreDetails.class).putExtra("shopId", "202"));
        Buyer.await(host, () -> Buyer.shown(host).contains("Rice 5kg|"));
        assertTrue(host.current() instanceof StoreDetails);   // no vouchers there: the page stays, without them
        // Store 202 has no vouchers: its page still opens, but dzth_layout is not shown.
        assertFalse(host.view("dzth_layout").isShown());
    }

    @After
    public void tearDown() {
        // JUnit runs this after every test, even one whose assertion failed, so the sign-off is
        // never skipped.
        Buyer.signOffChat();
    }
}
