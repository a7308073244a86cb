package mall;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.shop.app.mall.Search;
import com.shop.app.mall.ShopList;
import com.shop.app.mall.StoreDetails;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import host.AppHost;

/** Search (H3) for stores (S1) where the device is (the location stand-in's fix), and a found store's home (S3). */
@RunWith(RobolectricTestRunner.class)
@Config(application = host.HostApp.class)
public class StoreSearchTest {

    @Test
    public void storesFoundByNameNearTheFixOpenTheirHome() throws Exception {
        AppHost host = new AppHost();
        host.launch(new Intent(RuntimeEnvironment.getApplication(), Search.class));
        host.perform("tap seact_type");
        host.perform("tap gouwuche");                 // the popup's "stores" entry
        host.perform("type seach_edit tea");
        host.perform("tap search");
        assertTrue(host.current() instanceof ShopList);
        Buyer.await(host, () -> Buyer.shown(host).contains("Tea House|"));
        String found = Buyer.shown(host);
        assertTrue(found, found.contains("北京市|") && !found.contains("Corner Grocery|"));

        host.perform("tap go_shop");                  // the store row's "visit" button
        assertTrue(host.current() instanceof StoreDetails);
        Buyer.await(host, () -> Buyer.shown(host).contains("Notebook|"));
        assertTrue(Buyer.shown(host).contains("Green tea|"));
    }

    @After
    public void tearDown() {
        Buyer.signOffChat();
    }
}
