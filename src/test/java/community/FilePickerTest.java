/*
 * Seeds Robolectric's external storage with files, then drives MainFragmentActivity's two tabs:
 * the photos tab lists pictures by folder, the storage tab lists the storage root's folders and
 * files. Files are ticked by tapping their names, and tv_send finishes the picker with RESULT_OK.
 * Picks are read back through FileDao.queryAll, which also holds picks from other cases of the
 * same run, so the second case compares against the count it finds first.
 */
package community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import common.app.qq_file.activity.MainFragmentActivity;
import common.app.qq_file.bean.FileDao;
import host.AppHost;

/** Picking files from the phone: its pictures are listed by folder and its storage by file; three are ticked and sent. */
@RunWith(RobolectricTestRunner.class)
@Config(application = host.HostApp.class)
public class FilePickerTest {

    @Test
    public void twoTickedFilesAreSent() throws Exception {
        File phone = Environment.getExternalStorageDirectory();
        // Each file's bytes are just its own name, enough for the storage list to show it as a
        // file.
        for (String name : new String[]{"beach.jpg", "garden.jpg", "notes.txt"}) Files.write(new File(phone, name).toPath(), name.getBytes());
        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Camera");
        camera.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(camera, "sea.png"))) {
            // A decodable 30 by 30 PNG rather than text bytes, placed under Pictures/Camera so the
            // photos tab shows a Camera folder.
            Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AppHost host = new AppHost();
        host.launch(new Intent(RuntimeEnvironment.getApplication(), MainFragmentActivity.class));
        MainFragmentActivity picker = (MainFragmentActivity) host.current();
        assertEquals(1, Member.texts(host.root(), "Send a file").size());   // its title
        host.perform("tap \"Camera\"");                // the photos tab: the phone's pictures by folder
        host.perform("tap \"sea.png\"");
        host.perform("tap top_rg_b");
        host.perform("wait 700");                      // the storage tab slides in, as the phone draws its frames
        // Runs one draw pass over the whole window, as a frame on the phone would, before the
        // storage tab is used.
        host.root().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        host.perform("tap rl_mobile_memory");
        assertEquals(5, ((ViewGroup) host.view("rlv_sd_card")).getChildCount());   // the phone's folders (Android, Pictures), then its three files, a row each
        // Scrolls the list so file rows further down can be tapped by name.
        host.perform("scroll rlv_sd_card");
        host.perform("tap \"beach.jpg\"");
        host.perform("scroll rlv_sd_card");
        host.perform("tap \"notes.txt\"");
        // Sending finishes the picker; queryAll lists sea.png first and beach.jpg second, the
        // order they were ticked in.
        host.perform("tap tv_send");
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(picker).getResultCode());
        assertEquals(3, FileDao.queryAll().size());
        assertEquals("sea.png", FileDao.queryAll().get(0).getFileName());
        assertEquals("beach.jpg", FileDao.queryAll().get(1).getFileName());
    }

    @Test
    public void sameNamedFilesInTwoFoldersAreBothSent() throws Exception {
        File phone = Environment.getExternalStorageDirectory(), download = new File(phone, "Download");
        download.mkdirs();
        // Both files are named notes.txt but hold different bytes, the folder's name, so they are
        // two distinct files.
        for (File folder : new File[]{phone, download}) Files.write(new File(folder, "notes.txt").toPath(), folder.getName().getBytes());
        int picked = FileDao.queryAll().size();   // the picks another case of this run left
        AppHost host = new AppHost();
        host.launch(new Intent(RuntimeEnvironment.getApplication(), MainFragmentActivity.class));
        host.perform("tap top_rg_b");
        host.perform("wait 700");
        host.root().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        host.perform("tap rl_mobile_memory");
        host.perform("scroll rlv_sd_card");
        host.perform("tap \"notes.txt\"");
        // Back up to the Download folder row, which opens that folder so its own notes.txt can be
        // ticked.
        host.perform("scroll rlv_sd_card up");
        host.perform("tap \"Download\"");
        host.perform("tap \"notes.txt\"");
        host.perform("tap tv_send");
        // Both same-named picks are kept, so the count grows by exactly two.
        assertEquals(picked + 2, FileDao.queryAll().size());
    }
}
