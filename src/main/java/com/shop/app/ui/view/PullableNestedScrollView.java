/*
 * NestedScrollView that reports through the PoiPaging methods whether its content sits at the
 * bottom or top edge, with a flag that can switch off each direction. Scroll offset changes are
 * passed on to an optional listener after the superclass has handled them.
 */
package com.shop.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

import app.map.poi.PoiPaging;

public class PullableNestedScrollView extends NestedScrollView implements PoiPaging {
    public boolean canPullDown = true;//下拉属性
    public boolean canPullUp = true;//上拉属性
    public OnScrollChangedListener onScrollChangedListener;
    public PullableNestedScrollView(Context context) {
        super(context);
    }

    public PullableNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    public boolean hasNextPage() {
        // True when there is no child or the content cannot scroll further down; e.g. at the end
        // canScrollVertically(1) is false, so this returns true. It is false whenever canPullUp is
        // off.
        if (canPullUp) {
            //子元素数量为0是返回true
            if (getChildCount() == 0) {
                // 没有子View，当然不能滚动
                return true;
            }
            return !canScrollVertically(1);
        }
        return false;
    }

    public void setNo(boolean value) {

    }

    @Override
    public boolean hasPreviousPage() {
        // Mirror of hasNextPage for the top edge, using canScrollVertically(-1) and gated by
        // canPullDown.
        if (canPullDown) {
            //子元素数量为0是返回true
            if (getChildCount() == 0) {
                // 没有子View，当然不能滚动
                return true;
            }
            return !canScrollVertically(-1);
        }
        return false;
    }
    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // l and t are the new scroll offsets, oldl and oldt the previous ones; nothing is sent
        // when no listener is set.
        if (this.onScrollChangedListener != null) {
            this.onScrollChangedListener.onScrolled(this, l, t, oldl, oldt);
        }
    }
    /**
     * 设置下拉属性
     */
    public void setCanPullDown(boolean canPullDown) {
        this.canPullDown = canPullDown;
    }
    /**
     * 设置上拉属性
     */
    public void setCanPullUp(boolean canPullUp) {
        this.canPullUp = canPullUp;
    }
    public void setOnScrollChangedListener(OnScrollChangedListener onScrollChangedListener) {
        this.onScrollChangedListener = onScrollChangedListener;
    }
    /**
     * Receives the view plus its new and old x/y scroll offsets in pixels.
     */
    public interface OnScrollChangedListener {
        void onScrolled(NestedScrollView scrollView, int x, int y, int oldx, int oldy);
    }
}
