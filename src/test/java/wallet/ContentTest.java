/*
 * Exercises three member screens opened by class name: posting in MyDynamic, adding skills in
 * MySkillActivity, and checking a coupon code for a paid order. The post and skill tests use a
 * member from Member.register. The coupon test instead builds a seller, a store, a product and a
 * bought order through Seller, then types the order number after an NO prefix. Results are found
 * by walking the view tree with shows, and the chat singleton is cleared after every test.
 */
package wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.app.my.checkquanma.QuanMaInfoActivity;
import com.app.my.dynamic.MyDynamic;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import common.app.my.beans.FriendCircleBean;
import host.AppHost;
import merchant.Seller;

/** My posts, my skills and checking a coupon code, on screens only the unused NewMeFragment leads to. */
@RunWith(RobolectricTestRunner.class)
@Config(application = host.HostApp.class)
public class ContentTest {

    @After
    public void tearDown() {
        // Runs after each test, pass or fail, so the next one starts with no chat client left
        // over.
        Member.forget();
    }

    @Test
    public void aPublishedPostIsInMyPosts() throws Exception {
        AppHost host = Member.register("13915100301");
        host.perform("open com.app.my.dynamic.MyDynamic");
        host.perform("wait 2000");
        // The post is written after tapping Publish and fabiao; the second Publish sends it.
        host.perform("tap \"Publish\"");
        host.perform("tap fabiao");
        host.perform("wait 1500");
        host.perform("type content Hello post one");
        host.perform("tap \"Publish\"");
        host.perform("wait 2500");
        host.perform("open com.app.my.dynamic.MyDynamic");
        host.perform("wait 2000");
        // Scrolling makes the list build its rows, so the post's views exist to be searched.
        host.perform("scroll list_view");
        assertTrue(shows(host.root(), "Hello post one"));
        FriendCircleBean post = ((MyDynamic) host.current()).circles.get(0);   // its time as date and time
        // w_time holds seconds, so it is multiplied by 1000 for Date (1700000000 becomes
        // 1700000000000 ms), then formatted in the default time zone as yyyy-MM-dd HH:mm:ss.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Long.parseLong(post.getW_time()) * 1000L));
        assertTrue(time, shows(host.root(), time));
    }

    @Test
    public void aSavedSkillIsListed() throws Exception {
        AppHost host = Member.register("13915100302");
        host.perform("open com.app.my.skill.MySkillActivity");
        host.perform("wait 2000");
        host.perform("tap add_skill_btn");
        // Tapping add with an empty field shows the skill_input_hint toast.
        assertEquals(host.current().getString(com.cytetro.app.R.string.skill_input_hint), ShadowToast.getTextOfLatestToast());
        host.perform("type input_skill_etv Running");
        host.perform("tap add_skill_btn");
        host.perform("tap \"Save\"");
        host.perform("wait 1500");
        host.perform("open com.app.my.skill.MySkillActivity");
        host.perform("wait 2000");
        assertTrue(shows(host.root(), "Running"));
        // Photography is expected too, though this test never types it.
        assertTrue(shows(host.root(), "Photography"));
    }

    @Test
    public void aTicketOfAPaidOrderIsCheckedAndUsed() throws Exception {
        AppHost host = new AppHost();
        Seller.signUp(host);
        Seller.openStore(host, "Green Leaf");
        // buy returns the order number for one unit of the new 8.00 product; the ticket code is
        // that number after NO.
        String order = Seller.buy(host, Seller.addGoods(host, "Jasmine tea", "8.00"), 1);
        host.perform("open com.app.my.checkquanma.CheckQuanMaActivity");
        // An empty code gives the quanma_input_hint toast.
        host.perform("tap check_btn");
        assertEquals(host.current().getString(com.cytetro.app.R.string.quanma_input_hint), ShadowToast.getTextOfLatestToast());
        host.perform("type input_edit NO" + order);
        host.perform("tap check_btn");
        host.perform("wait 2000");
        assertTrue(host.current() instanceof QuanMaInfoActivity);
        assertEquals("Jasmine tea", Member.text(host, "product_name"));
        // The bought order is not yet shipped, so the ticket shows Awaiting shipment.
        assertEquals("Awaiting shipment", Member.text(host, "order_status"));
        host.perform("tap confirm_btn");
        // confirm_btn asks for confirmation; yes uses the ticket, and the success toast follows.
        host.perform("tap yes");
        host.perform("wait 2000");
        assertEquals(host.current().getString(com.cytetro.app.R.string.quanm_operate_success), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Depth-first search that is true if v, or any view below it, is a TextView whose whole text
     * equals text, so a partial match such as "Hello post" for "Hello post one" fails. Visibility
     * is never checked, so hidden views count.
     */
    static boolean shows(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++)
                if (shows(((android.view.ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }
}
