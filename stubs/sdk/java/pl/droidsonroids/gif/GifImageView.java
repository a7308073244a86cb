// Stand-in for android-gif-drawable's GifImageView: the served library decodes GIFs in native code,
// which cannot load on this host, so the view shows its image as a still, as a plain ImageView does.
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {
    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
