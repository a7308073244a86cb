/*
 * Image span that draws a drawable resource as a square of size by size pixels, loading it on
 * first request and reusing it afterwards.
 */
package app.ui.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

public class IconSpan extends DynamicDrawableSpan {
    public final Context context;
    public final int resId;
    public final int size; // px

    public Drawable cachedDrawable;

    public IconSpan(Context context, int resId, int sizePx) {
        this.context = context;
        this.resId = resId;
        this.size = sizePx;
    }

    @Override
    public Drawable getDrawable() {
        if (cachedDrawable == null) {
            // If getDrawable throws, the exception is dropped, the cache stays null, null is
            // returned, and the next call tries again.
            try {
                cachedDrawable = context.getResources().getDrawable(resId);
                cachedDrawable.setBounds(0, 0, size, size);
            } catch (Exception e) {
            }
        }
        return cachedDrawable;
    }
}
