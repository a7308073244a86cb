/*
 * Checks Photo twice: built straight from an empty list it must finish at once with a data-check
 * toast, and reached from a goods page it must show the goods picture and save it on a long press.
 * Native graphics mode decodes the PNG to real pixels, so the centre pixel can be compared with
 * GOODS and the saved file's width read back. centre reads a shown bitmap's middle pixel, and
 * photoView finds the first visible PhotoView under a view.
 */
package community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;

import common.app.R;
import common.app.my.Photo;
import host.AppHost;
import uk.co.senab.photoview.PhotoView;

/** Photos full screen: with nothing to show the screen closes; a goods picture is shown, held and saved. */
@RunWith(RobolectricTestRunner.class)
@Config(application = host.HostApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)   // the picture is decoded
public class PhotoTest {
    static final int GOODS = 0xFF3CB371;   // stubs/backend/pictures/goods.png

    @Test
    public void photoIsShownAndSavedAndNothingToShowCloses() throws Exception {
        AppHost host = new AppHost();
        // setup drives the activity through create, start and resume, where it sees the empty list
        // and closes.
        Activity empty = Robolectric.buildActivity(Photo.class, Photo.createIntent(RuntimeEnvironment.getApplication(), new ArrayList<>(), null)).setup().get();
        assertTrue(empty.isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().equals(empty.getString(R.string.data_check_error)));

        // a goods picture: Home, the goods, its spec popup's picture opens the viewer; held, it is saved
        host.launch(new Intent().setClassName(RuntimeEnvironment.getApplication(), AppHost.LAUNCHER));
        host.perform("tap agree");
        host.perform("wait 4000");
        host.perform("tap close_dialog");   // the promotion the main screen opens with
        // Scrolls the body so the Notebook goods entry is in reach before it is tapped.
        host.perform("scroll body");
        host.perform("tap \"Notebook\"");
        host.perform("wait 1500");
        host.perform("tap xuanzeguige");
        host.perform("tap topimg");
        assertTrue(host.current() instanceof Photo);
        ImageView photo = (ImageView) photoView(host.view("viewpage"));
        // Polls up to 5 seconds while the picture loads; centre reads 0 until a BitmapDrawable is
        // set.
        for (int i = 0; i < 50 && centre(photo) != GOODS; i++) host.settle(100);
        assertEquals(GOODS, centre(photo));
        host.perform("hold viewpage 1200");
        host.perform("tap save");
        host.perform("wait 1500");
        // The success toast is the saved-message text plus the file path, so removing the message
        // leaves the path to open.
        String saved = ShadowToast.getTextOfLatestToast().replace(host.current().getString(R.string.person_qr_save_success), "");
        try (InputStream in = new FileInputStream(saved)) {
            assertEquals(400, BitmapFactory.decodeStream(in).getWidth());   // the picture itself
        }
        // Saving keeps the viewer open.
        assertFalse(host.current().isFinishing());
    }

    /** The colour at the centre of the picture the view shows. */
    static int centre(ImageView v) {
        // Returns 0 while no bitmap is shown; 0 never equals GOODS, whose alpha byte is FF.
        if (!(v.getDrawable() instanceof BitmapDrawable)) return 0;
        Bitmap b = ((BitmapDrawable) v.getDrawable()).getBitmap();
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    /**
     * Depth-first, returns the first visible PhotoView and skips a hidden one; null if there is
     * none.
     */
    static View photoView(View v) {
        if (v instanceof PhotoView && v.getVisibility() == View.VISIBLE) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View found = photoView(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}
