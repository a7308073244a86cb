package community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import common.app.base.activity.ContentActivity;
import common.app.im.pojo.Share2Con;
import host.AppHost;
import messager.app.im.ui.fragment.conversion.forward.ForwardFragment;

/** Sharing an article (J24): QQ refuses; a chat friend gets the article's card. */
@RunWith(RobolectricTestRunner.class)
@Config(application = host.HostApp.class)
public class ShareTest {

    @Test
    public void articleIsSharedToAChatFriendAndQqRefuses() throws Exception {
        AppHost host = ArticleTest.openArticle();
        host.perform("tap share");
        host.perform("wait 1000");
        host.perform("tap share_qq");
        assertEquals("QQ unavailable", ShadowToast.getTextOfLatestToast());

        host.perform("tap share");
        host.perform("wait 1000");
        host.perform("tap share_my_friends");
        host.perform("wait 1000");
        ContentActivity forward = (ContentActivity) host.current();
        assertTrue(forward.currentFragment instanceof ForwardFragment);
        Share2Con card = (Share2Con) forward.getIntent().getSerializableExtra(ContentActivity.DATA);
        assertEquals("Welcome to the group circle", card.mTitle);
    }

    @After
    public void tearDown() {
        Member.signOut();
    }
}
