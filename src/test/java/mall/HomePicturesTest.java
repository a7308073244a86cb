/*
 * Opens the app from its launcher activity, accepts the first dialog and closes the promotion,
 * then looks in the home RecyclerView for views whose centre pixel, drawn with native graphics,
 * has each picture's colour. drawn walks the view tree depth first and renders each shown view of
 * the given id to a bitmap of its own size; the first view that matches is returned.
 */
package mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import host.AppHost;

/** The start's first screen: the banner and the new goods show the pictures the server names. */
@RunWith(RobolectricTestRunner.class)
@Config(application = host.HostApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)   // the pictures are drawn
public class HomePicturesTest {
    /**
     * ARGB values in the form Bitmap.getPixel returns them, with the alpha byte included.
     */
    static final int BANNER = 0xFFF28C28, GOODS = 0xFF3CB371;   // stubs/backend/pictures/banner.png, goods.png

    @Test
    public void bannerAndGoodsShowTheirPictures() throws Exception {
        AppHost host = new AppHost();
        host.launch(new Intent().setClassName(RuntimeEnvironment.getApplication(), AppHost.LAUNCHER));
        host.perform("tap agree");
        // A fixed wait for the screens shown before the home screen, whose dialog has no text to
        // await.
        host.perform("wait 4000");
        host.perform("tap close_dialog");   // the promotion the main screen opens with
        RecyclerView rows = (RecyclerView) host.view("body");
        Buyer.await(host, () -> drawn(rows, "find_logo", BANNER) != null);
        View banner = drawn(rows, "find_logo", BANNER);
        assertNotNull("the banner's picture", banner);
        // The banner's height equals its parent's, so the picture fills the whole page of the
        // banner.
        assertEquals("the picture fills its page", ((View) banner.getParent()).getHeight(), banner.getHeight());
        Buyer.await(host, () -> {
            // Scrolling inside the condition repeats on every poll, because a RecyclerView lays
            // out only the rows near the screen, and the goods row may not exist until it is
            // brought into view.
            rows.scrollToPosition(3);   // the new goods row
            return drawn(rows, "product_logo", GOODS) != null;
        });
        assertNotNull("the goods' picture", drawn(rows, "product_logo", GOODS));
    }

    /** A shown view with that id under v that draws the colour at its centre, or null. */
    static View drawn(View v, String id, int colour) {
        // The id name is resolved once against the app's package, and the int overload does the
        // search.
        return drawn(v, v.getResources().getIdentifier(id, "id", v.getContext().getPackageName()), colour);
    }

    static View drawn(View v, int id, int colour) {
        // A hidden view also hides its subtree, so the walk stops there.
        if (!v.isShown()) return null;
        if (v.getId() == id && v.getWidth() > 0 && v.getHeight() > 0) {
            // A view with no size can't be drawn, so only laid-out views are tested; each one gets
            // a fresh bitmap.
            Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
            v.draw(new Canvas(b));
            if (b.getPixel(v.getWidth() / 2, v.getHeight() / 2) == colour) return v;
        }
        View found = null;
        // The loop ends at the first match, so the view returned is the first one in depth-first
        // order.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount() && found == null; i++)
            found = drawn(((ViewGroup) v).getChildAt(i), id, colour);
        return found;
    }
}
