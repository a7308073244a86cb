/*
 * Loads images from server paths into ImageViews with Glide, first checking that the context's
 * activity can still take a request. Each load turns the path into a full URL and center-crops the
 * result, showing a placeholder while loading or on error.
 */
package app.media;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import common.app.R;

public class ImageLoadUtils {
    /**
     * 判断Activity是否Destroy
     */
    public static boolean isActivityValid(Context mContext) {
        if (mContext == null) return false;
        // Only activities are checked; an application or service context always passes.
        if (mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            // isDestroyed exists only from API 17, so older devices rely on the isFinishing check
            // alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed())
                return false;
            if (activity.isFinishing()) return false;
        }

        return true;
    }

    public static void loadImageWithPlaceholder(Context context, int placeholder, String url, ImageView img) {
        // Glide.with throws for a destroyed activity, so the load is skipped in that case and also
        // when there is no view.
        if (img == null || !isActivityValid(context)) return;
        Glide.with(context).load(UrlUtils.toFullUrl(url))
                .centerCrop()
                .error(placeholder)
                .placeholder(placeholder)
                .into(img);
    }

    public static void loadHeadImage(Context context, String url, ImageView img) {
        if (img == null || !isActivityValid(context)) return;
        // Uses the default head image as both placeholder and error image, so an empty url shows
        // that image.
        Glide.with(context).load(UrlUtils.toFullUrl(url))
                .centerCrop()
                .error(R.drawable.ic_head)
                .placeholder(R.drawable.ic_head)
                .into(img);
    }
}
