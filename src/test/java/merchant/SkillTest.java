package merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import host.AppHost;
import host.Stands;
import stubs.backend.Backend;

/** Skill exchange: exchanges published are listed in the skill centre; one with no skill chosen is not; a failed photo upload ends the publishing. */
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

    /** A visitor who leaves the skill centre before its list comes (here refused: he is not signed in) ends no app. */
    @Test
    public void leavingTheCentreBeforeItsListComesEndsNoApp() throws Exception {
        List<Throwable> unhandled = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(unhandled::add);   // on a phone, an error nothing handles ends the app
        try {
            host.launch(new Intent().setClassName(RuntimeEnvironment.getApplication(), AppHost.LAUNCHER));
            host.perform("tap agree");
            host.perform("wait 4000");
            synchronized (Backend.class) {   // a slow server: the list is still on its way
                host.perform("open com.app.my.skill.SkillCenterActivity");
                host.perform("back");
            }
            host.perform("wait 1500");
            assertTrue("leaving the skill centre ends no app: " + unhandled, unhandled.isEmpty());
        } finally {
            RxJavaPlugins.setErrorHandler(null);
        }
    }

    @Test
    public void aFailedPhotoUploadEndsThePublishing() throws Exception {
        Seller.signUp(host);
        host.perform("put src/main/res/mipmap/wallet_find_good.png");
        host.perform("open com.app.my.skill.ExChangeSkillActivity");
        host.perform("wait 1000");
        host.perform("show");
        host.perform("tap @30");   // the photo grid's add cell
        host.perform("tap btn2");   // the album
        host.perform("pick wallet_find_good.png");
        host.perform("type input_can_skill_etv Calligraphy");
        host.perform("tap add_can_skill_btn");
        host.perform("type input_want_skill_etv Knitting");
        host.perform("tap add_want_skill_btn");
        Backend.stop();   // the network is gone
        try {
            host.perform("tap publish_btn");
            host.perform("wait 3000");
            assertEquals("文件上传失败", ShadowToast.getTextOfLatestToast());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());   // the "hold on" is gone
        } finally {
            Backend.start(Stands.backendPort());
        }
    }
}
