/*
 * Browses goods without signing in, each test opening its own starting screen by intent. A keyword
 * search fills the goods list and the filter drawer's price range narrows it. A row's store link,
 * a brand's goods, a category grid and the category tree each lead to their goods. The last test
 * reads a product's view count from its search row, then opens the page twice and expects two more
 * views. The checks wait on the shown texts, and they match whole texts because of the '|' that
 * ends each one.
 */
package mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.shop.app.mall.BrandActivity;
import com.shop.app.mall.CommodityDetails;
import com.shop.app.mall.Category;
import com.shop.app.mall.CommodityList;
import com.shop.app.mall.GridView_Data;
import com.shop.app.mall.Search;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import host.AppHost;

/** Search goods and narrow the list: a keyword, then a price range in the filter drawer; a brand's goods,
 *  a category's grid, the category tree; a row of each opens its goods. */
@RunWith(RobolectricTestRunner.class)
@Config(application = host.HostApp.class)
public class GoodsSearchTest {

    @Test
    public void keywordAndPriceRangeNarrowTheGoods() throws Exception {
        AppHost host = new AppHost();
        host.launch(new Intent(RuntimeEnvironment.getApplication(), Search.class));
        // "e" occurs in all three product names, so every seed product is listed.
        host.perform("type seach_edit e");
        host.perform("tap search");
        assertTrue(host.current() instanceof CommodityList);
        // One name is awaited and the other two are then asserted, since the list fills in one go.
        Buyer.await(host, () -> Buyer.shown(host).contains("Rice 5kg|"));
        String all = Buyer.shown(host);
        assertTrue(all, all.contains("Green tea|") && all.contains("Notebook|"));

        host.perform("tap \"Filter\"");                  // the filter drawer, by its word
        host.perform("type start_price 10");
        host.perform("type end_price 20");
        // Rice 5kg and Notebook drop out while Green tea stays, so the price range filters in both
        // directions.
        host.perform("tap btnSubmit");
        // This waits on something leaving the screen, as the filtered list replaces the full one.
        Buyer.await(host, () -> !Buyer.shown(host).contains("Rice 5kg|"));
        String some = Buyer.shown(host);
        assertTrue(some, some.contains("Green tea|"));
        assertFalse(some, some.contains("Notebook|") || some.contains("Rice 5kg|"));
        host.perform("tap \"Green tea\"");   // a row opens its goods
        assertTrue(host.current() instanceof CommodityDetails);
    }

    @Test
    public void aGoodsRowVisitsItsStore() throws Exception {   // a row's "Visit the store"
        AppHost host = new AppHost();
        host.launch(new Intent(RuntimeEnvironment.getApplication(), Search.class));
        host.perform("type seach_edit rice");
        host.perform("tap search");
        Buyer.await(host, () -> Buyer.shown(host).contains("Rice 5kg|"));
        // The store link is tapped in the first row shown, the only match for "rice".
        host.perform("tap product_go_shop");
        Buyer.await(host, () -> Buyer.shown(host).contains("Corner Grocery|"));
        assertTrue(Buyer.shown(host), Buyer.shown(host).contains("Corner Grocery|"));
    }

    @Test
    public void aBrandListsItsGoods() throws Exception {
        AppHost host = new AppHost();
        host.launch(new Intent(RuntimeEnvironment.getApplication(), BrandActivity.class));   // nothing in the app opens it
        Buyer.await(host, () -> Buyer.shown(host).contains("House brand|"));
        // "zzz" matches no brand, so the page must show its empty text and not just clear the
        // list.
        host.perform("type seach_text zzz");
        host.perform("tap \"Search\"");                  // the word at the page's foot searches the brands
        Buyer.await(host, () -> !Buyer.shown(host).contains("House brand|"));
        assertFalse(Buyer.shown(host), Buyer.shown(host).contains("House brand|"));
        assertTrue(Buyer.shown(host), Buyer.shown(host).contains("Nothing found|"));   // not a blank page
        host.perform("type seach_text house");
        // This second search goes through seach_img, not the word at the foot of the page.
        host.perform("tap seach_img");
        Buyer.await(host, () -> Buyer.shown(host).contains("House brand|"));
        host.perform("tap \"House brand\"");
        assertTrue(host.current() instanceof CommodityList);
        Buyer.await(host, () -> Buyer.shown(host).contains("Green tea|"));
        assertFalse(Buyer.shown(host), Buyer.shown(host).contains("Notebook|") || Buyer.shown(host).contains("Rice 5kg|"));
        // qiehuan swaps the list for a grid, and a cell in the grid must still open its product.
        host.perform("tap qiehuan");   // as a grid, a cell opens its goods
        host.perform("tap \"Green tea\"");
        assertTrue(host.current() instanceof CommodityDetails);
    }

    @Test
    public void aCategoryGridOpensItsGoods() throws Exception {   // the product grid by type
        AppHost host = new AppHost();
        host.launch(new Intent(RuntimeEnvironment.getApplication(), GridView_Data.class)   // nothing in the app opens it
                .putExtra("type", "category_id:1").putExtra("title", "Food"));
        Buyer.await(host, () -> Buyer.shown(host).contains("Green tea|"));
        host.perform("tap \"Green tea\"");
        assertTrue(host.current() instanceof CommodityDetails);
    }

    @Test
    public void theCategoryTreeLeadsToASubCategorysGoods() throws Exception {
        AppHost host = new AppHost();
        host.launch(new Intent(RuntimeEnvironment.getApplication(), Category.class));   // behind the merchant goods' empty view only
        // Grain shows before anything is tapped, because the tree opens on its first top category.
        Buyer.await(host, () -> Buyer.shown(host).contains("Grain|"));   // the first category's (Food) sub-categories
        assertTrue(Buyer.shown(host), Buyer.shown(host).contains("Tea|"));
        host.perform("tap \"Books\"");   // another top category, from the column beside them
        Buyer.await(host, () -> Buyer.shown(host).contains("Stationery|"));
        host.perform("tap \"Stationery\"");
        assertTrue(host.current() instanceof CommodityList);
        Buyer.await(host, () -> Buyer.shown(host).contains("Notebook|"));
        // The Stationery list must not hold goods from the first category.
        assertFalse(Buyer.shown(host), Buyer.shown(host).contains("Green tea|"));
    }

    @Test
    public void aGoodsPageOpenedTwiceReadsTwoMoreViews() throws Exception {   // each opening counts one view
        AppHost host = new AppHost();
        host.launch(new Intent(RuntimeEnvironment.getApplication(), Search.class));
        host.perform("type seach_edit green");
        host.perform("tap search");
        Buyer.await(host, () -> Buyer.shown(host).contains("Green tea|"));
        // The row's text, for example "7 views", becomes 7, and the page is then awaited at "8
        // views" and at "9 views".
        int before = Integer.parseInt(((TextView) host.view("product_look")).getText().toString().replace(" views", ""));   // the row's
        host.perform("tap \"Green tea\"");
        Buyer.await(host, () -> Buyer.shown(host).contains((before + 1) + " views|"));
        // Back returns to the search list, so the second opening comes from the same row.
        host.perform("back");
        host.perform("tap \"Green tea\"");
        Buyer.await(host, () -> Buyer.shown(host).contains((before + 2) + " views|"));
        // host.view looks in the top window, which is now the product page, so this reads the
        // page's counter and not the row's.
        assertEquals((before + 2) + " views", ((TextView) host.view("product_look")).getText().toString());   // the page's
    }
}
