package account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.widget.TextView;

import com.app.my.personal_info.PersonalInfoActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.core.AccountStore;
import app.core.AppState;
import common.app.lg4e.entity.Account;
import host.AppHost;
import io.reactivex.plugins.RxJavaPlugins;
import mall.Buyer;
import xmpp.client.XmppClient;

/** The profile: what is saved - nickname, gender, birthday, region, address, WeChat id - shows when it is opened again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = host.HostApp.class)
public class ProfileTest {

    static String text(AppHost host, String id) {
        return ((TextView) host.view(id)).getText().toString();
    }

    @Test
    public void savedProfileShowsAgain() throws Exception {
        AppHost host = Member.signUp("13900210001");
        host.perform("tap \"Mine\"");
        host.perform("tap tv_nickname");
        host.perform("wait 800");
        String page = Buyer.shown(host);   // the avatar popup's buttons are the popup's alone
        assertTrue(page, !page.contains("btn1|") && !page.contains("btn2|") && !page.contains("btn cancel|"));
        host.perform("tap nicheng");
        host.perform("type msg Alice");
        host.perform("tap yes");
        host.perform("tap sex_layout");
        host.perform("tap \"Female\"");   // the dialog's rows read as words
        host.perform("tap brithday_layout");
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(1990, 4, 12);
        host.perform("tap \"OK\"");
        host.perform("tap address_layout");
        for (String level : new String[]{"Shanghai", "Shanghai City", "Xuhui", "Xujiahui"}) host.perform("tap \"" + level + "\"");
        host.perform("type address 12 Garden Road");
        host.perform("type et_weixin wx_alice");
        host.perform("tap btn_update");
        host.perform("wait 1000");
        assertTrue(Member.toasted("Profile saved"));
        host.perform("back");

        host.perform("tap tv_nickname");
        host.perform("wait 1000");
        assertTrue(host.current() instanceof PersonalInfoActivity);
        assertEquals("Alice", text(host, "nick"));
        assertEquals("Female", text(host, "tv_gander"));
        assertEquals("1990-05-12", text(host, "tv_brithday"));
        assertEquals("Shanghai-Shanghai City-Xuhui-Xujiahui", text(host, "tv_address"));
        assertEquals("12 Garden Road", text(host, "address"));
        assertEquals("wx_alice", text(host, "et_weixin"));
    }

    /** A save for an account that has no nickname ends no app and leaves it stored as the current one. */
    @Test
    public void savingAnAccountWithoutANicknameKeepsItStored() throws Exception {
        List<Throwable> unhandled = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(unhandled::add);   // on a phone, an error nothing handles ends the app
        AppHost host = Member.signUp("13900210002");
        host.perform("tap \"Mine\"");
        host.perform("tap tv_nickname");
        host.perform("wait 800");
        Account account = AppState.getInstance().getAccount();
        account.setNickName(null);   // as a server that keeps no nickname answers
        try {
            host.perform("type et_weixin wx_bob");
            host.perform("tap btn_update");
            host.perform("wait 1000");
            assertTrue(Member.toasted("Profile saved"));
            assertTrue("saving the account ends no app: " + unhandled, unhandled.isEmpty());
            assertNotNull(AccountStore.getInstance().getCurrentAccount());
        } finally {
            account.setNickName("13900210002");   // the database's cached row outlives this test
        }
    }

    @After
    public void tearDown() {
        RxJavaPlugins.setErrorHandler(null);
        XmppClient.instance = null;
        XmppClient.currentJid = "";
    }
}
