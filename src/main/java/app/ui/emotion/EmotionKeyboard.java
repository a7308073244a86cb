/*
 * Switches between the system soft keyboard and a custom panel, contentView, that is shown in the
 * keyboard's place. panelView is a LinearLayout child whose height is pinned while the two swap.
 * create supplies the activity, input manager and preferences, and the setters wire listeners onto
 * the views. setEditText must run before setupWindow or any show or hide call, because all of them
 * use editText. A SoftKeyboardWatcher updates keyboardVisible and the static
 * longestKeyboardHeight. A pre-draw listener records panelView's height, which applyPanelHeight
 * fixes before a swap and adjustPanelWeight releases after 200 ms.
 */
package app.ui.emotion;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.core.util.ErrorRouter;
import app.core.util.Logger;
import app.core.util.SoftKeyboardWatcher;

import messager.app.R;

/**
 * Emotion keyboard management class
 * Handles emotion keyboard display, hiding, and interaction
 */
public class  EmotionKeyboard {
    /**
     * Listener notified when the emotion icon is clicked
     */
    public interface OnEmotionListener {
        /**
         * Emotion icon click callback
         *
         * @param emotion       Clicked view
         * @param isDeleteClick Flag passed by the emotion icon click handler
         */
        void onEmotionSelected(View emotion, boolean isDeleteClick);
    }

    /**
     * This is set only by the watcher that setEmotionIcon installs, so it stays false until that
     * method has run.
     */
    public boolean  keyboardVisible;
    /**
     * Static, so every instance shares it; showPanel treats values of 500 or less as unknown and
     * asks getSoftInputHeight instead.
     */
    public static int longestKeyboardHeight = 500;
    public View contentView;// content layout view, i.e., replacement for the soft keyboard, can be emotion keyboard, or other
    public OnEmotionListener emotionListener;
    public EditText editText;// editing edit content box
    public ImageView emotionIcon;// emotion button
    /**
     * Records which mode holds contentView: true after the emotion icon opened it, false after the
     * toggle view did.
     */
    public boolean emotionPanelVisible = false;// whether emotion layout is visible
    public SharedPreferences preferences;


    public Activity activity;
    public View panelView;
    public InputMethodManager inputMethodManager;

    public interface OnPanelClickListener {
        boolean onClick(View view);
    }

    public OnPanelClickListener clickListener;

    /**
     * This is the last height measured by the pre-draw listener in setPanelView; while it is 0,
     * applyPanelHeight does nothing.
     */
    public int panelHeight;

    public void setEmotionListener(OnEmotionListener emotionListener) {
        this.emotionListener = emotionListener;
    }

    public void setClickListener(OnPanelClickListener clickListener) {
        this.clickListener = clickListener;
    }


    public static EmotionKeyboard create(Activity act) {
        EmotionKeyboard k = new EmotionKeyboard();
        k.activity = act;
        k.inputMethodManager = (InputMethodManager) act.getSystemService(Activity.INPUT_METHOD_SERVICE);
        k.preferences = act.getSharedPreferences("EmotionKeyboard", Context.MODE_PRIVATE);
        return k;
    }

    /**
     * Set emotion keyboard content layout
     *
     * @param contentView Content layout
     */
    public EmotionKeyboard setContentView(View contentView) {
        this.contentView = contentView;
        return this;
    }

    /**
     * Set edit input box
     *
     * @param et Edit input box
     */
    public EmotionKeyboard setEditText(EditText et) {
        editText = et;
        editText.requestFocus();
        // Tapping the text while the panel shows hides it and brings up the keyboard; returning
        // false lets the EditText still handle the touch, for example to place the cursor.
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (EmotionKeyboard.this.contentView.isShown()) {
                        applyPanelHeight();
                        hidePanel(true);

                        // After 200 ms the icon returns to the smile image, and adjustPanelWeight
                        // adds its own 200 ms delay, so the height is released about 400 ms after
                        // the tap.
                        EmotionKeyboard.this.editText.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                emotionIcon.setImageResource(R.drawable.common_chat_smile);
                                adjustPanelWeight();
                            }
                        }, 200);
                    }
                }
                return false;
            }
        });
        return this;
    }

    /**
     * Set open emotion keyboard button
     *
     * @param emotionIcon Emotion keyboard switching button
     */
    public EmotionKeyboard setEmotionIcon(ImageView emotionIcon) {
        this.emotionIcon = emotionIcon;
        keyboardWatcher = new SoftKeyboardWatcher(activity);
        keyboardWatcher.setOnSoftKeyBoardChangeListener(new SoftKeyboardWatcher.SoftKeyboardListener() {
            @Override
            public void onKeyboardHidden(int keyboardHeightInPx) {
                keyboardVisible = false;
            }

            @Override
            public void onKeyboardShown(int keyBoardHeightInPx) {
                // The stored height is replaced only while it already exceeds 500.
                if(longestKeyboardHeight > 500) {
                    longestKeyboardHeight = keyBoardHeightInPx;
                }
                Logger.log("zzz", "显示软件盘" + keyBoardHeightInPx);
                keyboardVisible = true;
            }
        });
        emotionIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener hears about every icon tap before the panel state changes, always
                // with the flag true.
                if (emotionListener != null) {
                    emotionListener.onEmotionSelected(v, true);
                }

                // Opens the panel when it is hidden or was opened by the toggle view, so a tap in
                // the toggle's mode switches modes without hiding it. A second tap in emotion mode
                // closes the panel and shows the keyboard.
                if (!contentView.isShown() || !emotionPanelVisible) {
                    emotionIcon.setImageResource(R.drawable.common_chat_keyboard);

                    if (!hasSavedKeyboardHeight()) {
                        showPanel();
                    } else {
                        applyPanelHeight();
                        showPanel();
                        adjustPanelWeight();
                    }
                    emotionPanelVisible = true;
                } else {
                    applyPanelHeight();
                    hidePanel(true);
                    adjustPanelWeight();

                    emotionIcon.setImageResource(R.drawable.common_chat_smile);
                }
            }
        });
        return this;
    }

    /**
     * Since longestKeyboardHeight starts at 500, this is true unless it is set to 0, so the
     * branches that pin the panel height are the usual path.
     */
    public final boolean hasSavedKeyboardHeight() {
        return getSavedKeyboardHeight() != 0;
    }

    public final int getSavedKeyboardHeight() {
        return longestKeyboardHeight;
    }

    /**
     * Replacing the params fixes panelView at its last measured height, with full width and no
     * weight, so it keeps its size while the keyboard and panel swap.
     */
    public final void applyPanelHeight() {
        if (panelHeight > 0) {
            panelView.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT,
                    panelHeight));
        }
    }

    /**
     * The cast requires panelView's parent to be a LinearLayout; the weight is changed on the
     * existing params object, not through setLayoutParams.
     */
    public final void adjustPanelWeight() {
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) panelView.getLayoutParams();
                p.weight = 1.0f;
            }
        }, 200);
    }

    public EmotionKeyboard setPanelView(View panelView) {
        if (panelView == null) return this;
        this.panelView = panelView;

        panelView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Measures only while the keyboard or panel is showing; returning true lets the
                // draw pass go ahead.
                if (keyboardVisible || contentView.isShown()) {
                    panelHeight = EmotionKeyboard.this.panelView.getMeasuredHeight();
                    EmotionKeyboard.this.panelView.getMeasuredWidth();
                }
                return true;
            }
        });
        return this;
    }

    public EmotionKeyboard bindToggleView(View toggleView) {
        toggleView.setOnClickListener(v -> {
            // A click listener that returns true takes the tap, and the panel is left alone.
            if (clickListener != null && clickListener.onClick(v)) {
                return;
            }

            // This mirrors the emotion icon: it opens the panel when hidden or in emotion mode and
            // marks it as the toggle's mode, and a tap while it shows in this mode hides it and
            // shows the keyboard.
            if (!contentView.isShown() || emotionPanelVisible) {
                if (!hasSavedKeyboardHeight()) {
                    showPanel();
                } else {
                    applyPanelHeight();
                    showPanel();
                    adjustPanelWeight();
                }
                emotionPanelVisible = false;
            } else {
                applyPanelHeight();
                hidePanel(true);
                adjustPanelWeight();
            }
        });
        return this;
    }

    public EmotionKeyboard setupWindow() {
        // ADJUST_RESIZE shrinks the window when the keyboard appears, and STATE_ALWAYS_HIDDEN
        // keeps the keyboard closed on entry.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        hideKeyboard();
        return this;
    }

    /**
     * Show emotion keyboard
     */
    public final void showPanel() {
        // With the initial 500, the stored height does not count, so getSoftInputHeight decides,
        // falling back to the stored preference or 787.
        int realInputHeight = getSavedKeyboardHeight();
        // Use the soft input height unless a keyboard height above 500 was recorded
        int softInputHeight = realInputHeight <= 500 ? getSoftInputHeight() : realInputHeight;
        hideKeyboard();
        // The height is written into contentView's existing params rather than set through
        // setLayoutParams.
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        params.height = softInputHeight;
        contentView.setVisibility(View.VISIBLE);
    }

    /**
     * Gets soft input height
     *
     * @return Soft input height
     */
    public int getSoftInputHeight() {
        int softInputHeight = ErrorRouter.getKeyboardHeight(activity);
        if (softInputHeight <= 0) {
            // Fall back to the stored height, 787 if none is stored
            softInputHeight = preferences.getInt("soft_input_height", 787);
        }
        return softInputHeight;
    }

    /**
     * Show system keyboard
     */
    public void focusAndShowKeyboard() {
        editText.requestFocus();
        // Posting defers showSoftInput until after the focus request on the main thread queue.
        editText.post(new Runnable() {
            @Override
            public void run() {
                inputMethodManager.showSoftInput(editText, 0);
            }
        });
    }

    /**
     * Hide soft keyboard
     */
    public void hideKeyboard() {
        // editText's window token identifies the window whose keyboard is hidden.
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * Hide emotion keyboard
     *
     * @param showKeyboard Whether to show system keyboard
     */
    public void hidePanel(boolean showKeyboard) {
        // When the panel is not on screen, this returns with the keyboard left as it is.
        if (contentView.isShown()) {
            contentView.setVisibility(View.GONE);
            if (showKeyboard) {
                focusAndShowKeyboard();
            } else {
                hideKeyboard();
            }
        }
    }

    /**
     * Hides the emotion panel and the system keyboard if the panel is shown
     *
     * @return true if the panel was shown
     */
    public boolean hidePanelIfShown() {
        // Returns true only when it hid the panel, so a caller can tell the action was consumed;
        // the keyboard is hidden, not shown.
        if (contentView.isShown()) {
            hidePanel(false);
            return true;
        }
        return false;
    }

    public SoftKeyboardWatcher keyboardWatcher;
}
