/*
 * Restores the next or previous page of a ViewPager before it has fully slid in. Each scroll
 * callback compares the drag offset with lazyItemOffset. Once the offset reaches it, the view asks
 * the adapter to restore the incoming page inside a startUpdate/finishUpdate pair. This lazy path
 * works only when the adapter passed to setAdapter is a SparseItemPagerAdapter; any other adapter
 * gives plain ViewPager behaviour.
 */
package common.app.my.abstracts;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import common.app.R;

import app.ui.widget2.SparseItemPagerAdapter;

/**
 * 懒加载ViewPager
 * 滑动偏移达到设定值时，提前恢复即将显示的页面
 */
public class LazyViewPager extends ViewPager {

    /**
     * Threshold in (0, 1]; because the field is public, a direct write skips the range check in
     * setInitLazyItemOffset.
     */
    public float lazyItemOffset = 0.5f;
    public SparseItemPagerAdapter lazyAdapter;

    public LazyViewPager(Context context) {
        super(context);
    }


    public LazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LazyViewPager);
        // The XML value goes through the setter, so a value outside (0, 1] is dropped and 0.5
        // stays.
        setInitLazyItemOffset(typedArray.getFloat(R.styleable.LazyViewPager_init_lazy_item_offset, 0.5f));
        typedArray.recycle();
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (lazyAdapter != null) {
            int curItem = getCurrentItem();
            // When position equals the current item, the drag is toward the next page; when
            // position is below it, the page at position is the one coming in.
            if (curItem == position) {
                //偏移到下一个item
                int nextPosition = position + 1;
                // This runs on every scroll callback past the threshold, so restoreItem can be
                // called many times during a single drag.
                if (positionOffset >= lazyItemOffset) {
                    if (lazyAdapter.hasItem(nextPosition)) {
                        lazyAdapter.startUpdate(this);
                        lazyAdapter.restoreItem(this, nextPosition);
                        lazyAdapter.finishUpdate(this);
                    }
                }
            } else if (curItem > position) {
                //偏移到前一个item
                float offset = 1 - positionOffset;
                // positionOffset counts from page position, so the incoming page's share is 1 -
                // positionOffset: with current item 3, position 2 and positionOffset 0.3, offset
                // is 0.7 and item 2 is restored at the default 0.5.
                if (offset >= lazyItemOffset) {
                    if (lazyAdapter.hasItem(position)) {
                        lazyAdapter.startUpdate(this);
                        lazyAdapter.restoreItem(this, position);
                        lazyAdapter.finishUpdate(this);
                    }
                }
            }
        }
        // The base ViewPager still handles every scroll event, whether or not a page was restored
        // above.
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    /**
     * 设置adapter
     */
    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        // Any other adapter, or null, clears lazyAdapter, so an earlier sparse adapter is no
        // longer touched during scrolling.
        lazyAdapter = adapter != null && adapter instanceof SparseItemPagerAdapter ? (SparseItemPagerAdapter) adapter : null;

    }

    /**
     * 设置预加载的偏移值，取值范围(0, 1]
     */
    public void setInitLazyItemOffset(float offset) {
        // Values outside (0, 1], such as 0 or 1.5, are ignored and the previous threshold stays.
        if (offset > 0 && offset <= 1) {
            lazyItemOffset = offset;
        }
    }

}
