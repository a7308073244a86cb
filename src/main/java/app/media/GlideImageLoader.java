/*
 * Lets the Matisse picker draw its images through Glide by implementing Matisse's image engine.
 * Full images and GIFs load at the requested size with high priority and are fitted or shown as
 * animations. Thumbnails are center-cropped squares that show the supplied drawable both while
 * loading and when loading fails.
 */
package app.media;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.zhihu.matisse.engine.ImageEngine;

public class GlideImageLoader implements ImageEngine {
    @Override
    public void loadGifImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        // High priority lets the preview the user opened load ahead of pending grid thumbnails;
        // override fixes the decode size to the view's requested size.
        RequestOptions options = new RequestOptions()
                .priority(Priority.HIGH)
                .override(resizeX, resizeY);
        Glide.with(context)
                .asGif()
                .load(uri)
                .apply(options)
                .into(imageView);
    }

    @Override
    public void loadGifThumbnail(Context context, int resize, Drawable placeholderDrawable, ImageView imageView, Uri uri) {
        // Loaded as a bitmap, so a GIF thumbnail is only its first frame and does not animate in
        // the grid.
        RequestOptions options = new RequestOptions()
                .placeholder(placeholderDrawable)
                .error(placeholderDrawable)
                .centerCrop()
                .override(resize, resize);
        Glide.with(context)
                .asBitmap()
                .apply(options)
                .load(uri)
                .into(imageView);
    }

    @Override
    public void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        // fitCenter shows the whole image inside the bounds, while the thumbnails crop to fill a
        // square.
        RequestOptions options = new RequestOptions()
                .priority(Priority.HIGH)
                .fitCenter()
                .override(resizeX, resizeY);
        Glide.with(context).load(uri).apply(options).into(imageView);
    }

    @Override
    public void loadThumbnail(Context context, int resize, Drawable placeholderDrawable, ImageView imageView, Uri uri) {
        // The placeholder also serves as the error image, so a broken file keeps its placeholder
        // in the grid.
        RequestOptions options = new RequestOptions()
                .placeholder(placeholderDrawable)
                .error(placeholderDrawable)
                .centerCrop()
                .override(resize, resize);
        Glide.with(context)
                .asBitmap()
                .load(uri)
                .apply(options)
                .into(imageView);
    }
}
