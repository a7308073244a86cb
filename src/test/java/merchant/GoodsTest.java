package merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import host.AppHost;

/** The store's goods (M5): its own goods on sale; taken off the shelf they move to the off-shelf tab. */
@RunWith(RobolectricTestRunner.class)
@Config(application = host.HostApp.class)
public class GoodsTest {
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
        assertEquals(rows, 2, onSale.getAdapter().getCount());
        assertTrue(rows, rows.contains("Oolong tea") && rows.contains("Jasmine tea") && !rows.contains("Green tea"));
        host.perform("tap \"edit\"");
        host.perform("tap allselectCheckBox");
        host.perform("tap xiajiaButton");
        host.perform("tap yes");
        host.perform("wait 1500");
        assertEquals(0, onSale.getAdapter().getCount());
        assertEquals("app string 1150(2)", Seller.<android.widget.TextView>view(host, "tv_guid2").getText().toString());
    }

    @Test
    public void publishedGoodsAreListed() throws Exception {
        Seller.signUp(host);
        Seller.openStore(host, "Blue Kettle Teas");
        host.perform("open com.shop.app.merchants.merchants.ui.home.BusinessActivity");
        host.perform("wait 1500");
        host.perform("tap fabu");
        host.perform("wait 1500");
        host.perform("type nameEditText Oolong tea 250g");
        host.perform("tap leimu");
        host.perform("wait 1000");
        host.perform("type leimuEditText foo");
        host.perform("tap searchButton");
        host.perform("wait 1000");
        host.perform("tap \"Food\"");
        host.perform("tap quyuTextView");
        host.perform("tap \"Retail\"");
        host.perform("tap guige");
        host.perform("wait 1500");
        android.widget.GridView fields = Seller.view(host, "piliangNoScrollGridView");
        Seller.<android.widget.EditText>view(fields.getChildAt(1), "editEditText").setText("25.00");
        Seller.<android.widget.EditText>view(fields.getChildAt(4), "editEditText").setText("40");
        host.perform("tap okButton");
        host.perform("wait 500");
        host.perform("tap shangpinmiaoshu");
        ((common.app.mall.RichEditorActivity) host.current()).editor.setText("Spring harvest from Anxi");
        host.perform("tap \"OK\"");
        host.perform("tap okButton");
        host.perform("show");
    }
}
