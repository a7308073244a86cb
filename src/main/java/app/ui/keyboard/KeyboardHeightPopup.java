/*
 * Measures the soft keyboard's height by keeping an invisible popup over the activity's content
 * view. The popup uses resize input mode with zero width and full height, so opening the keyboard
 * shrinks the popup's window and changes its layout. The global-layout listener then recomputes
 * the height and passes it, with the current orientation, to the listener. Call show once the
 * content view is attached, and release when done.
 */
package app.ui.keyboard;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager.LayoutParams;
import android.widget.PopupWindow;

import common.app.R;

/**
 * 输入法键盘高度弹出器
 */
public class KeyboardHeightPopup extends PopupWindow {
    public KeyboardHeightListener listener;
    public View contentView;
    public Activity activity;
    public int portraitKeyboardHeight;
    public int landscapeKeyboardHeight;
    public View anchorView;

    public KeyboardHeightPopup(Activity activity) {
        super(activity);
        this.activity = activity;
        LayoutInflater inflater = (LayoutInflater) this.activity.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the layout root's size params are not applied; the size
        // comes from setWidth and setHeight below.
        this.contentView = inflater.inflate(R.layout.popupwindow, null, false);
        // Set content view
        setContentView(contentView);
        // Setup window size and keyboard adjustment mode
        setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_RESIZE | LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        anchorView = this.activity.findViewById(android.R.id.content);
        // Zero width keeps the popup from covering any content, while full height lets it follow
        // the resized window.
        setWidth(0);
        setHeight(LayoutParams.MATCH_PARENT);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (contentView != null) {
                            updateKeyboardHeight();
                        }
                    }
                });
    }

    public void release() {
        // Clearing the listener first means layout passes triggered by dismiss report to no one.
        this.listener = null;
        dismiss();
    }

    /**
     * Get screen orientation
     *
     * @return screen orientation
     */
    public final int getScreenOrientation() {
        return activity.getResources().getConfiguration().orientation;
    }

    /**
     * Popup window itself is as big as the window of the Activity.
     * The keyboard can then be calculated by extracting the popup view bottom
     * from the screen height.
     */
    public final void updateKeyboardHeight() {

        Point screenSize = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(screenSize);
        Rect rect = new Rect();
        contentView.getWindowVisibleDisplayFrame(rect);

        int orientation = getScreenOrientation();
        // Example: a display height of 2000 pixels and a visible frame bottom of 1200 give 800;
        // with the keyboard closed the two match and the result is 0.
        int keyboardHeight = screenSize.y - rect.bottom;

        // Zero is reported without touching either stored height, so the last portrait and
        // landscape values survive a closed keyboard.
        if (keyboardHeight == 0) {
            notifyKeyboardHeight(0, orientation);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            portraitKeyboardHeight = keyboardHeight;
            notifyKeyboardHeight(keyboardHeight, orientation);
        } else {
            landscapeKeyboardHeight = keyboardHeight;
            notifyKeyboardHeight(keyboardHeight, orientation);
        }
    }

    public final void notifyKeyboardHeight(int keyboardHeight, int orientation) {
        KeyboardHeightListener pl = listener;
        if (pl != null) {
            pl.onKeyboardHeightChanged(keyboardHeight, orientation);
        }
    }

    /**
     * 设置键盘高度变化监听器
     */
    public void setKeyboardListener(KeyboardHeightListener listener) {
        this.listener = listener;
    }

    /**
     * 展示PopupWindow
     */
    public void show() {
        // showAtLocation needs the anchor's window token, so calling this before the content view
        // is attached does nothing, and the isShowing check stops a second show.
        if (!isShowing() && anchorView.getWindowToken() != null) {
            setBackgroundDrawable(new ColorDrawable(0));
            showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, 0);
        }
    }
}
