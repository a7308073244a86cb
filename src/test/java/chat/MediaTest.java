package chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.net.Uri;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import messager.app.R;
import common.app.lg4e.entity.Account;
import common.app.my.Photo;
import host.AppHost;
import messager.app.im.ui.fragment.conversion.ConversionFragment;

/**
 * Media in a one-to-one chat (im J7, J8): Alice sends a photo picked from the phone's album; Bob, on a phone
 * without her files, opens it from the chat. She sends where she is from the chat's map (common J15); Bob opens
 * it and asks to be guided there, with no map app on his phone (common J16).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = host.HostApp.class)
public class MediaTest {

    /** The place the location stand-in reports by default (setting stubs.location). */
    static final String PLACE = "北京市东城区东长安街";

    @Test
    public void photoIsSentAndOpened() throws Exception {
        Account bob = Users.register("bob");
        Account alice = Users.register("alice");
        AppHost host = Users.logIn(Users.start(), alice);
        host.perform("wait 8000");
        File photo = File.createTempFile("beach", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(50, 36, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        host.perform("put " + photo);
        host.launch(ConversionFragment.newChatIntent(RuntimeEnvironment.getApplication(), bob.innerAccount, bob.userName));
        host.perform("tap iv_more_send");
        host.perform("wait 500");
        host.perform("tap \"chat takepic\"");
        host.perform("wait 500");
        host.perform("pick " + photo.getName());
        host.perform("wait 3000");
        assertNotNull("the chat shows the photo", host.view("con_chat_picture"));

        Users.signOut(host);
        forgetFiles();
        Users.logIn(host, bob);
        host.perform("wait 8000");
        host.launch(ConversionFragment.newChatIntent(RuntimeEnvironment.getApplication(), alice.innerAccount, alice.userName));
        host.perform("wait 2000");
        host.perform("tap con_chat_picture");
        host.perform("wait 1000");
        assertTrue(host.current() instanceof Photo);
        String shown = host.current().getIntent().getStringExtra("firstShowImg");
        assertTrue("the photo came from the server", new File(Uri.parse(shown).getPath()).length() > 0);
    }

    @Test
    public void locationIsSentAndNavigatedTo() throws Exception {
        Account bob = Users.register("bob");
        Account alice = Users.register("alice");
        AppHost host = Users.logIn(Users.start(), alice);
        host.perform("wait 8000");
        host.launch(ConversionFragment.newChatIntent(RuntimeEnvironment.getApplication(), bob.innerAccount, bob.userName));
        host.perform("tap iv_more_send");
        host.perform("wait 500");
        host.perform("tap \"chat location\"");
        host.perform("wait 2000");
        assertTrue("the map lists where I am", Users.shows(host.view("main_pois"), PLACE));
        host.perform("tap main_search_tv");
        host.perform("wait 2000");
        assertTrue("the chat shows the place", Users.shows(host.view("lv_con_list"), PLACE));

        Users.signOut(host);
        Users.logIn(host, bob);
        host.perform("wait 8000");
        host.launch(ConversionFragment.newChatIntent(RuntimeEnvironment.getApplication(), alice.innerAccount, alice.userName));
        host.perform("wait 2000");
        host.perform("tap location_bubble");
        host.perform("wait 1000");
        host.perform("tap \"map guide\"");
        assertEquals("no map app is installed", host.current().getString(R.string.guide_tips), ShadowToast.getTextOfLatestToast());
    }

    /** Bob's phone has none of Alice's files: what he opens comes from the server. */
    static void forgetFiles() throws Exception {
        try (Stream<Path> files = Files.walk(RuntimeEnvironment.getApplication().getExternalCacheDir().getParentFile().toPath())) {
            files.map(Path::toFile).filter(File::isFile).forEach(File::delete);
        }
    }

    @After
    public void tearDown() {
        Users.forgetChat();
    }
}
