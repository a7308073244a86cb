/*
 * Declares what the picture presenter needs from its screen: a Context, a place to display a
 * bitmap, and a way to share a saved image path.
 */
package app.chat.picture;

import android.content.Context;
import android.graphics.Bitmap;

import app.ui.base.BaseView;

public interface PictureView extends BaseView<PicturePresenter> {
    void displayBitmap(Bitmap bitmap);

    Context getContext();

    void startShare(String imagePath);
}
