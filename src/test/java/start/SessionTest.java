package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.app.base.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import host.AppHost;
import host.HostApp;
import xmpp.client.XmppClient;

/**
 * A session from the start: sign up, stay on the main screen while chat signs in (the QR card shows the new
 * account's name), then log out from settings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class SessionTest {

    @Test
    public void signUpStaysSignedInWithChatThenLogsOut() throws Exception {
        AppHost host = new AppHost();
        host.launch(new Intent().setClassName(RuntimeEnvironment.getApplication(), AppHost.LAUNCHER));
        host.perform("tap agree");
        for (int i = 0; i < 50 && !(host.current() instanceof MainActivity); i++) host.perform("wait 200");
        for (String line : new String[]{
                "open common.app.base.activity.ContentActivity --es CLASS com.app.lg4e.ui.fragment.register.RegisterFragment",
                "type register_phone 13900000031", "type reset_pwd secret1", "type reset_pwd2 secret1",
                "tap register_agree", "tap register_next", "wait 12000"}) {
            host.perform(line);
        }
        assertTrue(host.current() instanceof MainActivity);
        assertTrue("signed in to chat", XmppClient.getInstance().isConnected());
        host.perform("open com.app.my.MyQR");
        assertEquals("the QR card's name", "13900000031", ((TextView) host.view("name")).getText().toString());
        host.perform("back");

        host.perform("tap close_dialog");   // the promotion the main screen opens with
        host.perform("tap \"Mine\"");
        host.perform("tap setting_entry");
        host.perform("tap app_logout");
        host.perform("wait 1000");
        assertTrue("the login screen", host.view("goto_regist").isShown());
    }

    @After
    public void tearDown() {
        // the app's chat singleton outlives this test's Application
        XmppClient.instance = null;
        XmppClient.currentJid = "";
    }
}
