package merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import android.widget.TextView;

import com.shop.app.merchants.merchants.ui.ApplicationStoreActivity;
import com.shop.app.merchants.merchants.ui.home.BusinessActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import host.AppHost;

/** The merchant centre (M1, M2): a new user has no store and is led to the application; an opened store shows its dashboard. */
@RunWith(RobolectricTestRunner.class)
@Config(application = host.HostApp.class)
public class StoreTest {
    final AppHost host = new AppHost();

    @Test
    public void applicationLeadsToTheDashboard() throws Exception {
        Seller.signUp(host);
        host.perform("open com.shop.app.merchants.merchants.ui.home.BusinessActivity");
        host.perform("wait 1500");
        BusinessActivity centre = (BusinessActivity) host.current();
        assertEquals(-1, centre.approveStatus);
        host.perform("tap approve");
        assertTrue(host.current() instanceof ApplicationStoreActivity);
        host.perform("wait 1000");
        host.perform("tap approve");   // nothing filled in: the form says what is missing and sends nothing
        host.perform("back");
        host.perform("back");
        Seller.openStore(host, "Blue Kettle Teas");
        host.perform("open com.shop.app.merchants.merchants.ui.home.BusinessActivity");
        host.perform("wait 2000");
        assertEquals(1, ((BusinessActivity) host.current()).approveStatus);
        assertEquals("Blue Kettle Teas", Seller.<TextView>view(host, "nameTextView").getText().toString());
        assertEquals("0", Seller.<TextView>view(host, "dingdanTextView").getText().toString());
        assertEquals(10, Seller.<GridView>view(host, "content_view").getAdapter().getCount());
    }
}
