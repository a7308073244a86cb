package start;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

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

/** A session from the start: sign up, stay on the main screen while chat signs in, then log out from settings. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class SessionTest {

    @Test
    public void signUpStaysSignedInWithChatThenLogsOut() throws Exception {
        AppHost host = new AppHost();
        host.launch(new Intent().setClassName(RuntimeEnvironment.getApplication(), AppHost.LAUNCHER));
        for (String line : new String[]{"tap agree", "wait 4000",
                "open common.app.base.activity.ContentActivity --es CLASS com.app.lg4e.ui.fragment.register.RegisterFragment",
                "type register_phone 13900000031", "type reset_pwd secret1", "type reset_pwd2 secret1",
                "tap register_agree", "tap register_next", "wait 12000"}) {
            host.perform(line);
        }
        assertTrue(host.current() instanceof MainActivity);
        assertTrue("signed in to chat", XmppClient.getInstance().isConnected());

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
