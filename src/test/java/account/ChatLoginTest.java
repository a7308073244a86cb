package account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.app.pojo.RegisterResultBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.core.util.ApiPrefs;
import host.AppHost;
import host.HostServices;
import messager.app.im.model.sevices.XsyChatService;
import xmpp.client.XmppClient;

/**
 * After sign-up and login, the main screen signs the user in to chat (ImManager with the derived
 * password, through XsyChatService); that chat account is accepted by the chat server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = host.HostApp.class)
public class ChatLoginTest {

    @Test
    public void registeredUserSignsInToChat() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The chat domain comes from the stored config; on a first launch it is loaded only after chat
        // is set up, so this is the state of a later launch.
        ApiPrefs.setAppId("im.example");
        AppHost host = new AppHost();
        host.launch(new Intent().setClassName(app, "com.app.base.activity.WelcomActivity"));
        host.perform("tap agree");
        host.perform("wait 3000");
        host.perform("tap close_dialog");   // the main screen's promotion pop-up

        RegisterResultBean reg = LoginTest.register("13900000021", "secret1");
        LoginTest.logIn(host, "13900000021", "secret1");

        assertNotNull("the main screen started the chat service", HostServices.service(XsyChatService.class));
        for (int i = 0; i < 200 && !XmppClient.getInstance().isConnected(); i++) host.settle(100);

        assertTrue(XmppClient.getInstance().isConnected());
        assertEquals(reg.id + "@im.example", XmppClient.getInstance().getJid());
    }

    @After
    public void tearDown() {
        // the app's chat singleton outlives this test's Application
        XmppClient.instance = null;
        XmppClient.currentJid = "";
    }
}
