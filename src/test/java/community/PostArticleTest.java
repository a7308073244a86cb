/*
 * Drives the article list screen through AppHost action lines, and each test checks one path of
 * posting an article. The first test posts an article with an uploaded cover, then edits it and
 * deletes it. The second stops the backend during the cover upload and checks that the waiting
 * dialog closes. The third checks that the camera route hands out a content uri. Each test signs
 * up through Member first, and tearDown signs out. pickCover is shared by the first two tests.
 * field reads private state of the current activity by reflection, so coverUrl and cameraUri can
 * be checked directly.
 */
package community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;

import common.app.R;
import host.AppHost;
import host.Stands;
import stubs.backend.Backend;

/** My articles: a new article with an uploaded cover is listed, edited and deleted. */
@RunWith(RobolectricTestRunner.class)
@Config(application = host.HostApp.class)
public class PostArticleTest {

    /** Picks a photo in the phone's gallery; the phone's crop screen hands it back unchanged. */
    static void pickCover(AppHost host) throws Exception {
        // Granting WRITE_EXTERNAL_STORAGE before the tap means the app already holds it when it
        // checks.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With no folder word, put copies the picture into Pictures/Camera on the phone's storage,
        // where pick can look it up by its file name.
        host.perform("put src/main/res/mipmap/wallet_find_good.png");
        host.perform("tap article_logo");
        host.perform("tap btn2");                              // the album
        // pick throws unless the album tap opened an ACTION_PICK or ACTION_GET_CONTENT picker for
        // a result.
        host.perform("pick wallet_find_good.png");
        // The settle gives the crop and the upload time to finish before the caller reads
        // coverUrl.
        host.perform("wait 2000");
    }

    @Test
    public void postedArticleIsListedEditedAndDeleted() throws Exception {
        AppHost host = Member.signUp();
        host.perform("open common.app.article.postarticle.PostArticleListActivity");
        host.perform("tap post_article");
        host.perform("type article_title Spring walk");
        host.perform("tap tv_action");                         // no cover yet
        // With only a title, saving is refused, and the toast must match the app's
        // please_add_a_cover string.
        assertEquals(host.current().getString(R.string.please_add_a_cover), ShadowToast.getTextOfLatestToast());

        pickCover(host);
        // coverUrl must already hold the uploaded cover's URL, since the next lines open it.
        String cover = (String) field(host.current(), "coverUrl");
        try (InputStream in = new URL(cover).openStream()) {   // the stored file, served back at its URL
            assertTrue(in.readAllBytes().length > 0);
        }
        host.perform("tap article_content");
        host.perform("show");                                  // the editor is @10, its hint on it
        host.perform("type @10 We walked by the river.");
        // A quoted tap finds the view whose text is OK, waiting up to five seconds for it to show.
        host.perform("tap \"OK\"");
        host.perform("tap tv_action");
        host.perform("wait 2000");

        ListView list = (ListView) host.view("content_view");
        // The list may fill after the wait, so the row count is polled rather than asserted at
        // once.
        Member.await(host, () -> list.getChildCount() == 1);
        assertEquals(1, Member.texts(list.getChildAt(0), "Spring walk").size());

        host.perform("tap change_article");
        host.perform("wait 1000");
        // The edit screen must come back holding the same cover URL as the post.
        assertEquals(cover, field(host.current(), "coverUrl"));
        host.perform("type article_title Autumn walk");
        host.perform("tap tv_action");
        host.perform("wait 2000");
        Member.await(host, () -> Member.texts(list.getChildAt(0), "Autumn walk").size() == 1);
        // A single adapter item shows the edit replaced the article instead of adding a second
        // one.
        assertEquals(1, list.getAdapter().getCount());
        String text = ((TextView) list.getChildAt(0).findViewById(R.id.article_content)).getText().toString();
        String changed = ((TextView) list.getChildAt(0).findViewById(R.id.edit_time)).getText().toString();
        assertTrue(text, text.contains("river"));              // its body's text, and the day of its change
        // The edit time must end with a colon, a space and a date of four, two and two digits
        // joined by hyphens.
        assertTrue(changed, changed.matches(".*: \\d{4}-\\d\\d-\\d\\d"));

        host.perform("tap del_article");
        Member.confirm(host);
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void aFailedCoverUploadClosesTheHoldOn() throws Exception {
        AppHost host = Member.signUp();
        host.perform("open common.app.article.postarticle.PostArticleListActivity");
        host.perform("tap post_article");
        // The backend stops only after the post screen is open, so just the upload inside
        // pickCover meets the dead network.
        Backend.stop();                                        // the network is gone
        try {
            pickCover(host);
            assertEquals("文件上传失败", ShadowToast.getTextOfLatestToast());
            // getLatestDialog still returns a dismissed dialog, so isShowing being false means the
            // dialog was closed.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());   // the "hold on" is gone
        } finally {
            // In finally, so the backend comes back for later tests even when an assertion fails.
            Backend.start(Stands.backendPort());
        }
    }

    @Test
    public void aCoverTakenWithTheCameraIsAskedOfTheCameraApp() throws Exception {
        AppHost host = Member.signUp();
        host.perform("open common.app.article.postarticle.PostArticleListActivity");
        host.perform("tap post_article");
        // These permissions are granted up front, so tapping the camera entry needs no permission
        // prompt.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        host.perform("tap article_logo");
        host.perform("tap btn1");                              // the camera
        assertEquals("the camera app is handed a content uri to write", "content", ((Uri) field(host.current(), "cameraUri")).getScheme());
    }

    /**
     * getDeclaredField sees only fields declared on the object's own class, not inherited ones. An
     * unknown name throws NoSuchFieldException and fails the test.
     */
    static Object field(Object o, String name) throws Exception {
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /**
     * Runs after every test, pass or fail.
     */
    @After
    public void tearDown() {
        Member.signOut();
    }
}
