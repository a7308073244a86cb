/*
 * Robolectric tests of freight templates: each signs up, opens a store and opens LogisticsCost by
 * class name. A template is saved only once its first row's four fields are filled; it is then
 * named in a dialog and listed. A second test adds a region row, picks its region and checks that
 * the typed fees survive on the saved rows.
 */
package merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import host.AppHost;

/** Freight templates: the config's first type, a template saved with its first row, listed by name. */
@RunWith(RobolectricTestRunner.class)
@Config(application = host.HostApp.class)
public class FreightTest {
    /**
     * A fresh AppHost per test, since JUnit makes a new instance for each method.
     */
    final AppHost host = new AppHost();

    @Test
    public void templatesSavedAreListed() throws Exception {
        Seller.signUp(host);
        Seller.openStore(host, "Blue Kettle Teas");
        host.perform("open com.shop.app.merchants.merchants.ui.logisticscost.LogisticsCost");
        host.perform("wait 1500");
        // Each round adds, fills and names one template, so two rounds should leave two rows.
        for (String name : new String[]{"Standard", "Heavy"}) {
            host.perform("tap add");
            host.perform("wait 1500");
            host.perform("tap preservationButton");   // the first row's counts are still empty: not saved
            host.perform("type firstEditText 1");
            host.perform("type shouzhongEditText 6");
            host.perform("type lastEditText 1");
            host.perform("type cizhongEditText 2");
            // The second save, now with all four fields filled, goes through and brings up the
            // naming dialog.
            host.perform("tap preservationButton");
                host.perform("type input_text " + name);
            host.perform("tap yes");
            host.perform("wait 1500");
        }
        ListView list = Seller.view(host, "list_view");
        assertEquals(2, list.getAdapter().getCount());
        String shown = Seller.rows(list);
        // Both names must appear, along with the type label By piece, which the templates take
        // from the config's first type.
        assertTrue(shown, shown.contains("Standard") && shown.contains("Heavy") && shown.contains("By piece"));
    }

    @Test
    public void addedRowTakesTheRegionChosen() throws Exception {   // "Add a region": its row's region is chosen; the typed fees stay
        Seller.signUp(host);
        Seller.openStore(host, "Blue Kettle Teas");
        host.perform("open com.shop.app.merchants.merchants.ui.logisticscost.LogisticsCost");
        host.perform("wait 1500");
        host.perform("tap add");
        host.perform("wait 1500");
        host.perform("type firstEditText 1");
        host.perform("type shouzhongEditText 6");
        host.perform("type lastEditText 1");
        host.perform("type cizhongEditText 2");
        host.perform("tap addLinearLayout");
        host.perform("wait 500");
        // Several rows carry diquTextView; the #2 suffix tells AppHost which of them to tap.
        host.perform("tap diquTextView#2");
        host.perform("wait 1500");
        host.perform("tap \"Beijing\"");
        host.perform("tap \"Dongcheng\"");
        host.perform("tap preservationButton");
        host.perform("wait 500");
        String shown = Seller.rows(Seller.view(host, "listview"));
        // The region row shows Beijing with its Delete entry, and the fees typed before the row
        // was added remain: first fee 6, fee for more 2.
        assertTrue(shown, shown.contains("Beijing|Delete|") && shown.contains("First fee|6|") && shown.contains("Fee for more|2|"));
    }
}
