package community;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import common.app.R;
import common.app.my.Photo;
import host.AppHost;
import uk.co.senab.photoview.PhotoView;

/** Photos full screen (J18): with nothing to show the screen closes; with two, one is saved. */
@RunWith(RobolectricTestRunner.class)
@Config(application = host.HostApp.class)
public class PhotoTest {

    @Test
    public void photoIsShownAndSavedAndNothingToShowCloses() throws Exception {
        AppHost host = new AppHost();
        Activity empty = Robolectric.buildActivity(Photo.class, Photo.createIntent(RuntimeEnvironment.getApplication(), new ArrayList<>(), null)).setup().get();
        assertTrue(empty.isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().equals(empty.getString(R.string.data_check_error)));

        ArrayList<String> photos = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            File f = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "review" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(f)) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            photos.add(f.getPath());
        }
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);   // the phone's storage
        host.launch(Photo.createIntent(RuntimeEnvironment.getApplication(), photos, photos.get(1)));
        host.perform("wait 500");
        longPress(photoView(host.view("viewpage")), host);
        host.perform("tap save");
        host.perform("wait 1500");
        String saved = ShadowToast.getTextOfLatestToast().replace(host.current().getString(R.string.person_qr_save_success), "");
        assertTrue(saved, new File(saved).length() > 0);
        assertFalse(host.current().isFinishing());
    }

    /** A finger held on the view (the photo view reads its touches, not its long-click listener). */
    static void longPress(View v, AppHost host) throws Exception {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 100, TimeUnit.MILLISECONDS);
        v.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        host.perform("wait 300");
    }

    static View photoView(View v) {
        if (v instanceof PhotoView && v.getVisibility() == View.VISIBLE) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View found = photoView(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}
