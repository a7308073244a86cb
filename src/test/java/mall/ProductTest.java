package mall;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.shop.app.mall.CommodityDetails;
import com.shop.app.mall.StoreDetails;
import com.shop.app.my.Collection;
import com.shop.app.my.history.History;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import host.AppHost;

/** A product's page (H6) with its store (S3); the product kept as a favourite (F1) and in the browsing history (F4). */
@RunWith(RobolectricTestRunner.class)
@Config(application = host.HostApp.class)
public class ProductTest {

    @Test
    public void productPageLeadsToItsStoreAndIsKeptInFavouritesAndHistory() throws Exception {
        AppHost host = new AppHost();
        Buyer.login(host);
        host.launch(new Intent(RuntimeEnvironment.getApplication(), CommodityDetails.class).putExtra("productId", "101"));
        Buyer.await(host, () -> Buyer.shown(host).contains("Green tea|"));
        String page = Buyer.shown(host);
        assertTrue(page, page.contains("¥12.00|") && page.contains("Tea House|") && page.contains("Size|"));

        host.perform("tap product_collection");
        host.perform("wait 500");
        host.perform("tap jindian");
        assertTrue(host.current().toString(), host.current() instanceof StoreDetails);
        Buyer.await(host, () -> Buyer.shown(host).contains("Notebook|"));
        assertTrue(Buyer.shown(host), Buyer.shown(host).contains("Tea House|"));

        host.launch(new Intent(RuntimeEnvironment.getApplication(), Collection.class).putExtra("type", 0));
        Buyer.await(host, () -> Buyer.shown(host).contains("Green tea|"));
        assertTrue(Buyer.shown(host).contains("Green tea|"));
        host.launch(new Intent(RuntimeEnvironment.getApplication(), History.class));
        Buyer.await(host, () -> Buyer.shown(host).contains("Green tea|"));
        assertTrue(Buyer.shown(host).contains("Green tea|"));
    }

    @After
    public void tearDown() {
        Buyer.signOffChat();
    }
}
