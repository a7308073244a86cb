package mall;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.shop.app.base.fragment.mall.MallHomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import host.AppHost;

/** Tab 0: the mall home loads its feed from the server and shows it (job H1 / J04). */
@RunWith(RobolectricTestRunner.class)
@Config(application = host.HostApp.class)
public class MallHomeTest {

    @Test
    public void homeShowsTheServersMenuNoticeAndNewGoods() throws Exception {
        AppHost host = new AppHost();
        FragmentActivity main = (FragmentActivity) host.launch(new Intent()
                .setClassName(RuntimeEnvironment.getApplication(), "com.app.base.activity.MainActivity"));
        RecyclerView feed = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof MallHomeFragment) feed = f.getView().findViewById(com.shop.app.R.id.body);
        RecyclerView rows = feed;
        // the new goods row (4th) fills once the feed has come; then the menu and notice rows above it
        Buyer.await(host, () -> {
            rows.scrollToPosition(3);
            return Buyer.texts(rows).contains("Green tea");
        });
        String goods = Buyer.texts(rows);
        rows.scrollToPosition(1);
        host.settle(200);
        String shown = Buyer.texts(rows) + goods;
        assertTrue(shown, shown.contains("Food|Books|"));        // basic/nav/Lists
        assertTrue(shown, shown.contains("Shop opening|"));      // basic/notice/Lists
        assertTrue(shown, shown.contains("Green tea|") && shown.contains("¥ 12.00|"));   // basic/product/Listss
    }
}
