package merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import host.AppHost;

/** The store's own catalogue: its categories (M7). */
@RunWith(RobolectricTestRunner.class)
@Config(application = host.HostApp.class)
public class CatalogueTest {
    final AppHost host = new AppHost();

    @Test
    public void categoriesAddedAreListed() throws Exception {
        Seller.signUp(host);
        Seller.openStore(host, "Blue Kettle Teas");
        host.perform("open com.shop.app.merchants.merchants.ui.Classification");
        host.perform("wait 1500");
        for (String name : new String[]{"", "Teas", "Cakes"}) {   // an empty name is refused
            host.perform("tap add");
            host.perform("type input_text " + name);
            host.perform("tap yes");
            host.perform("wait 1500");
        }
        ListView list = Seller.view(host, "list_view");
        assertEquals(2, list.getAdapter().getCount());
        String shown = Seller.rows(list);
        assertTrue(shown, shown.contains("Teas|") && shown.contains("Cakes|"));
    }
}
