/*
 * Builds a footer row of spinner and text in code, adds it to the list, and drives it by the
 * `state` field. The scroll listener and a tap on the text both go through startLoading, which
 * switches to STATE_LOADING before calling the listener, so the same page is not requested twice.
 * The screen must call setState with ENDLESS, FINISHED or FAILED once the load ends, or the footer
 * stays in LOADING. The footer starts hidden.
 */
package messager.app.im.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pnikosis.materialishprogress.ProgressWheel;

/**
 * "Load more" footer row added to a ListView. In STATE_ENDLESS, scrolling to the last row
 * switches to STATE_LOADING and calls OnLoadMoreListener.onLoadMore; the screen then reports
 * STATE_ENDLESS (more pages), STATE_FINISHED (no more) or STATE_FAILED (tap the text to retry).
 * The footer row (spinner + text) is built in code.
 */
public class LoadMoreFooter {
    public static final int STATE_HIDDEN = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_FINISHED = 2;
    public static final int STATE_ENDLESS = 3;
    public static final int STATE_FAILED = 4;

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public ProgressWheel progressWheel;
    public TextView tvText;
    private final LinearLayout footer;
    private final OnLoadMoreListener listener;
    /**
     * The only guard against repeated loads: scrolling loads only in ENDLESS, and tapping only in
     * ENDLESS or FAILED.
     */
    private int state = STATE_HIDDEN;

    public LoadMoreFooter(Context context, ListView listView, OnLoadMoreListener listener) {
        this.listener = listener;
        // Converts the dp sizes below to pixels, e.g. at density 3.0 the 48 dp minimum height
        // becomes 144 px.
        float d = context.getResources().getDisplayMetrics().density;
        footer = new LinearLayout(context);
        footer.setOrientation(LinearLayout.HORIZONTAL);
        footer.setGravity(Gravity.CENTER);
        footer.setMinimumHeight((int) (48 * d));
        progressWheel = new ProgressWheel(context);
        progressWheel.setBarColor(Color.GRAY);
        progressWheel.setBarWidth((int) (2 * d));
        progressWheel.setCircleRadius((int) (10 * d));
        footer.addView(progressWheel, new LinearLayout.LayoutParams((int) (24 * d), (int) (24 * d)));
        tvText = new TextView(context);
        tvText.setTextColor(Color.GRAY);
        tvText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvText.setPadding((int) (8 * d), 0, 0, 0);
        tvText.setOnClickListener(v -> onBtnTextClick());
        footer.addView(tvText);
        // Passing false makes the footer row not selectable as a list item; its text view handles
        // taps itself.
        listView.addFooterView(footer, null, false);
        listView.addOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires when the last row is visible, e.g. first 10, visible 5, total 15 gives 15
                // >= 15. totalItemCount > 0 keeps an empty list from loading, and the switch to
                // LOADING stops later scroll callbacks from firing again.
                if (state == STATE_ENDLESS && totalItemCount > 0
                        && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    startLoading();
                }
            }
        });
        // The field already holds HIDDEN, but this call makes the views match it: footer gone,
        // spinner stopped.
        setState(STATE_HIDDEN);
    }

    /**
     * Any int is accepted; a value outside the five states leaves the footer visible with no text
     * and no spinner, because only HIDDEN hides the row and only LOADING shows and spins the
     * wheel.
     */
    public void setState(int state) {
        this.state = state;
        footer.setVisibility(state == STATE_HIDDEN ? android.view.View.GONE : android.view.View.VISIBLE);
        progressWheel.setVisibility(state == STATE_LOADING ? android.view.View.VISIBLE : android.view.View.GONE);
        if (state == STATE_LOADING) progressWheel.spin(); else progressWheel.stopSpinning();
        switch (state) {
            case STATE_LOADING:
                tvText.setText("正在加载...");
                break;
            case STATE_FINISHED:
                tvText.setText("没有更多了");
                break;
            case STATE_FAILED:
                tvText.setText("加载失败，点击重试");
                break;
            case STATE_ENDLESS:
                tvText.setText("加载更多");
                break;
            default:
                tvText.setText(null);
                break;
        }
    }

    /** Tapping the text loads the next page when more are possible or the last try failed. */
    public void onBtnTextClick() {
        // Taps in LOADING, FINISHED or HIDDEN do nothing, so tapping during a load cannot start a
        // second one.
        if (state == STATE_ENDLESS || state == STATE_FAILED) {
            startLoading();
        }
    }

    private void startLoading() {
        // The state changes before the listener runs, so a listener that calls setState
        // synchronously, for example with FINISHED, is not overwritten by LOADING.
        setState(STATE_LOADING);
        // With a null listener the footer just stays in LOADING until setState is called.
        if (listener != null) listener.onLoadMore();
    }
}
