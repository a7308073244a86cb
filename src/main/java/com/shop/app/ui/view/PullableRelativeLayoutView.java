/*
 * RelativeLayout that answers the PoiPaging edge checks from its own vertical scroll state, with a
 * flag for each direction. Both checks return true when the layout has no children and false when
 * their flag is off.
 */
package com.shop.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import app.map.poi.PoiPaging;

public class PullableRelativeLayoutView extends RelativeLayout implements PoiPaging {
    public boolean canPullDown = true;//下拉属性
    public boolean canPullUp = true;//上拉属性

    public PullableRelativeLayoutView(Context context) {
        super(context);
    }

    public PullableRelativeLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableRelativeLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    public boolean hasNextPage() {
        if (canPullUp) {
            //子元素数量为0是返回true
            if (getChildCount() == 0) {
                // 没有子View，当然不能滚动
                return true;
            }
            // A RelativeLayout does not scroll its content by default, so canScrollVertically(1)
            // is normally false here and the result is true.
            return !canScrollVertically(1);
        }
        return false;
    }

    public void setNo(boolean value) {

    }

    @Override
    public boolean hasPreviousPage() {
        if (canPullDown) {
            //子元素数量为0是返回true
            if (getChildCount() == 0) {
                // 没有子View，当然不能滚动
                return true;
            }
            // Mirror of hasNextPage for the top edge, gated by canPullDown.
            return !canScrollVertically(-1);
        }
        return false;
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
}
