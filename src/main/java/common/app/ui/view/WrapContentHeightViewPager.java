package common.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose height wraps one page: the page at the index given to resetHeight (default
 * 0), or a fixed height given to setHeight.
 */
public class WrapContentHeightViewPager extends ViewPager {
    private int fixedHeight;
    private int current;

    public WrapContentHeightViewPager(Context context) {
        super(context);
    }

    public WrapContentHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Wraps the height of the page at position. */
    public void resetHeight(int position) {
        current = position;
        fixedHeight = 0;
        requestLayout();
    }

    /** Fixes the height in px. */
    public void setHeight(int height) {
        fixedHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = fixedHeight;
        if (height <= 0 && getChildCount() > 0) {
            View child = getChildAt(Math.min(current, getChildCount() - 1));
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = child.getMeasuredHeight();
        }
        if (height > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
