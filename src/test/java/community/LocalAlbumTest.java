package community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

import app.core.area.album.util.AlbumManager;
import common.app.R;
import common.app.my.localalbum.LocalAlbum;
import host.AppHost;

/** Local photos (J19): the phone's pictures are listed by folder and the chosen ones handed back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = host.HostApp.class)
public class LocalAlbumTest {

    @Test
    public void twoChosenPhotosAreHandedBack() throws Exception {
        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Camera");
        camera.mkdirs();
        for (String name : new String[]{"a.png", "b.png", "c.png"})
            try (FileOutputStream out = new FileOutputStream(new File(camera, name))) {
                Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppHost host = new AppHost();
        host.launch(new Intent(RuntimeEnvironment.getApplication(), LocalAlbum.class).putExtra("num", 3));
        host.perform("wait 1500");
        host.perform("tap \"Camera(3)\"");
        host.perform("wait 1500");
        GridView grid = (GridView) host.view("gridview");
        for (int i = 0; i < 2; i++) grid.getChildAt(i).findViewById(R.id.imageView).performClick();
        host.perform("tap \"完成(2/3)\"");
        assertEquals(2, AlbumManager.getInstance().getSelectedFiles().size());
        assertTrue(host.current() instanceof LocalAlbum);
    }
}
