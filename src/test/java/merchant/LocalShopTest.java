package merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.shop.app.offlineshop.buinessdetail.ZenmeLixDetails;
import com.shop.app.offlineshop.buinessdetail.evaluate.EvaluateActivity;
import com.shop.app.offlineshop.businesslist.ZenmeLixList;
import com.shop.app.offlineshop.markmap.MarkMapActivity;

import common.app.mall.PaymentOptions;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

import host.AppHost;
import mall.Buyer;

/** Local shops: the home lists the shops and industries; an industry lists its own shops and marks them
 *  on the map, names its sub-industries and narrows its shops to a distance or a sub-industry; a shop opened from
 *  the home shows its page with its goods, which go into its takeout cart and are
 *  ordered from there: the order goes to the payment screen, and the ordered goods leave the cart. All the shop's
 *  reviews list what its buyers wrote. */
@RunWith(RobolectricTestRunner.class)
@Config(application = host.HostApp.class)
public class LocalShopTest {
    final AppHost host = new AppHost();

    @After
    public void stayHome() {
        LocationClient.setTestLocation(null);
    }

    @Test
    public void shopsByIndustryOnTheMapTheirPageAndCart() throws Exception {
        BDLocation away = LocationClient.configured();   // 0.75 km from Corner Grocery, 1.6 km from Tea House
        away.setLatitude(39.9200);
        away.setLongitude(116.4100);
        LocationClient.setTestLocation(away);
        Seller.signUp(host);
        host.perform("open com.shop.app.offlineshop.business.BusinessActivity");
        ListView shops = Seller.view(host, "content_view");
        Seller.await(host, () -> Seller.rows(shops).contains("Retail|"));   // the industries, above the shops
        assertTrue(Seller.rows(shops), Seller.rows(shops).contains("Welcome|") && Seller.rows(shops).contains("Stores near you|"));   // the ad cells' labels
        host.perform("wait 1500");   // the first list, asked before a location is saved, is answered
        assertFalse(ShadowToast.showedToast(host.current().getString(com.shop.app.merchants.R.string.common_3_7_string_9)));
        host.perform("tap \"Retail\"");
        assertTrue(host.current() instanceof ZenmeLixList);
        ListView retailShops = Seller.view(host, "list_view");
        Seller.await(host, () -> Seller.rows(retailShops).contains("Corner Grocery"));
        String retail = Seller.rows(retailShops);
        assertTrue(retail, retail.contains("Corner Grocery") && !retail.contains("Tea House"));
        for (String tab : new String[]{"list_textpop", "list_textpop1", "list_textpop2"}) assertTrue(tab, Seller.<android.widget.TextView>view(host, tab).getText().length() > 0);   // the filter tabs have words
        host.perform("tap business_map");
        host.perform("wait 2000");
        Field markers = BaiduMap.class.getDeclaredField("markers");
        markers.setAccessible(true);
        assertEquals(1, ((List<?>) markers.get(((MarkMapActivity) host.current()).baiduMap)).size());
        host.perform("back");
        host.perform("back");
        host.perform("tap \"Food\"");
        ListView food = Seller.view(host, "list_view");
        Seller.await(host, () -> Seller.rows(food).contains("Tea House"));
        String menu = Seller.texts(Seller.view(host, "business_menu"));
        assertTrue(menu, menu.contains("Tea|") && menu.contains("Bakery|"));   // the industry's sub-industries
        host.perform("tap list_textpop1_lin");
        host.perform("tap \"1 km\"");   // the user stands 1.6 km from Tea House
        host.perform("wait 1500");
        assertTrue(Seller.rows(food), !Seller.rows(food).contains("Tea House"));
        host.perform("tap list_textpop1_lin");
        host.perform("tap \"3 km\"");
        Seller.await(host, () -> Seller.rows(food).contains("Tea House"));
        assertTrue(Seller.rows(food), Seller.rows(food).contains("Tea House"));
        host.perform("tap list_textpop_lin");
        host.perform("tap \"Bakery\"");   // a row of the industry popup
        host.perform("wait 1500");
        assertTrue(Seller.rows(food), !Seller.rows(food).contains("Tea House"));
        host.perform("back");
        host.perform("scroll content_view");
        String home = Seller.rows(shops);
        assertTrue(home, home.contains("Tea House") && home.contains("Corner Grocery"));
        host.perform("tap \"Tea House\"");
        host.perform("wait 2000");
        ZenmeLixDetails page = (ZenmeLixDetails) host.current();
        assertEquals("Tea House", page.name.getText().toString());
        assertEquals(2, page.productAdapter.getCount());
        host.perform("tap \"Green tea\"");
        host.perform("tap \"Green tea\"");
        host.perform("tap \"Notebook\"");
        host.perform("tap \"购物车\"");
        host.perform("wait 1000");
        ListView cart = Seller.view(host, "listview");
        assertEquals(2, cart.getAdapter().getCount());
        assertTrue(Buyer.shown(host), Buyer.shown(host).contains(host.current().getString(com.shop.app.merchants.R.string.goods_menu_cart) + "|"));   // the cart's title
        host.perform("tap settlement");   // nothing chosen: nothing is ordered
        host.perform("tap all");
        assertEquals("29.50", Seller.<android.widget.TextView>view(host, "allmoney").getText().toString());
        host.perform("tap settlement");
        host.perform("wait 2000");
        assertTrue(host.current() instanceof PaymentOptions);
        assertEquals("29.50", Seller.<android.widget.TextView>view(host, "rule_num").getText().toString());
        host.perform("back");
        host.perform("tap yes");   // left unpaid: the order waits among the orders
        assertTrue(host.current() instanceof com.shop.app.my.Orders);
        Seller.await(host, () -> Buyer.shown(host).contains("Total ¥29.50"));
        assertTrue(Buyer.shown(host), Buyer.shown(host).contains("3 items|"));   // the order's items counted
        host.perform("back");
        host.perform("tap \"购物车\"");
        host.perform("wait 1000");
        assertEquals(0, Seller.<ListView>view(host, "listview").getAdapter().getCount());
    }

    @Test
    public void aFixThatNamesNoCityStillListsTheShops() throws Exception {   // a network-only fix comes without a city
        BDLocation fix = LocationClient.configured();
        fix.setCity(null);
        LocationClient.setTestLocation(fix);
        Seller.signUp(host);
        host.perform("open com.shop.app.offlineshop.business.BusinessActivity");
        host.perform("wait 1500");
        ListView shops = Seller.view(host, "content_view");
        Seller.await(host, () -> Seller.rows(shops).contains("Retail|"));
        assertTrue(host.current() instanceof com.shop.app.offlineshop.business.BusinessActivity);
    }

    @Test
    public void allOfAShopsReviewsListWhatItsBuyersWrote() throws Exception {
        Seller.signUp(host);
        Seller.review(host, Seller.buy(host, "1011", 1), "1011", "Brews a clear green cup");   // Tea House's Green tea
        host.perform("open com.shop.app.offlineshop.business.BusinessActivity");
        host.perform("wait 2000");
        host.perform("scroll content_view");
        host.perform("tap \"Tea House\"");
        host.perform("wait 2000");
        host.perform("scroll scrollview");   // the page down to its reviews
        host.perform("tap \"查看全部评价\"");
        Seller.await(host, () -> Buyer.shown(host).contains("Brews a clear green cup|"));   // the loading closed over the list
        assertTrue(Buyer.shown(host), host.current() instanceof EvaluateActivity && Buyer.shown(host).contains("Brews a clear green cup|"));
        assertTrue(Buyer.shown(host), Buyer.shown(host).contains(host.current().getString(com.shop.app.merchants.R.string.shop_reviews_title) + "|"));   // the page's title
    }
}
