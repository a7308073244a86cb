/*
 * Opens an article through ArticleTest and goes through the share menu four times. Each time, the
 * menu is reopened with a tap and a second's wait. The QQ entry must only toast. The QR code
 * dialog's image must decode to the article's link. The Moments entry must save a poster whose QR
 * code decodes to that same link, so the third step reuses the link read in the second. The
 * friends entry must open the forward fragment carrying the article's card.
 */
package community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import app.qrcode.QrCodeHelper;
import common.app.base.activity.ContentActivity;
import common.app.im.pojo.Share2Con;
import host.AppHost;
import messager.app.im.ui.fragment.conversion.forward.ForwardFragment;

/** Sharing an article: QQ isn't installed; the link shows as a QR code and on a poster; a chat friend gets the article's card. */
@RunWith(RobolectricTestRunner.class)
@Config(application = host.HostApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)                             // the poster is drawn
public class ShareTest {

    @Test
    public void articleIsSharedAsAQrCodeAPosterOrToAChatFriendAndQqRefuses() throws Exception {
        AppHost host = ArticleTest.openArticle();
        host.perform("tap share");
        host.perform("wait 1000");
        host.perform("tap share_qq");
        assertEquals("请先安装QQ", ShadowToast.getTextOfLatestToast());

        host.perform("tap share");
        host.perform("wait 1000");
        host.perform("tap qrcode");
        // The QR dialog is found by position: it is the first child of the top window's content
        // frame.
        ViewGroup dialog = (ViewGroup) ((ViewGroup) host.root().findViewById(android.R.id.content)).getChildAt(0);
        ImageView qr = (ImageView) dialog.getChildAt(1);     // under its close button
        String link = QrCodeHelper.decodeBitmap(((BitmapDrawable) qr.getDrawable()).getBitmap());
        assertTrue(link, link.endsWith("/home/article/info/id/501"));
        host.perform("back");

        host.perform("tap share");                                  // Moments without WeChat: the poster
        host.perform("wait 1000");
        host.perform("tap share_f_circle");
        host.perform("wait 2000");
        // The poster is read from DCIM/Camera under the app's external files dir, and the
        // two-second wait gives it time to be written.
        try (InputStream poster = new FileInputStream(new File(host.current().getExternalFilesDir(null), "DCIM/Camera/shareapp.jpg"))) {
            assertEquals(link, QrCodeHelper.decodeBitmap(BitmapFactory.decodeStream(poster)));
        }

        host.perform("tap share");
        host.perform("wait 1000");
        host.perform("tap share_my_friends");
        host.perform("wait 1000");
        ContentActivity forward = (ContentActivity) host.current();
        assertTrue(forward.currentFragment instanceof ForwardFragment);
        // The card comes as a Serializable extra under ContentActivity.DATA, and its title must be
        // the opened article's.
        Share2Con card = (Share2Con) forward.getIntent().getSerializableExtra(ContentActivity.DATA);
        assertEquals("Welcome to the group circle", card.mTitle);
    }

    @After
    public void tearDown() {
        Member.signOut();
    }
}
