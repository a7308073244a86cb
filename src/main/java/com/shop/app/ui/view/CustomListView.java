/*
 * onMeasure and onLayout walk the children with the same wrap rule, so the rows that are measured
 * are the rows that are placed. setAdapter hands this view to a CustomListHelper, and
 * setOnItemClickListener reaches that helper only once it is set. A static flag shared by every
 * instance decides whether adding a child forces a re-layout.
 */
package com.shop.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import app.shop.adapter.CustomListHelper;
import shop.mall.shoplist.ItemClickListener;

/**
 * Flow layout: lays its children out left to right, wrapping to a new row when a row is full,
 * with dividerWidth between items and dividerHeight between rows. Items come from a
 * CustomListHelper given to setAdapter.
 */
public class CustomListView extends ViewGroup {
    /** When set, every child added re-lays the list out at once. */
    private static boolean addChildType;

    private int dividerHeight;
    private int dividerWidth;
    private CustomListHelper adapter;

    public CustomListView(Context context) {
        super(context);
    }

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Static, so the setting applies to every CustomListView at once, including ones already on
     * screen.
     */
    public static void setAddChildType(boolean type) {
        addChildType = type;
    }

    public void setDividerHeight(int dividerHeight) {
        this.dividerHeight = dividerHeight;
        // Both gap setters request a layout, because a gap changes where rows break and the
        // measured size.
        requestLayout();
    }

    public void setDividerWidth(int dividerWidth) {
        this.dividerWidth = dividerWidth;
        requestLayout();
    }

    /** Builds the items from the helper. */
    public void setAdapter(CustomListHelper adapter) {
        this.adapter = adapter;
        adapter.bindListView(this);
    }

    /**
     * Call this after setAdapter: while no helper is set, the listener is dropped, not stored.
     */
    public void setOnItemClickListener(ItemClickListener listener) {
        if (adapter != null) adapter.setOnItemClickListener(listener);
    }

    @Override
    public void addView(View child, int index, LayoutParams params) {
        // Every addView overload of ViewGroup ends up here, so the flag covers all of them.
        super.addView(child, index, params);
        if (addChildType) {
            requestLayout();
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The row width excludes padding. With an UNSPECIFIED width there is no limit, so bounded
        // is false and all children stay in one row.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int x = 0, rowHeight = 0, height = 0, widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            // A row wraps only when it already holds an item, so a child wider than the row still
            // gets a row of its own. Example: maxWidth 100, dividerWidth 10 and widths 40, 40, 30;
            // x becomes 50, then 100, and since 100 + 30 > 100 a second row starts with x = 40.
            if (bounded && x > 0 && x + w > maxWidth) {
                height += rowHeight + dividerHeight;
                x = 0;
                rowHeight = 0;
            }
            x += w + dividerWidth;
            // x includes the gap after the last child, so that gap is taken off; in the example,
            // widest stays 90.
            widest = Math.max(widest, x - dividerWidth);
            rowHeight = Math.max(rowHeight, h);
        }
        // The last row is never closed inside the loop, so its height is added here together with
        // the vertical padding.
        height += rowHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            // The same rule as in onMeasure, shifted by the left padding: maxRight is the width
            // minus the right padding, so x + w > maxRight matches x + w > maxWidth there.
            if (x > getPaddingLeft() && x + w > maxRight) {
                y += rowHeight + dividerHeight;
                x = getPaddingLeft();
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + dividerWidth;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
