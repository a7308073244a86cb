/*
 * Writes three one-colour PNGs (red, green, blue) to Pictures/Camera, opens LocalAlbum with num 3
 * as the most photos that may be chosen, then opens the Camera folder, whose row reads
 * "Camera(3)". The first two tests tick two cells, press the done button, whose label counts picks
 * against the limit, and check AlbumManager's shared selection and camera path. tearDown clears
 * that selection after each test so the next one starts with none chosen. The gallery test hands
 * GalleryActivity two files in a Parcelable list and reads the title bar's children to see whether
 * a delete icon is offered.
 */
package community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import app.core.area.album.util.AlbumManager;
import common.app.my.GalleryActivity;
import common.app.my.localalbum.LocalAlbum;
import common.app.my.localalbum.bean.LocalFile;
import host.AppHost;

/** Local photos: once storage is allowed, the phone's pictures are listed by folder and the chosen ones handed back;
 *  the gallery deletes photos where its caller allows it, and offers no delete where not. */
@RunWith(RobolectricTestRunner.class)
@Config(application = host.HostApp.class)
public class LocalAlbumTest {

    static AppHost openCameraFolder() throws Exception {
        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Camera");
        camera.mkdirs();
        // The file names a, b and c come from index i in "abc", so each file gets its own colour.
        int[] colours = {Color.RED, Color.GREEN, Color.BLUE};
        for (int i = 0; i < colours.length; i++)
            try (FileOutputStream out = new FileOutputStream(new File(camera, "abc".charAt(i) + ".png"))) {
                Bitmap picture = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
                picture.eraseColor(colours[i]);
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        AppHost host = new AppHost();
        host.launch(new Intent(RuntimeEnvironment.getApplication(), LocalAlbum.class).putExtra("num", 3));
        host.perform("wait 1500");
        // The folder row is the folder name with its picture count; it reads Camera(3) only once
        // all three files are found.
        host.perform("tap \"Camera(3)\"");
        host.perform("wait 1500");
        return host;
    }

    @Test
    public void twoChosenPhotosAreHandedBack() throws Exception {
        AppHost host = openCameraFolder();
        Set<Integer> drawn = new HashSet<>();               // each cell draws its own picture
        // Each cell's pixel at (0,0) is its file's colour, so the set equals the three colours
        // only if no picture is drawn twice.
        for (int i = 1; i <= 3; i++)
            drawn.add(((BitmapDrawable) ((ImageView) host.view("imageView#" + i)).getDrawable()).getBitmap().getPixel(0, 0));
        assertEquals(new HashSet<>(Arrays.asList(Color.RED, Color.GREEN, Color.BLUE)), drawn);
        host.perform("tap imageView#1");                   // two of the folder's pictures
        host.perform("tap imageView#2");
        // After two ticks the label counts 2 of 3; tapping it hands the picks to AlbumManager, and
        // the album stays open.
        host.perform("tap \"完成(2/3)\"");
        assertEquals(2, AlbumManager.getInstance().getSelectedFiles().size());
        assertTrue(host.current() instanceof LocalAlbum);
    }

    @Test
    public void aPhotoCanBeTakenWhileSlotsAreLeft() throws Exception {
        AppHost host = openCameraFolder();
        host.perform("tap imageView#1");
        host.perform("tap imageView#2");
        host.perform("tap \"完成(2/3)\"");
        // The camera path is read before the tap so a changed path shows a photo was started.
        String before = AlbumManager.getInstance().getCameraPath();
        host.perform("tap itemLinearLayout");               // the camera: one of three is left
        assertNotEquals(before, AlbumManager.getInstance().getCameraPath());
    }

    @After
    public void tearDown() {
        // AlbumManager's selection is shared across tests, so it is emptied after each one.
        AlbumManager.getInstance().getSelectedFiles().clear();
    }

    @Test
    public void theGalleryDeletesOnlyWhereAllowed() throws Exception {
        ArrayList<LocalFile> photos = new ArrayList<>();
        for (String name : new String[]{"a.png", "b.png"}) {
            // The files live in the app's own external files dir; each LocalFile carries only its
            // path.
            File f = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
            try (FileOutputStream out = new FileOutputStream(f)) {
                Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            LocalFile file = new LocalFile();
            file.setOriginalUri(f.getPath());
            photos.add(file);
        }
        AppHost host = new AppHost();
        Intent gallery = new Intent(RuntimeEnvironment.getApplication(), GalleryActivity.class).putExtra("position", "1")
                .putParcelableArrayListExtra("list", photos);
        // A copy of the base intent gets showDelBtn false; the second launch reuses the base
        // intent without that extra.
        host.launch(new Intent(gallery).putExtra("showDelBtn", false));   // as the profile shows an avatar
        ViewGroup bar = (ViewGroup) host.view("title_bar");
        assertFalse(bar.getChildAt(2).isShown() || bar.getChildAt(3).isShown());   // neither a right text nor the delete icon
        host.perform("back");

        host.launch(gallery);   // as a post being written shows its photos
        host.perform("wait 500");
        bar = (ViewGroup) host.view("title_bar");
        assertTrue(bar.getChildAt(3).isShown());   // the delete icon
        assertEquals(1, Member.texts(bar, "Photos").size());   // its title
        // With two photos the first delete leaves one, so the gallery stays open.
        bar.getChildAt(3).performClick();
        assertFalse(host.current().isFinishing());
        bar.getChildAt(3).performClick();
        assertTrue(host.current().isFinishing());   // the last photo deleted: the gallery closes
    }
}
