package merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.widget.ListView;

import com.baidu.mapapi.map.BaiduMap;
import com.shop.app.offlineshop.buinessdetail.ZenmeLixDetails;
import com.shop.app.offlineshop.businesslist.ZenmeLixList;
import com.shop.app.offlineshop.markmap.MarkMapActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.List;

import host.AppHost;

/** Local shops (X1–X4): the home lists the shops and industries; an industry lists its own shops and marks them on
 *  the map; a shop opened from the home shows its page with its goods. */
@RunWith(RobolectricTestRunner.class)
@Config(application = host.HostApp.class)
public class LocalShopTest {
    final AppHost host = new AppHost();

    @Test
    public void shopsByIndustryOnTheMapAndTheirPage() throws Exception {
        Seller.signUp(host);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        host.perform("open com.shop.app.offlineshop.business.BusinessActivity");
        host.perform("wait 2000");
        String home = Seller.rows(Seller.<ListView>view(host, "content_view"));
        assertTrue(home, home.contains("Tea House") && home.contains("Corner Grocery") && home.contains("Retail|"));
        host.perform("tap \"Retail\"");
        host.perform("wait 2000");
        assertTrue(host.current() instanceof ZenmeLixList);
        String retail = Seller.rows(Seller.<ListView>view(host, "list_view"));
        assertTrue(retail, retail.contains("Corner Grocery") && !retail.contains("Tea House"));
        host.perform("tap business_map");
        host.perform("wait 2000");
        Field markers = BaiduMap.class.getDeclaredField("markers");
        markers.setAccessible(true);
        assertEquals(1, ((List<?>) markers.get(((MarkMapActivity) host.current()).baiduMap)).size());
        host.perform("back");
        host.perform("back");
        host.perform("scroll content_view");
        host.perform("tap \"Tea House\"");
        host.perform("wait 2000");
        ZenmeLixDetails page = (ZenmeLixDetails) host.current();
        assertEquals("Tea House", page.name.getText().toString());
        assertEquals(2, page.productAdapter.getCount());
        assertEquals("Green tea", page.productAdapter.products.get(0).getProduct_name());
    }
}
