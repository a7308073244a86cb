/*
 * Signs up a member, gives the chat ten seconds to connect, then opens NetCheckFragment through
 * ContentActivity's CLASS extra and reads the check's title; confirming returns to MainActivity.
 * tearDown clears the chat client singletons so later tests start without this session.
 */
package community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.app.base.activity.MainActivity;

import host.AppHost;

/** The chat network check: signed in, it reports the chat connection as running. */
@RunWith(RobolectricTestRunner.class)
@Config(application = host.HostApp.class)
public class NetCheckTest {

    @Test
    public void signedInCheckReportsTheChatConnection() throws Exception {
        AppHost host = Member.signUp();
        host.perform("wait 10000");                          // the chat signs in
        host.perform("open common.app.base.activity.ContentActivity --es CLASS app.netcheck.NetCheckFragment");
        // The check needs a few seconds before its title is read.
        host.perform("wait 3000");
        assertEquals("你的聊天运行正常", ((TextView) host.view("title")).getText().toString());
        host.perform("tap \"确定\"");
        assertTrue(host.current() instanceof MainActivity);
    }

    @After
    public void tearDown() {
        Member.signOut();
    }
}
