/*
 * Expandable list that keeps the current group's header pinned over the top of the list. The
 * adapter must also implement PinnedHeaderAdapter, because setAdapter casts it. On every scroll
 * and layout, the first visible row is turned into a group and child position, and the adapter's
 * header state picks one of three layouts: hidden, pinned at the top, or pushed up and faded by
 * the next group. The header view is not a child of the list, so it is measured in onMeasure,
 * placed by hand and drawn in dispatchDraw. Group clicks and taps on the pinned header expand or
 * collapse groups, and the expanded state is kept in the adapter.
 */
package com.shop.app.merchants.merchants.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * 可折叠展开且 headerview 一直置顶的
 */
public class PinnedHeaderExpandableListView extends ExpandableListView implements
        AbsListView.OnScrollListener, ExpandableListView.OnGroupClickListener {

    /**
     * Contract the set adapter must fulfil. The header states used are 0 hidden, 1 pinned and 2
     * pushed up.
     */
    public interface PinnedHeaderAdapter {

        /**
         * 修改headerview为指定 group/child
         */
        void configureHeader(View header, int groupPosition, int childPosition,
                             int alpha);

        /**
         * 返回header/指定group状态
         */
        int getHeaderState(int groupPosition, int childPosition);

        /**
         * The callers treat 1 as expanded and 0 as collapsed.
         */
        int getGroupState(int nGroupPos);

        /**
         * 设置指定 group 的折叠状态
         */
        void setGroupState(int nGroupPos, int nState);
    }

    /**
     * Never added as a child view. It is measured, laid out and drawn only through the overrides
     * in this class.
     */
    private View headerView;

    private boolean headerVisible;//headerview是否可见

    /**
     * Both sizes are measured in onMeasure and used for header layout and for the touch hit test.
     */
    private int headerWidth;
    private int headerHeight;

    private PinnedHeaderAdapter adapter;

    /**
     * Starting at -1 ensures the first onLayout always places the header, since no real state
     * equals it.
     */
    private int lastHeaderState = -1;//上一次 headerview 状态

    private float downX;//手势处理用到此二
    private float downY;

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs,
                                          int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void updateHeader(int nGroupPos, int nChildPos) {
        // 没有指定 headerview
        if (headerView == null)
            return;
        // 还没有adapter存在
        if (adapter == null || ((ExpandableListAdapter) adapter).getGroupCount() == 0)
            return;

        // State values other than 0, 1 or 2 fall through the switch and leave headerVisible as it
        // was.
        int nState = adapter.getHeaderState(nGroupPos, nChildPos);
        switch (nState) {
            // headerview 不显示
            case 0:

                headerVisible = false;
                break;
            // headerview 置顶显示
            case 1:
                adapter.configureHeader(headerView, nGroupPos, nChildPos, 255);
                // The header is laid out again only when it has moved, so repeated scroll events
                // at the top skip the layout.
                if (headerView.getTop() != 0) {
                    headerView.layout(0, 0, headerWidth, headerHeight);
                }
                headerVisible = true;
                break;

            // headerview 被下一个 group 推上去
            case 2:
                //子视图item可见，定位headerview 渐隐位置
                View firstView = getChildAt(0);
                int bottom = firstView.getBottom();
                // This local shadows the field, so the offset uses the header's current height
                // while layout below uses the measured this.headerHeight.
                int headerHeight = headerView.getHeight();
                int y;
                int alpha;
                if (bottom < headerHeight) {
                    y = bottom - headerHeight;
                    // Integer math: with headerHeight 60 and bottom 45, y is -15 and alpha is
                    // 255*45/60 = 191.
                    alpha = 255 * (headerHeight + y) / headerHeight;
                } else {
                    y = 0;
                    alpha = 255;
                }
                adapter.configureHeader(headerView, nGroupPos, nChildPos, alpha);
                if (headerView.getTop() != y) {
                    headerView.layout(0, y, headerWidth, this.headerHeight + y);
                }
                headerVisible = true;
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // firstVisibleItem is a flat list position. It is turned into a packed position to get the
        // group and the child (-1 when the row is a group row).
        long pos = getExpandableListPosition(firstVisibleItem);
        int nGroupPos = ExpandableListView.getPackedPositionGroup(pos);
        int nChildPos = ExpandableListView.getPackedPositionChild(pos);
        updateHeader(nGroupPos, nChildPos);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        // Throws ClassCastException if the adapter does not implement PinnedHeaderAdapter.
        this.adapter = (PinnedHeaderAdapter) adapter;
    }

    /**
     * 指定视图作为 headerview
     */
    public void setHeaderView(View v) {
        headerView = v;
        // Full width and wrap-content height, so measureChild in onMeasure can size the header
        // like a list row.
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        headerView.setLayoutParams(lp);
        if (headerView != null) {
            // Fading edges are turned off while a header is set.
            setFadingEdgeLength(0);
        }
        requestLayout();
    }

    private void toggleHeaderGroup() {
        // The group under the pinned header is taken as the group of the first visible row.
        long itemlocation = getExpandableListPosition(getFirstVisiblePosition());
        int groupPostion = ExpandableListView.getPackedPositionGroup(itemlocation);
        // 1 为展开，0 为折叠
        if (adapter.getGroupState(groupPostion) == 1) {
            collapseGroup(groupPostion);
            adapter.setGroupState(groupPostion, 0);
        } else {
            expandGroup(groupPostion);
            adapter.setGroupState(groupPostion, 1);
        }
        // Scrolls so that the toggled group sits at the top of the list.
        setSelectedGroup(groupPostion);
    }

    private void init() {
        setOnScrollListener(this);
        setOnGroupClickListener(this);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerVisible) {
            drawChild(canvas, headerView, getDrawingTime());//绘制ListView 中的一项，注意 headerview 不是其中一项，用此方法单独绘制
        }
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v,
                                int groupPosition, long id) {
        // 1 为展开，0 为折叠
        if (adapter.getGroupState(groupPosition) == 0) {
            adapter.setGroupState(groupPosition, 1);
            parent.expandGroup(groupPosition);
        } else if (adapter.getGroupState(groupPosition) == 1) {
            adapter.setGroupState(groupPosition, 0);
            parent.collapseGroup(groupPosition);
        }
        return true;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (adapter == null) {
            return;
        }
        long pos = getExpandableListPosition(getFirstVisiblePosition());
        int nGroupPos = ExpandableListView.getPackedPositionGroup(pos);
        int nChildPos = ExpandableListView.getPackedPositionChild(pos);
        int nState = adapter.getHeaderState(nGroupPos, nChildPos);

        // On a state change the header is first placed at the origin, and then updateHeader
        // applies the offset for the current state.
        if (headerView != null && adapter != null && nState != lastHeaderState) {
            lastHeaderState = nState;
            headerView.layout(0, 0, headerWidth, headerHeight);
        }
        updateHeader(nGroupPos, nChildPos);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView != null) {
            // The header is measured with the list's own specs, so it can be as wide as the list.
            measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
            headerWidth = headerView.getMeasuredWidth();
            headerHeight = headerView.getMeasuredHeight();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (headerVisible) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    //downX记录按下的x和y
                    downX = ev.getX();
                    downY = ev.getY();
                    // A press inside the header box is consumed so the row beneath does not react.
                    // The box is measured from (0,0) even when the header is pushed up.
                    if (downX <= headerWidth && downY <= headerHeight) {
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    float x = ev.getX();
                    float y = ev.getY();
                    float offsetX = Math.abs(x - downX);
                    float offsetY = Math.abs(y - downY);
                    // A tap counts only if it ends inside the header box and the finger moved no
                    // more than the header's size, then the first visible group is toggled.
                    if (x <= headerWidth && y <= headerHeight
                            && offsetX <= headerWidth && offsetY <= headerHeight) {
                        if (headerView != null) {
                            toggleHeaderGroup();
                        }
                        return true;
                    }
                    break;
            }
        }
        // Touches outside the header, or any touch while it is hidden, get normal list handling.
        return super.onTouchEvent(ev);
    }

    /**
     * Every constructor calls init so the scroll and group-click listeners are always installed.
     */
    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PinnedHeaderExpandableListView(Context context) {
        super(context);
        init();
    }
}
