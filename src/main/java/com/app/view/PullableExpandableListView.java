/*
 * An ExpandableListView that reports to PoiPaging whether it is scrolled fully to the bottom or
 * the top. An empty list reports true for both directions.
 */
package com.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

import app.map.poi.PoiPaging;

public class PullableExpandableListView extends ExpandableListView implements PoiPaging {

    public PullableExpandableListView(Context context) {
        super(context);
    }

    @Override
    public boolean hasNextPage() {
        if (getCount() == 0) {
            return true;
        } else {
            // getChildAt indexes only the visible children, so the index is the last position
            // minus the first. For example, with first 5 and last 12, child 7 must exist and its
            // bottom must be within the measured height.
            return getLastVisiblePosition() == getCount() - 1
                    && getChildAt(getLastVisiblePosition()
                    - getFirstVisiblePosition()) != null
                    && getChildAt(getLastVisiblePosition()
                    - getFirstVisiblePosition()).getBottom() <= getMeasuredHeight();
        }
    }

    @Override
    public boolean hasPreviousPage() {
        if (getCount() == 0) {
            return true;
        } else {
            // This is true only when the first item is showing and its top edge is not clipped
            // above the view.
            return getFirstVisiblePosition() == 0
                    && getChildAt(0) != null
                    && getChildAt(0).getTop() >= 0;
        }
    }

    public PullableExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
