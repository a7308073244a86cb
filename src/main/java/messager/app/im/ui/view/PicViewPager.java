/*
 * A ViewPager that ignores swipes until setIsPagingEnabled(true) is called. While paging is off,
 * it neither intercepts nor consumes touch events, so they reach its children and parents.
 */
package messager.app.im.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class PicViewPager extends ViewPager {

    public boolean pagingEnabled = false;

    public PicViewPager(Context context) {
        super(context);
    }
    
    public PicViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    // Exceptions from ViewPager's touch handling are logged and the event is treated as unhandled
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            // Because && short-circuits, the pager's own touch handling does not run at all when
            // paging is off.
            return pagingEnabled && super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return pagingEnabled && super.onTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
    
    public void setIsPagingEnabled(boolean enabled) {
    	pagingEnabled = enabled;
    }
}
