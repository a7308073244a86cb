/*
 * Robolectric tests of a seller's own catalogue: each signs up, opens a store, opens a catalogue
 * screen by class name through AppHost's open command, enters data and then counts the rows of the
 * screen's ListView adapter. Entries that are refused must not reach the list, so each count is
 * one less than the number of tries whenever one try is left empty.
 */
package merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import host.AppHost;

/** The store's own catalogue: its categories and spec templates. */
@RunWith(RobolectricTestRunner.class)
@Config(application = host.HostApp.class)
public class CatalogueTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets a fresh AppHost.
     */
    final AppHost host = new AppHost();

    @Test
    public void categoriesAddedAreListed() throws Exception {
        Seller.signUp(host);
        Seller.openStore(host, "Blue Kettle Teas");
        host.perform("open com.shop.app.merchants.merchants.ui.Classification");
        host.perform("wait 1500");
        for (String name : new String[]{"", "Teas", "Cakes"}) {   // an empty name is refused
            host.perform("tap add");
            // With an empty name the command is "type input_text " followed by nothing, which
            // leaves the field blank.
            host.perform("type input_text " + name);
            host.perform("tap yes");
            host.perform("wait 1500");
        }
        ListView list = Seller.view(host, "list_view");
        // Three names were tried and the empty one refused, so 3 − 1 = 2 rows.
        assertEquals(2, list.getAdapter().getCount());
        String shown = Seller.rows(list);
        assertTrue(shown, shown.contains("Teas|") && shown.contains("Cakes|"));
    }

    @Test
    public void specTemplateSavedIsListed() throws Exception {
        Seller.signUp(host);
        Seller.openStore(host, "Blue Kettle Teas");
        host.perform("open com.shop.app.merchants.merchants.ui.CommoditySpecification");
        host.perform("wait 1000");
        // The button label is read from the merchants string resource, so the tap matches whatever
        // text that resource holds.
        host.perform("tap \"" + host.current().getString(com.shop.app.merchants.R.string.skill_add_btn) + "\"");
        host.perform("tap zengjiaButton");
        host.perform("tap \"Submit\"");   // the name and values are still empty: not saved
        String[] typed = {"Colour", "Red", "Blue"};
        ListView rows = Seller.view(host, "listview");
        for (int i = 0; i < typed.length; i++)
            ((EditText) rows.getChildAt(i).findViewById(rows.getResources().getIdentifier("valueEditText", "id", rows.getContext().getPackageName()))).setText(typed[i]);
        host.perform("tap \"Submit\"");
        host.perform("wait 1500");
        ListView list = Seller.view(host, "listview");
        // Submit was tapped twice but the first try was refused, so exactly one template is
        // listed.
        assertEquals(1, list.getAdapter().getCount());
        String shown = Seller.rows(list);
        assertTrue(shown, shown.contains("Colour"));
    }
}
