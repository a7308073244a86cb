/*
 * Lets page swiping be switched off. While pagingEnabled is false, which is the default, both
 * touch hooks return false without passing the event to ViewPager, so swiping stays off until
 * setIsPagingEnabled(true) is called.
 */
package common.app.qq_file.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {

    //禁止左右滑动
    public boolean pagingEnabled = false;

    //构造器
    public CustomViewPager(Context context) {
        super(context);
    }
    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Short-circuits when paging is disabled, so super never sees the event and ViewPager
        // never begins a drag.
        return this.pagingEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return this.pagingEnabled && super.onTouchEvent(event);
    }

    public void setIsPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }

}
