/*
 * Tests that send media between two registered accounts on one AppHost. The sender signs in, opens
 * a chat with newChatIntent, sends, and signs out; the receiver then signs in through openChat and
 * checks what arrived. Files to pick are placed on the phone with "put" beforehand. Between the
 * turns, forgetFiles deletes every file under external storage, so a nonempty file the receiver
 * opens was not left there by the sender's turn. openMap and openSentPlace both start with
 * openChat, and tearDown clears chat state and the picker's FileInfo rows.
 */
package chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import app.audio.media.MediaManager;
import app.core.db.DbManager;
import messager.app.R;
import common.app.lg4e.entity.Account;
import common.app.my.Photo;
import host.AppHost;
import messager.app.im.ui.dialog.conmenu.ContextMenu;
import messager.app.im.ui.fragment.chat.ChatFragment;
import messager.app.im.ui.fragment.conversion.ConversionFragment;
import messager.app.im.ui.fragment.conversion.adapter.view.BaseConRow;

/**
 * Media in a one-to-one chat: Alice sends a photo picked from the phone's album; Bob, on a phone
 * without her files, opens it from the chat. She sends where she is from the chat's map; Bob opens
 * it and asks to be guided there, with no map app on his phone. She sends a file picked from the
 * phone's storage; Bob downloads it from the chat, and a video picked there goes out with its
 * length. She holds the talk button to send a voice note; Bob plays it, and a sound tells its end.
 * From the chats' invite screen my QR code shows, and the scanner opens under its title.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = host.HostApp.class)
public class MediaTest {
    /**
     * The application context is used for chat intents, string resources and the package manager.
     */
    final Context app = RuntimeEnvironment.getApplication();

    /** The place the location stand-in reports by default (setting stubs.location). */
    static final String PLACE = "北京市东城区东长安街";

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // the pictures are compressed as on a phone
    public void photoIsSentAndOpened() throws Exception {
        Account bob = Users.register("bob");
        Account alice = Users.register("alice");
        AppHost host = Users.logIn(Users.start(), alice);
        host.perform("wait 8000");
        // two pictures of the phone, picked together; none drawn here first, so the app's compression is the first use of pictures
        host.perform("put src/main/res/mipmap/alipay.png");
        host.perform("put src/main/res/mipmap/backs.png");
        // The chat is opened toward Bob using his innerAccount and userName.
        host.launch(ConversionFragment.newChatIntent(app, bob.innerAccount, bob.userName));
        host.perform("tap iv_more_send");
        host.perform("wait 500");
        host.perform("tap \"Album\"");
        host.perform("wait 500");
        host.perform("pick alipay.png backs.png");
        host.perform("wait 3000");
        assertNotNull("the chat shows the photo", host.view("con_chat_picture"));

        Users.signOut(host);
        // This runs after sign-out and before Bob signs in, so the picture he opens cannot be one
        // of Alice's local copies.
        forgetFiles();
        openChat(host, bob, alice);
        host.perform("wait 2000");
        host.perform("tap con_chat_picture");
        host.perform("wait 1000");
        assertTrue(host.current() instanceof Photo);
        // firstShowImg holds a URI string. Its path is read as a File, and File.length returns 0
        // for a missing file, so the assert fails unless a file with content is there.
        String shown = host.current().getIntent().getStringExtra("firstShowImg");
        assertTrue("the photo came from the server", new File(Uri.parse(shown).getPath()).length() > 0);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPhotoHeldOpensItsMenuOnly() throws Exception {
        Account bob = Users.register("bob");
        AppHost host = Users.logIn(Users.start(), Users.register("alice"));
        host.perform("wait 8000");
        host.perform("put src/main/res/mipmap/alipay.png");
        host.launch(ConversionFragment.newChatIntent(app, bob.innerAccount, bob.userName));
        host.perform("tap iv_more_send");
        host.perform("wait 500");
        host.perform("tap \"Album\"");
        host.perform("wait 500");
        host.perform("pick alipay.png");
        host.perform("wait 3000");
        // A one-second hold is a long press; the test passes only if the current screen is the
        // ContextMenu and not Photo.
        host.perform("hold con_chat_picture 1000");
        assertTrue("its menu opens, not the photo", host.current() instanceof ContextMenu);
    }

    @Test
    public void locationIsSentAndNavigatedTo() throws Exception {
        Account bob = Users.register("bob");
        Account alice = Users.register("alice");
        AppHost host = Users.start();
        // openMap signs Alice in and opens the chat's Location map, so PLACE, the default reported
        // place, is listed.
        openMap(host, alice, bob);
        assertTrue("the map lists where I am", Users.shows(host.view("main_pois"), PLACE));
        assertTrue("the map is named", Users.shows(host.view("main_topbar"), "Location"));
        host.perform("tap main_search_tv");
        host.perform("wait 2000");
        assertTrue("the chat shows the place", Users.shows(host.view("lv_con_list"), PLACE));

        openSentPlace(host, bob, alice);
        host.perform("tap \"Directions\"");
        // The expected tip is read from R.string.guide_tips, so the check follows the resource
        // rather than fixed text.
        assertEquals("no map app is installed", host.current().getString(R.string.guide_tips), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void directionsOpenTheMapAppOnThePhone() throws Exception {
        Account bob = Users.register("bob");
        Account alice = Users.register("alice");
        AppHost host = Users.start();
        openMap(host, alice, bob);
        host.perform("tap main_search_tv");
        host.perform("wait 2000");

        // A PackageInfo whose name matches its ApplicationInfo is registered with the shadow
        // PackageManager. This happens after Alice has sent the place and before Bob opens it.
        PackageInfo amap = new PackageInfo();   // Bob has Amap on his phone
        amap.packageName = "com.autonavi.minimap";
        amap.applicationInfo = new ApplicationInfo();
        amap.applicationInfo.packageName = amap.packageName;
        Shadows.shadowOf(app.getPackageManager()).installPackage(amap);
        openSentPlace(host, bob, alice);
        // The toast count is taken before the tap. An equal count afterwards means the tap showed
        // no toast at all, not merely a different one.
        int toasts = ShadowToast.shownToastCount();
        host.perform("tap \"Directions\"");
        assertEquals("Amap opens, with no tip to install a map app", toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void placeInTheWestReachesTheOtherSideAsAPlace() throws Exception {
        // The property is set before Users.start so this test's location uses these values. The
        // finally block clears it, and later tests get PLACE again.
        System.setProperty("stubs.location", "-34.6037,-58.3816,Buenos Aires,Monserrat,Avenida de Mayo");
        try {
            Account bob = Users.register("bob");
            Account alice = Users.register("alice");
            AppHost host = Users.start();
            openMap(host, alice, bob);
            host.perform("tap main_search_tv");
            host.perform("wait 2000");

            Users.signOut(host);
            openChat(host, bob, alice);
            host.perform("wait 2000");
            // The assert passes only if the received message is drawn with a location_bubble view.
            assertNotNull("Bob's chat shows a place, not plain text", host.view("location_bubble"));
        } finally {
            System.clearProperty("stubs.location");
        }
    }

    @Test
    public void fileIsSentAndDownloaded() throws Exception {
        Account bob = Users.register("bob");
        Account alice = Users.register("alice");
        AppHost host = Users.logIn(Users.start(), alice);
        host.perform("wait 8000");
        // A temporary text file with known content is put into the phone's Download folder, so it
        // can be found by name in the picker.
        File notes = File.createTempFile("notes", ".txt");
        Files.write(notes.toPath(), "meet at noon".getBytes());
        host.perform("put " + notes + " Download");
        host.perform("put src/main/res/mipmap/wallet_find_good.png");   // a picture too: the picker's photos tab lists it
        host.launch(ConversionFragment.newChatIntent(app, bob.innerAccount, bob.userName));
        host.perform("tap iv_more_send");
        host.perform("wait 500");
        host.perform("tap \"File\"");
        host.perform("wait 1000");
        // top_rg_b switches the picker's tab, and rl_mobile_memory opens the phone's storage list.
        host.perform("tap top_rg_b");
        host.perform("wait 600");
        host.perform("tap rl_mobile_memory");
        // The list is scrolled up to six times until "Download" shows. If it never shows, the tap
        // below still runs.
        for (int i = 0; i < 6 && !Users.shows(host.root(), "Download"); i++) host.perform("scroll rlv_sd_card");
        host.perform("tap \"Download\"");
        host.perform("tap \"" + notes.getName() + "\"");
        host.perform("tap tv_send");
        host.perform("wait 3000");
        assertEquals(notes.getName(), text(host, "tv_file_name"));

        Users.signOut(host);
        forgetFiles();
        openChat(host, bob, alice);
        host.perform("wait 2000");
        // The file's state label must change from did_not_download to have_downloaded after
        // file_bubble is tapped.
        assertEquals(app.getString(R.string.did_not_download), text(host, "tv_file_state"));
        host.perform("tap file_bubble");
        host.perform("wait 2000");
        assertEquals(app.getString(R.string.have_downloaded), text(host, "tv_file_state"));
    }

    @Test
    public void videoFromTheFilesGoesOutWithItsLength() throws Exception {
        Account bob = Users.register("bob");
        AppHost host = Users.logIn(Users.start(), Users.register("alice"));
        host.perform("wait 8000");
        File clip = File.createTempFile("clip", ".mp4");
        // The file holds 50000 zero bytes. Its length and frame come from the shadow metadata set
        // below, not from its content.
        Files.write(clip.toPath(), new byte[50000]);
        host.perform("put " + clip + " Download");
        // The path must match where "put … Download" places the file, because
        // ShadowMediaMetadataRetriever keys its metadata and frames by this path.
        String onPhone = new File(Environment.getExternalStorageDirectory(), "Download/" + clip.getName()).getPath();
        // The duration is in milliseconds. The assert below expects 3, which is 3000 / 1000
        // seconds.
        ShadowMediaMetadataRetriever.addMetadata(onPhone, MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");   // a 3 s video
        // An 8×8 frame at time 1 gives the retriever a picture for this path.
        ShadowMediaMetadataRetriever.addFrame(onPhone, 1, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        host.launch(ConversionFragment.newChatIntent(app, bob.innerAccount, bob.userName));
        host.perform("tap iv_more_send");
        host.perform("wait 500");
        host.perform("tap \"File\"");
        host.perform("wait 1000");
        host.perform("tap top_rg_b");
        host.perform("wait 600");
        host.perform("tap rl_mobile_memory");
        for (int i = 0; i < 6 && !Users.shows(host.root(), "Download"); i++) host.perform("scroll rlv_sd_card");
        host.perform("tap \"Download\"");
        host.perform("tap \"" + clip.getName() + "\"");
        host.perform("tap tv_send");
        host.perform("wait 3000");
        View row = host.view("vedio_bubble");
        while (!(row instanceof BaseConRow)) row = (View) row.getParent();
        assertEquals("its length in seconds", 3, ((BaseConRow) row).message.getBody().getLength());
    }

    @Test
    public void voiceNoteIsSentAndPlayed() throws Exception {
        Account bob = Users.register("bob");
        Account alice = Users.register("alice");
        AppHost host = Users.start();
        openChat(host, alice, bob);
        host.perform("tap iv_talk_keyboard");
        // A 2000 ms hold on bt_talk records the note; below, its label must read "2's", matching
        // the 2 seconds held.
        host.perform("hold bt_talk 2000");
        host.perform("wait 3000");
        assertEquals("2's", text(host, "voice_length"));

        Users.signOut(host);
        forgetFiles();
        openChat(host, bob, alice);
        host.perform("wait 2000");
        TextView length = (TextView) host.view("voice_length");
        // The label's width must be at least the measured width of "2's", so the text is not cut
        // off.
        assertTrue("its length shows whole", length.getWidth() >= length.getPaint().measureText("2's"));
        host.perform("tap voice_bubble");
        // MediaManager.player and currentPath are static, so they can be read directly after the
        // tap.
        assertTrue("the voice note plays", MediaManager.player.isPlaying());
        assertTrue("it came from the server", new File(Uri.parse(MediaManager.currentPath).getPath()).length() > 0);
        // The loop polls up to 40 times at 100 ms each, about 4 s, until currentPath becomes null
        // at the end of playback. The player is then expected to be playing again: the end sound.
        for (int i = 0; i < 40 && MediaManager.currentPath != null; i++) host.perform("wait 100");
        assertTrue("its end is told by a sound", MediaManager.player != null && MediaManager.player.isPlaying());
    }

    @Test
    public void myQrCodeIsShownFromTheInviteScreen() throws Exception {
        Account alice = Users.register("alice");
        AppHost host = Users.logIn(Users.start(), alice);
        host.launch(Users.screen(ChatFragment.class.getName(), null));
        host.perform("tap add_lianxiren");
        host.perform("tap new_invitation_qr");
        host.perform("wait 1000");
        // The screen's name field must equal the account's nickName, not its userName.
        assertEquals(alice.nickName, text(host, "name"));
        assertNotNull("the code shows", ((ImageView) host.view("qrcode")).getDrawable());
        host.perform("back");
        // back returns to the invite screen, where the scan option is tapped.
        host.perform("tap new_invitation_scan");
        assertNotNull("the scanner opens", host.view("flush_btn"));
        assertTrue("the scanner is named", Users.shows(host.view("title_bar"), "Scan QR code"));
    }

    /** Signs the sender out, opens the receiver's chat with him and taps the place he sent. */
    void openSentPlace(AppHost host, Account receiver, Account sender) throws Exception {
        // The sender is signed out first because the host holds one signed-in user at a time.
        Users.signOut(host);
        openChat(host, receiver, sender);
        host.perform("wait 2000");
        host.perform("tap location_bubble");
        host.perform("wait 1000");
    }

    static String text(AppHost host, String id) {
        // The view found by id must be a TextView, or the cast throws.
        return ((TextView) host.view(id)).getText().toString();
    }

    /** Bob's phone has none of Alice's files: what he opens comes from the server. */
    static void forgetFiles() throws Exception {
        // Files.walk goes through every subfolder. Only regular files are deleted, and folders
        // stay. try-with-resources closes the walk's stream.
        try (Stream<Path> files = Files.walk(Environment.getExternalStorageDirectory().toPath())) {
            files.map(Path::toFile).filter(File::isFile).forEach(File::delete);
        }
    }

    /** Signs in as me and opens my chat with the other user. */
    void openChat(AppHost host, Account me, Account other) throws Exception {
        Users.logIn(host, me);
        host.perform("wait 8000");
        // This runs after the 8 s wait that follows sign-in, and opens the chat toward the other
        // user.
        host.launch(ConversionFragment.newChatIntent(app, other.innerAccount, other.userName));
    }

    /** Opens my chat with the other user and its map of where I am (the chat's "+" panel, "Location"). */
    void openMap(AppHost host, Account me, Account other) throws Exception {
        openChat(host, me, other);
        host.perform("tap iv_more_send");
        host.perform("wait 500");
        // The "+" panel's "Location" entry is tapped by its shown text, and the 2 s wait lets the
        // map list its places.
        host.perform("tap \"Location\"");
        host.perform("wait 2000");
    }

    @After
    public void tearDown() {
        Users.forgetChat();
        DbManager.getDaoSession().getFileInfoDao().deleteAll();   // the file picker's picks (FileDao) outlive a test
    }
}
