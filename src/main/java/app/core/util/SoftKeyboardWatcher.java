/*
 * Detects the soft keyboard opening and closing in an activity. On each global layout pass of the
 * decor view, it compares the height of the window's visible frame with a stored baseline. A drop
 * of more than 200 px reports the keyboard as shown, and a rise of more than 200 px reports it as
 * hidden; each time, the difference is passed as the height. Changes seen before a listener is set
 * still move the baseline.
 */
package app.core.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 观察键盘弹出/收起状态
 *
 */
public class SoftKeyboardWatcher {

    private SoftKeyboardListener listener;
    private View rootView;
    /**
     * Visible height at the last reported change. 0 means no layout pass has been seen yet, so the
     * first pass only records a baseline.
     */
    public int lastHeight;

    public SoftKeyboardWatcher(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect outRect = new Rect();
                rootView.getWindowVisibleDisplayFrame(outRect);
                int visibleHeight = outRect.height();
                if (lastHeight == 0) {
                    lastHeight = visibleHeight;
                    return;
                }
                // Only a change of more than 200 counts. Example: with lastHeight 1920 and
                // visibleHeight 1100 the drop is 820, so onKeyboardShown(820) fires and 1100
                // becomes the baseline. A change of 150 passes neither test and leaves lastHeight
                // as it was, so small shifts add up against the old baseline.
                if (lastHeight == visibleHeight) {
                    return;
                }
                //窗口减小的高度超过200，那么可以认定为软键盘弹出了
                if (lastHeight - visibleHeight > 200) {
                    if (listener != null) {
                        listener.onKeyboardShown(lastHeight - visibleHeight);
                    }
                    lastHeight = visibleHeight;
                } else if (visibleHeight - lastHeight > 200) {
                    if (listener != null) {
                        listener.onKeyboardHidden(visibleHeight - lastHeight);
                    }
                    lastHeight = visibleHeight;
                }
            }
        });
    }

    /**
     * Replaces any previous listener. Passing null stops the callbacks, but the layout listener
     * stays attached.
     */
    public void setOnSoftKeyBoardChangeListener(SoftKeyboardListener listener) {
        this.listener = listener;
    }

    public interface SoftKeyboardListener {

        /**
         * 键盘出现
         *
         * @param height 键盘高度
         */
        void onKeyboardShown(int height);

        /**
         * 键盘隐藏
         *
         * @param height 键盘高度
         */
        void onKeyboardHidden(int height);
    }
}
