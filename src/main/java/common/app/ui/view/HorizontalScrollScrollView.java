/*
 * Horizontal scroll view that reports each scroll-position change to one optional listener,
 * passing itself and the new and old offsets.
 */
package common.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class HorizontalScrollScrollView   extends HorizontalScrollView{

    private HorizontalScrollViewListener scrollViewListener = null;

    public HorizontalScrollScrollView(Context context) {
        super(context);
    }

    public  HorizontalScrollScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    public HorizontalScrollScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {

        super.onScrollChanged(l, t, oldl, oldt);
        // The base class updates its state first; with no listener set, the change is simply not
        // reported.
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }


    /**
     * Only one listener is kept; a later call replaces it and null turns reporting off.
     */
    public void setScrollViewListener(HorizontalScrollViewListener scrollViewListener) {

        this.scrollViewListener = scrollViewListener;
    }

    public interface HorizontalScrollViewListener{
        public void onScrollChanged(HorizontalScrollScrollView scrollView, int x, int y, int oldX, int oldY);

    }
}
