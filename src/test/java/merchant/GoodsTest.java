/*
 * Robolectric tests of a seller's goods screens in CommodityManagementActivity, whose tabs hold
 * on-sale, pending and off-shelf lists in separate fragments. Goods come from three sources: the
 * Seller helpers, a direct ApiClient post, or the publish form with its category search, sales
 * area, spec grid, rich-text description and picture. Several tests call another test first as
 * set-up and go on in the same AppHost, so they depend on that test's state. Some steps cross to
 * the buyer screens to check that saved prices, stock and points reach Search and
 * CommodityDetails.
 */
package merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.shop.app.merchants.merchants.beans.CommodityManagementFragmentDataBean;
import com.shop.app.merchants.merchants.ui.Classification;
import com.shop.app.merchants.merchants.ui.CommodityManagementActivity;
import com.shop.app.merchants.merchants.ui.Specifications;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import common.app.base.view.SlideSwitchButton;
import common.app.mall.RichEditorActivity;
import app.merchants.api.ApiUrls;
import app.recharge.net.ApiClient;
import host.AppHost;
import mall.Buyer;

/** The store's goods: its own goods on sale; taken off the shelf they move to the off-shelf tab; goods published
 *  with a picture of the phone, a category, a sales area, a spec and a description are listed on sale. */
@RunWith(RobolectricTestRunner.class)
@Config(application = host.HostApp.class)
public class GoodsTest {
    /**
     * A fresh AppHost per test; tests that call another test share it with that call.
     */
    final AppHost host = new AppHost();

    @Test
    public void goodsTakenOffTheShelfMove() throws Exception {
        Seller.signUp(host);
        Seller.openStore(host, "Blue Kettle Teas");
        Seller.addGoods(host, "Oolong tea", "20.00");
        Seller.addGoods(host, "Jasmine tea", "15.00");
        host.perform("open com.shop.app.merchants.merchants.ui.CommodityManagementActivity");
        host.perform("wait 1500");
        ListView onSale = Seller.view(host, "list_view");
        String rows = Seller.rows(onSale);
        // The store is new, so the list holds only the two goods just added.
        assertEquals(rows, 2, onSale.getAdapter().getCount());
        // Green tea belongs to the seed store, so its absence shows that the list is limited to
        // this store.
        assertTrue(rows, rows.contains("Oolong tea") && rows.contains("Jasmine tea") && !rows.contains("Green tea"));
        host.perform("tap \"Edit\"");
        // In Edit mode allselectCheckBox ticks every row, and xiajiaButton followed by yes takes
        // them all off the shelf.
        host.perform("tap allselectCheckBox");
        host.perform("tap xiajiaButton");
        host.perform("tap yes");
        host.perform("wait 1500");
        // The same ListView is read again; its adapter is now empty.
        assertEquals(0, onSale.getAdapter().getCount());
        // The off-shelf tab's label carries its count, here both goods.
        assertEquals("Off shelf(2)", Seller.<android.widget.TextView>view(host, "tv_guid2").getText().toString());
    }

    @Test
    public void offShelfGoodsMoveToTheCategoryPicked() throws Exception {   // both goods ticked in pick mode (the box ticked on sale before), "Cakes" picked
        // Runs the earlier test first, so both goods start off-shelf and the same host carries on.
        goodsTakenOffTheShelfMove();
        host.perform("tap tv_guid2");
        // fenlei opens the category screen, where Cakes is created before going back.
        host.perform("tap fenlei");
        host.perform("wait 1000");
        host.perform("tap add");
        host.perform("type input_text Cakes");
        host.perform("tap yes");
        host.perform("wait 1000");
        host.perform("back");
        host.perform("tap \"Edit\"");
        host.perform("tap allselectCheckBox");
        host.perform("tap fenleiButton");
        host.perform("wait 1000");
        // The new store has only Cakes, so items index 0 holds its id, read before the tap leaves
        // the screen.
        String cakes = ((Classification) host.current()).items.get(0).getCategory_id();
        host.perform("tap \"Cakes\"");
        host.perform("tap yes");
        host.perform("wait 1500");
        // The off-shelf list lives in thirdFragment, so its view is searched rather than the
        // current screen.
        ListView offSale = Seller.view(((CommodityManagementActivity) host.current()).thirdFragment.getView(), "list_view");
        assertEquals(2, offSale.getAdapter().getCount());
        assertTrue(Seller.rows(offSale).contains("Stock 10"));   // the stock each was saved with
        for (int i = 0; i < 2; i++) {
            // Every off-shelf row must now carry the Cakes id as its category_supply_id.
            assertEquals(cakes, ((CommodityManagementFragmentDataBean) offSale.getAdapter().getItem(i)).getCategory_supply_id());
        }
    }

    @Test
    public void pendingGoodsArePickedOnTheirOwnTab() throws Exception {   // a good awaiting review: its tab's Edit gives its row a tick box; ticked, it is deleted
        Seller.signUp(host);
        Seller.openStore(host, "Blue Kettle Teas");
        ApiClient client = new ApiClient(host.current());   // set-up: goods the platform has yet to review (status 0)
        // buildArgs pairs names and values by position; status 0 makes the goods pending, with one
        // spec priced 30.00 and a stock of 10.
        client.postJson(ApiUrls.BASE_URL + ApiUrls.saveSettingsUrl, client.buildArgs(new String[]{"product_name", "image", "spec_price", "status"},
                new String[]{"Puer tea", "", "[{\"sell_price\":\"30.00\",\"stock\":\"10\"}]", "0"}), false, 1);
        // settle waits for the asynchronous post before the screen is opened, so the list already
        // includes the goods.
        host.settle(1500);
        host.perform("open com.shop.app.merchants.merchants.ui.CommodityManagementActivity");
        host.perform("wait 1500");
        host.perform("tap tv_guid3");
        host.perform("wait 1000");
        // The tv_guid3 tab's list sits in secondFragment.
        ListView pending = Seller.view(((CommodityManagementActivity) host.current()).secondFragment.getView(), "list_view");
        assertTrue(Seller.rows(pending), Seller.rows(pending).contains("Puer tea"));
        host.perform("tap \"Edit\"");
        host.perform("tap selectCheckBox");
        host.perform("tap deleteButton");
        host.perform("tap yes");
        host.perform("wait 1500");
        // The ticked row is deleted, leaving the pending adapter empty.
        assertEquals(0, pending.getAdapter().getCount());
    }

    @Test
    public void seedStoreGoodsAreOnSale() throws Exception {   // the seed store 201's own goods, to its owner
        // signInSeedSeller signs in as the owner of store 201.
        Seller.signInSeedSeller(host);
        host.perform("open com.shop.app.merchants.merchants.ui.CommodityManagementActivity");
        host.perform("wait 1500");
        String rows = Seller.rows(Seller.view(host, "list_view"));
        // Rice 5kg is store 202's, so it must not appear among 201's goods.
        assertTrue(rows, rows.contains("Green tea") && rows.contains("Notebook") && !rows.contains("Rice 5kg"));
    }

    @Test
    public void publishedGoodsAreListed() throws Exception {   // from the dashboard's publish button; buyers find them in stock
        Seller.signUp(host);
        Seller.openStore(host, "Blue Kettle Teas");
        host.perform("open com.shop.app.merchants.merchants.ui.home.BusinessActivity");
        host.perform("wait 1500");
        host.perform("tap fabu");
        host.perform("wait 1500");
        host.perform("type nameEditText Oolong tea 250g");
        host.perform("tap leimu");
        host.perform("wait 1000");
        // Typing foo and searching narrows the category list so that Food can be tapped.
        host.perform("type leimuEditText foo");
        host.perform("tap searchButton");
        host.perform("wait 1000");
        host.perform("tap \"Food\"");
        host.perform("tap quyuTextView");
        host.perform("tap \"Retail\"");
        host.perform("tap guige");
        host.perform("wait 1500");
        GridView fields = Seller.view(host, "piliangNoScrollGridView");   // price and stock of its one spec
        // In the batch grid, child 1 is the price field and child 4 the stock field.
        Seller.<EditText>view(fields.getChildAt(1), "editEditText").setText("25.00");
        Seller.<EditText>view(fields.getChildAt(4), "editEditText").setText("40");
        host.perform("tap okButton");
        host.perform("wait 500");
        host.perform("tap shangpinmiaoshu");
        ((RichEditorActivity) host.current()).editor.setText("Spring harvest from Anxi");
        host.perform("tap \"OK\"");
        host.perform("tap okButton");   // no picture yet: nothing is published
        // put makes the picture file available, and pick chooses it after btn2 of the picture
        // dialog.
        host.perform("put src/main/res/mipmap/wallet_find_good.png");
        host.perform("tap imgRelativeLayout");
        host.perform("wait 500");
        host.perform("tap btn2");
        host.perform("pick wallet_find_good.png");
        host.perform("tap okButton");
        host.perform("wait 2000");
        // The tab label is read from app_string_291, so the tap follows that string resource.
        host.perform("tap \"" + host.current().getString(com.shop.app.merchants.R.string.app_string_291) + "\"");
        host.perform("wait 1500");
        ListView onSale = Seller.view(host, "list_view");
        String rows = Seller.rows(onSale);
        assertEquals(rows, 1, onSale.getAdapter().getCount());
        assertTrue(rows, rows.contains("Oolong tea 250g") && rows.contains("25.00"));
        String picture = ((CommodityManagementFragmentDataBean) onSale.getAdapter().getItem(0)).getImage();
        // The saved image is a URL that the server returned, ending in .jpg.
        assertTrue(picture, picture.startsWith("http://127.0.0.1") && picture.endsWith(".jpg"));
        host.perform("open com.shop.app.mall.Search");   // a buyer finds it with its stock
        host.perform("type seach_edit Oolong");
        host.perform("tap search");
        Buyer.await(host, () -> Buyer.shown(host).contains("Oolong tea 250g"));
        host.perform("tap product_name");
        Buyer.await(host, () -> Buyer.shown(host).contains("¥"));
        String shown = Buyer.shown(host);
        // (?s) lets .* cross newlines; the entries must run in order, for example |3 views|Oolong
        // tea 250g|Stock:40 pcs|, and the view count must be at least 1.
        assertTrue(shown, shown.matches("(?s).*\\|[1-9]\\d* views\\|Oolong tea 250g\\|Stock:40 pcs\\|.*"));   // this opening counted
    }

    @Test
    public void editedGoodsAreSaved() throws Exception {   // a row's Edit opens the goods' form filled, specs too; its change is saved
        // The seed owner's on-sale list is the starting point.
        seedStoreGoodsAreOnSale();
        host.perform("tap bianjiLinearLayout");
        host.perform("wait 1500");
        EditText name = Seller.view(host, "nameEditText");
        // The form opens filled with the goods' saved name.
        assertEquals("Green tea", name.getText().toString());
        host.perform("type nameEditText Green tea 100g");
        host.perform("tap okButton");
        host.perform("wait 2000");
        String rows = Seller.rows(Seller.view(host, "list_view"));
        // Only the name changed; the price of 12.00 and the stock of 100 keep their seed values.
        assertTrue(rows, rows.contains("Green tea 100g") && rows.contains("12.00") && rows.contains("Stock 100"));
    }

    @Test
    public void editedOffShelfGoodsAreListedAsSaved() throws Exception {   // from the off-shelf tab: its list shows the change saved
        // The full publish flow runs first as set-up, leaving one on-sale item whose name is
        // reused below.
        publishedGoodsAreListed();
        host.perform("open com.shop.app.merchants.merchants.ui.CommodityManagementActivity");
        host.perform("wait 1500");
        host.perform("tap \"Edit\"");
        host.perform("tap allselectCheckBox");
        host.perform("tap xiajiaButton");
        host.perform("tap yes");
        host.perform("wait 1500");
        host.perform("tap tv_guid2");
        host.perform("wait 1000");
        host.perform("tap bianjiLinearLayout");
        host.perform("wait 1500");
        String name = Seller.<EditText>view(host, "nameEditText").getText().toString();
        // Appending " 2024" makes the saved name distinct from the old one, so its presence in the
        // list shows the save.
        host.perform("type nameEditText " + name + " 2024");
        host.perform("tap okButton");
        host.perform("wait 2000");
        // The edited goods stay off-shelf, so the change is looked for in thirdFragment's list.
        String rows = Seller.rows(Seller.view(((CommodityManagementActivity) host.current()).thirdFragment.getView(), "list_view"));
        assertTrue(rows, rows.contains(name + " 2024"));
    }

    @Test
    public void seedGoodsKeepTheirSizes() throws Exception {   // Green tea's Price and specs has its two sizes, priced; saved, both stay
        seedStoreGoodsAreOnSale();
        // The second round reopens what the first round saved, so both sizes must survive one
        // save.
        for (int round = 0; round < 2; round++) {
            host.perform("tap bianjiLinearLayout");
            host.perform("wait 1500");
            host.perform("tap guige");
            host.perform("wait 1500");
            // have_format must be open for the goods' two sizes to show.
            assertTrue(Seller.<SlideSwitchButton>view(host, "have_format").isOpen());
            String sizes = Seller.texts(Seller.view(host, "listviews"));
            // [^g]* stops at the next "g", so each price must follow its own size, for example 100
            // g|…|12.00| before 250 g|…|25.00|.
            assertTrue(sizes, sizes.matches("100 g\\|[^g]*12\\.00\\|.*250 g\\|[^g]*25\\.00\\|.*"));
            host.perform("tap okButton");
            host.perform("wait 1000");
            host.perform("tap okButton");
            host.perform("wait 2000");
        }
    }

    @Test
    public void aRefusedSingleSpecKeepsTheSizesForTheBatchFill() throws Exception {   // switched off, OK with no price is refused; back on, the batch price fills both sizes
        seedStoreGoodsAreOnSale();
        host.perform("tap bianjiLinearLayout");
        host.perform("wait 1500");
        host.perform("tap guige");
        host.perform("wait 1500");
        // Switching have_format off leaves no price, so OK is refused and Specifications stays
        // current.
        host.perform("tap have_format");
        host.perform("tap okButton");
        assertTrue(host.current() instanceof Specifications);
        host.perform("tap have_format");
        Seller.<EditText>view(Seller.<GridView>view(host, "piliangNoScrollGridView").getChildAt(1), "editEditText").setText("30.00");
        // With have_format back on, piliangButton copies the batch price of 30.00 into both sizes.
        host.perform("tap piliangButton");
        host.perform("wait 500");
        String sizes = Seller.texts(Seller.view(host, "listviews"));
        assertTrue(sizes, sizes.matches("100 g\\|[^g]*30\\.00\\|.*250 g\\|[^g]*30\\.00\\|.*"));
    }

    @Test
    public void buyersGetTheSizesSaved() throws Exception {   // 250 g saved at 28.00, market price left blank; a search for "tea" lists Green tea, its 250 g reads 28.00
        seedStoreGoodsAreOnSale();
        host.perform("tap bianjiLinearLayout");
        host.perform("wait 1500");
        host.perform("tap guige");
        host.perform("wait 1500");
        // Child 1 of listviews is the 250 g row; child 1 of its grid is that row's price.
        GridView big = Seller.view(Seller.<ListView>view(host, "listviews").getChildAt(1), "gridview");
        Seller.<EditText>view(big.getChildAt(1), "editEditText").setText("28.00");
        // The first OK closes the spec page and the second saves the goods form.
        host.perform("tap okButton");
        host.perform("wait 1000");
        host.perform("tap okButton");
        host.perform("wait 2000");
        host.perform("open com.shop.app.mall.Search");
        host.perform("type seach_edit tea");
        host.perform("tap search");
        Buyer.await(host, () -> Buyer.shown(host).contains("Green tea"));
        host.perform("tap product_name");   // the first goods found: Green tea (its name as an earlier test left it)
        // Both the spec button and the price are awaited before the size is picked.
        Buyer.await(host, () -> host.view("xuanzeguige").isShown() && Buyer.shown(host).contains("¥"));
        host.perform("tap xuanzeguige");
        host.perform("tap \"250 g\"");
        host.perform("wait 1000");
        assertEquals("¥28.00", ((android.widget.TextView) host.view("product_price")).getText().toString());
    }

    @Test
    public void buyersPayThePointsPriceSaved() throws Exception {   // the spec page's points price, saved and shown again, is the "Buy with points" price and the order's cost
        publishedGoodsAreListed();
        host.perform("open com.shop.app.merchants.merchants.ui.CommodityManagementActivity");
        // The first round saves 12; the null round reopens the spec page and checks that 12 was
        // kept.
        for (String points : new String[]{"12", null}) {   // saved, then shown on reopening
            host.perform("wait 1500");
            host.perform("tap bianjiLinearLayout");
            host.perform("wait 1500");
            host.perform("tap guige");
            host.perform("wait 1500");
            // Child 6 of the batch grid is the points field.
            EditText field = Seller.view(Seller.<GridView>view(host, "piliangNoScrollGridView").getChildAt(6), "editEditText");
            if (points == null) assertEquals("12", field.getText().toString());
            else field.setText(points);
            host.perform("tap okButton");
            host.perform("wait 500");
            host.perform("tap okButton");
        }
        host.perform("wait 1500");
        // The product id of the first on-sale row is passed to CommodityDetails as a String extra
        // through --es.
        String id = ((CommodityManagementFragmentDataBean) Seller.<ListView>view(host, "list_view").getAdapter().getItem(0)).getProduct_id();
        Buyer.address(host);
        host.perform("open com.shop.app.mall.CommodityDetails --es productId " + id);
        Buyer.await(host, () -> host.view("business_detail_buy").isShown() && Buyer.shown(host).contains("¥"));
        host.perform("tap business_detail_buy");
        assertEquals("12 积分", ((android.widget.TextView) host.view("product_price")).getText().toString());
        host.perform("tap goumai");
        Buyer.await(host, () -> Buyer.shown(host).contains("Li Lei|"));
        host.perform("tap go");
        Buyer.await(host, () -> Buyer.shown(host).contains("Points|"));
        // The order's cost equals the saved points price of 12, shown as 12.00.
        assertTrue(Buyer.shown(host), Buyer.shown(host).contains("Pay 12.00|"));
    }
}
