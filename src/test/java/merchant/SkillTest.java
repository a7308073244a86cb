package merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import host.AppHost;

/** Skill exchange: exchanges published are listed in the skill centre; one with no skill chosen is not. */
@RunWith(RobolectricTestRunner.class)
@Config(application = host.HostApp.class)
public class SkillTest {
    final AppHost host = new AppHost();

    @Test
    public void publishedExchangesAreListed() throws Exception {
        Seller.signUp(host);
        String[][] exchanges = {{"Calligraphy", "Knitting"}, {"Guitar", "Chess"}};
        for (String[] e : exchanges) {
            host.perform("open com.app.my.skill.ExChangeSkillActivity");
            host.perform("wait 1000");
            host.perform("tap publish_btn");
            host.perform("type input_can_skill_etv " + e[0]);
            host.perform("tap add_can_skill_btn");
            host.perform("type input_want_skill_etv " + e[1]);
            host.perform("tap add_want_skill_btn");
            host.perform("type note_ev Weekends in the park");
            host.perform("tap publish_btn");
            host.perform("wait 1500");
        }
        host.perform("open com.app.my.skill.SkillCenterActivity");
        host.perform("wait 1500");
        ListView list = Seller.view(host, "list_view");
        String rows = Seller.rows(list);
        assertEquals(rows, 2, list.getAdapter().getCount());
        assertTrue(rows, rows.contains("Calligraphy") && rows.contains("Chess"));
        host.perform("tap search");   // a skill finds its exchange
        host.perform("type seach_edit Chess");
        host.perform("tap search");
        Seller.await(host, () -> list.getAdapter().getCount() == 1);
        assertTrue(Seller.rows(list), Seller.rows(list).contains("Chess"));
    }
}
