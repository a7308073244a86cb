/*
 * Moves the header, content and footer together by setting translationY from one offset value,
 * with offset positive when pulled down and negative when pulled up. A six-value state field
 * drives the flow: a move sets INIT or one of the RELEASE_TO states, release turns those into
 * REFRESHING or LOADING and calls the listener, and finish sets DONE, then after 600 ms animates
 * back to 0 and returns to INIT. onInterceptTouchEvent takes a gesture away from the content only
 * when the content cannot scroll further in that direction. All offset changes go through
 * applyOffset, and animated ones through the single shared animator.
 */
package common.app.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Pull-to-refresh container around one scrolling content view (e.g. a PullableListView or
 * PullableScrollView) given in XML. Pulling down when the content is at its top and releasing
 * past the header height calls OnRefreshListener.onRefresh; pulling up at the bottom calls
 * onLoadMore. The screen then reports the outcome with refreshFinish / loadmoreFinish
 * (SUCCEED or FAIL), which shows the result briefly and slides the content back. The header
 * and footer text rows are added in code.
 */
public class PullToRefreshLayout extends RelativeLayout {

    /**
     * Any result other than SUCCEED is shown as a failure.
     */
    public static final int SUCCEED = 0;
    public static final int FAIL = 1;

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    /** Told the current pull-down distance in px while the content is pulled down. */
    public interface OnDownListener {
        void onDown(int distance);
    }

    /**
     * While the state is REFRESHING, LOADING or DONE, new pulls are ignored.
     */
    private static final int INIT = 0;
    private static final int RELEASE_TO_REFRESH = 1;
    private static final int REFRESHING = 2;
    private static final int RELEASE_TO_LOAD = 3;
    private static final int LOADING = 4;
    private static final int DONE = 5;

    private OnRefreshListener onRefreshListener;
    private OnDownListener onDownListener;
    private TextView header;
    private TextView footer;
    /**
     * 60 dp in px; it is both the bar height and the pull distance needed to trigger. At density 3
     * it is 180 px.
     */
    private final int barHeight;
    private final int touchSlop;
    private int state = INIT;
    /** Content offset: > 0 pulled down, < 0 pulled up. */
    private float offset;
    private float lastY;
    /**
     * downY is where the finger went down and is used for the slop test on total travel; lastY is
     * the previous event and is used for the per-move delta.
     */
    private float downY;
    private boolean dragging;
    private boolean canPullDown = true;
    private boolean canPullUp = true;
    /**
     * Only one animation runs at a time; animateTo cancels the previous one.
     */
    private ValueAnimator animator;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        barHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The bars are added before the XML children are inflated, so the content comes after them
        // in child order.
        header = makeBar(context, ALIGN_PARENT_TOP);
        footer = makeBar(context, ALIGN_PARENT_BOTTOM);
        // At offset 0 this parks the header one bar height above the top and the footer one bar
        // height below the bottom, out of sight.
        applyOffset();
    }

    private TextView makeBar(Context context, int rule) {
        TextView bar = new TextView(context);
        bar.setGravity(Gravity.CENTER);
        bar.setTextColor(Color.GRAY);
        bar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, barHeight);
        lp.addRule(rule);
        addView(bar, lp);
        return bar;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setOnDownListener(OnDownListener listener) {
        onDownListener = listener;
    }

    // ---- states reported by the screen ----

    /** Ends a refresh with SUCCEED or FAIL. */
    public void refreshFinish(int refreshResult) {
        finish(header, refreshResult == SUCCEED ? "刷新成功" : "刷新失败");
    }

    public void finishRefresh(int refreshResult) {
        refreshFinish(refreshResult);
    }

    public void setRefreshState(int refreshResult) {
        refreshFinish(refreshResult);
    }

    /** Ends a load-more with SUCCEED or FAIL. */
    public void loadmoreFinish(int loadResult) {
        finish(footer, loadResult == SUCCEED ? "加载成功" : "加载失败");
    }

    public void loadMoreFinish(int loadResult) {
        loadmoreFinish(loadResult);
    }

    public void finishLoadMore(int loadResult) {
        loadmoreFinish(loadResult);
    }

    public void setLoadMoreState(int loadResult) {
        loadmoreFinish(loadResult);
    }

    private void finish(TextView bar, String text) {
        // When nothing is pulled and no refresh or load is active, the call only resets the state
        // to INIT.
        if (offset == 0 && state != REFRESHING && state != LOADING && state != DONE) {
            state = INIT;
            return;
        }
        state = DONE;
        bar.setText(text);
        postDelayed(() -> {
            // Re-checking DONE skips the slide back if init or autoRefresh changed the state
            // during the 600 ms.
            if (state == DONE) {
                animateTo(0, () -> state = INIT);
            }
        }, 600);
    }

    /** Shows the header and starts a refresh as if the user had pulled. */
    public void autoRefresh() {
        // Ignored while a refresh or load is running, but allowed in DONE, which the delayed reset
        // then leaves alone.
        if (state == REFRESHING || state == LOADING) return;
        state = REFRESHING;
        header.setText("正在刷新...");
        animateTo(barHeight, null);
        if (onRefreshListener != null) onRefreshListener.onRefresh(this);
    }

    public void startRefresh() {
        autoRefresh();
    }

    /** Puts the layout back to its resting, un-pulled state. */
    public void init() {
        // Stops any running slide and snaps everything back to offset 0.
        if (animator != null) animator.cancel();
        state = INIT;
        offset = 0;
        applyOffset();
    }

    public void setup() {
        init();
    }

    public void enableRefresh() {
        canPullDown = true;
    }

    public void disableRefresh() {
        canPullDown = false;
    }

    public void disablePullUp() {
        canPullUp = false;
    }

    // ---- touch ----

    private View content() {
        // The first child that is neither bar is taken as the content, which is the view inflated
        // from XML.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) return child;
        }
        return null;
    }

    private boolean atTop() {
        View c = content();
        // canScrollVertically(-1) being false means the content is already at its top; with no
        // content, pulling is allowed.
        return c == null || !c.canScrollVertically(-1);
    }

    private boolean atBottom() {
        View c = content();
        return c == null || !c.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (state == REFRESHING || state == LOADING || state == DONE) break;
                float dy = ev.getY() - downY;
                // The gesture is taken only after moving past the slop in a direction the content
                // cannot scroll. For example, with a slop of 8 px, a 10 px move down while a list
                // is at its top starts a pull.
                if ((dy > touchSlop && canPullDown && atTop()) || (dy < -touchSlop && canPullUp && atBottom())) {
                    dragging = true;
                    // The first delta in onTouchEvent is measured from here, so the slop distance
                    // is not added to the offset.
                    lastY = ev.getY();
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A down event lands here when no child took it; returning true keeps the
                // following move events coming.
                downY = lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (state == REFRESHING || state == LOADING || state == DONE) return true;
                // Finger travel is halved, so a 180 px bar needs 360 px of finger movement to
                // reach the release state.
                float dy = (ev.getY() - lastY) / 2f;
                lastY = ev.getY();
                if (!dragging) {
                    float total = ev.getY() - downY;
                    // This slop check covers gestures that reach this view directly instead of
                    // through interception.
                    if (Math.abs(total) <= touchSlop) return true;
                    dragging = true;
                }
                float next = offset + dy;
                // The offset keeps its sign: a pull down grows only while it is already down or
                // the content is at its top, and the same holds for pulling up. A move that would
                // cross zero snaps to 0, so the view never jumps from header to footer in one
                // event.
                if (offset >= 0 && next > 0 && canPullDown && (offset > 0 || atTop())) {
                    offset = next;
                } else if (offset <= 0 && next < 0 && canPullUp && (offset < 0 || atBottom())) {
                    offset = next;
                } else {
                    offset = 0;
                }
                if (offset > 0) {
                    // For example, with a bar of 180 px, an offset of 200 reads as
                    // RELEASE_TO_REFRESH and an offset of 120 reads as INIT.
                    state = offset >= barHeight ? RELEASE_TO_REFRESH : INIT;
                    header.setText(state == RELEASE_TO_REFRESH ? "释放立即刷新" : "下拉刷新");
                    // The down listener is told only about downward pulls, in whole px.
                    if (onDownListener != null) onDownListener.onDown((int) offset);
                } else if (offset < 0) {
                    state = -offset >= barHeight ? RELEASE_TO_LOAD : INIT;
                    footer.setText(state == RELEASE_TO_LOAD ? "释放立即加载" : "上拉加载更多");
                }
                applyOffset();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                release();
                return true;
            default:
                return true;
        }
    }

    private void release() {
        // A refresh or load keeps its bar fully visible at ±barHeight while the listener works. In
        // INIT the content slides back, and in the busy states nothing changes.
        if (state == RELEASE_TO_REFRESH) {
            state = REFRESHING;
            header.setText("正在刷新...");
            animateTo(barHeight, null);
            if (onRefreshListener != null) onRefreshListener.onRefresh(this);
        } else if (state == RELEASE_TO_LOAD) {
            state = LOADING;
            footer.setText("正在加载...");
            animateTo(-barHeight, null);
            if (onRefreshListener != null) onRefreshListener.onLoadMore(this);
        } else if (state == INIT) {
            animateTo(0, null);
        }
    }

    private void animateTo(float target, Runnable end) {
        if (animator != null) {
            // Listeners are removed before cancel because cancel also fires onAnimationEnd, which
            // would otherwise run the old end action, such as setting INIT.
            animator.removeAllListeners();
            animator.cancel();
        }
        // Starting from the current offset lets an interrupted slide continue without a jump.
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(200);
        animator.addUpdateListener(a -> {
            offset = (float) a.getAnimatedValue();
            applyOffset();
        });
        if (end != null) {
            animator.addListener(new android.animation.AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(android.animation.Animator animation) {
                    end.run();
                }
            });
        }
        animator.start();
    }

    private void applyOffset() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == header) {
                // The header stays one bar height above the content: at offset 0 it is hidden at
                // -barHeight, and at offset barHeight it sits fully visible at the top.
                child.setTranslationY(offset - barHeight);
            } else if (child == footer) {
                child.setTranslationY(offset + barHeight);
            } else {
                child.setTranslationY(offset);
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // keep the header and footer drawn above the inflated content
        header.bringToFront();
        footer.bringToFront();
        // Applies the offset again to children inflated after the constructor's first call.
        applyOffset();
    }
}
