/*
 * Robolectric tests launch the main activity through AppHost and check the mall home tab: its feed
 * list, the category pager inside that list, and the new-goods row on its own. The first two tests
 * poll with Buyer.await while scrolling the "body" RecyclerView, because a row's views exist only
 * once the feed has arrived and the row is near the visible window. Collected texts are compared
 * as strings in which each text is followed by "|", so "Food|Books|" means two whole adjacent
 * texts. The third test builds a NewGoodsViewHolder by hand, binds Gson-parsed products and
 * attaches it to the content view so it lays out.
 */
package mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.shop.app.base.fragment.mall.MallHomeFragment;
import com.shop.app.mall.CommodityDetails;

import common.app.base.fragment.mall.model.ProductEntity;

import app.home.adapter.item.NewGoodsViewHolder;

import app.merchants.adapter.TabPagerAdapter;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import host.AppHost;

/** Tab 0: the mall home loads its feed from the server and shows it; its category pager. */
@RunWith(RobolectricTestRunner.class)
@Config(application = host.HostApp.class)
public class MallHomeTest {

    @Test
    public void homeShowsTheServersMenuNoticeAndNewGoods() throws Exception {
        AppHost host = new AppHost();
        FragmentActivity main = (FragmentActivity) host.launch(new Intent()
                .setClassName(RuntimeEnvironment.getApplication(), "com.app.base.activity.MainActivity"));
        // The home fragment is found by type among the support fragments; if more than one
        // matched, the last one's list would be kept.
        RecyclerView feed = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof MallHomeFragment) feed = f.getView().findViewById(com.shop.app.R.id.body);
        // Copied into a local that is never reassigned, because the lambda below can only capture
        // effectively final variables and feed is assigned inside the loop.
        RecyclerView rows = feed;
        // the new goods row (4th) fills once the feed has come; then the menu and notice rows above it
        Buyer.await(host, () -> {
            // The scroll is repeated on every poll: before the feed arrives the adapter has
            // nothing at position 3, so a single early scroll would be lost.
            rows.scrollToPosition(3);
            return Buyer.texts(rows).contains("Green tea");
        });
        // The goods text is kept before scrolling back up, since moving to position 1 can recycle
        // the goods row out of the list; both texts are then joined so each assertion sees both
        // parts.
        String goods = Buyer.texts(rows);
        rows.scrollToPosition(1);
        // Gives the scroll and the rebinding time to take effect before the texts are read.
        host.settle(200);
        String shown = Buyer.texts(rows) + goods;
        assertTrue(shown, shown.contains("Food|Books|"));        // basic/nav/Lists
        assertTrue(shown, shown.contains("Shop opening|"));      // basic/notice/Lists
        assertTrue(shown, shown.contains("Green tea|") && shown.contains("¥ 12.00|"));   // basic/product/Listss
    }

    @Test
    public void categoryTabShowsItsGoodsAndOpensOne() throws Exception {
        AppHost host = new AppHost();
        FragmentActivity main = (FragmentActivity) host.launch(new Intent()
                .setClassName(RuntimeEnvironment.getApplication(), "com.app.base.activity.MainActivity"));
        // Unlike the first test, the list is looked up from the activity, which returns the first
        // view with this id in the hierarchy.
        RecyclerView rows = main.findViewById(com.shop.app.R.id.body);
        Buyer.await(host, () -> {
            // The condition also needs the tab strip to have a visible rectangle on screen, so the
            // later tap on "Books" reaches a view that is actually showing.
            rows.smoothScrollToPosition(4);
            View tabs = main.findViewById(com.shop.app.R.id.category_tab);
            return tabs != null && Buyer.texts(tabs).contains("Books|") && tabs.getGlobalVisibleRect(new Rect());
        });
        host.perform("tap close_dialog");   // the promotion it opens with
        host.perform("tap \"Books\"");
        host.perform("wait 1500");
        ViewPager pager = main.findViewById(com.shop.app.R.id.viewpage_product_list);
        // Only the current page's fragment view is read, so texts of neighbouring pages that
        // ViewPager keeps alive cannot satisfy or spoil the checks below.
        String page = Buyer.texts(((TabPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView());
        assertTrue(pager.getHeight() > 0);   // the row takes the list's height
        assertTrue(page, page.contains("Notebook|"));
        assertFalse(page, page.contains("Green tea"));   // Food's
        host.perform("tap \"Notebook\"");
        assertTrue(host.current() instanceof CommodityDetails);
        // The tapped product reaches the details screen as the "productId" string extra; "102" is
        // the same product id the order tests buy as the notebook.
        assertEquals("102", host.current().getIntent().getStringExtra("productId"));
    }

    @Test
    public void newGoodsRowShowsTheProductsItIsBound() throws Exception {
        AppHost host = new AppHost();
        FragmentActivity main = (FragmentActivity) host.launch(new Intent()
                .setClassName(RuntimeEnvironment.getApplication(), "com.app.base.activity.MainActivity"));
        FrameLayout parent = new FrameLayout(main);
        NewGoodsViewHolder row = NewGoodsViewHolder.create(main, parent, 5);
        // The JSON uses the entity's wire names; the expected "¥ 12.00" shows the holder joining
        // symbol_price and sell_price with a space.
        List<ProductEntity> goods = new Gson().fromJson("[{\"product_name\":\"Green tea\",\"symbol_price\":\"¥\",\"sell_price\":\"12.00\"}]",
                new TypeToken<List<ProductEntity>>() {}.getType());
        row.bind(main, goods);
        // The row goes into its FrameLayout before that is attached to the content view, so it is
        // measured and laid out with the rest of the window.
        parent.addView(row.itemView);
        ((ViewGroup) main.findViewById(android.R.id.content)).addView(parent);
        host.settle(200);
        String shown = Buyer.texts(row.itemView);
        assertTrue(shown, shown.contains("Green tea|") && shown.contains("¥ 12.00|"));
    }
}
