/*
 * Draws the letters of `letters` in equal cells over the padded height, and maps a touch's Y to
 * the same cells to find the letter under the finger. `current` holds the last reported index, so
 * a slide reports each change once and the lift reports that same letter with show=false.
 * showCenterTip and scrollToPosition are helpers the listener can call with the reported values;
 * the view does not call them itself. The index is empty, and the view inert, until setData,
 * initIndex or init is called.
 */
package messager.app.im.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical letter index drawn at the right edge of a contact list. Touching or sliding over it
 * reports the letter under the finger (and its index) with show=true; lifting the finger
 * reports the last letter with show=false.
 */
public class RightIndexView extends View {

    public interface OnRightTouchMoveListener {
        void onRightTouchMove(int position, String letter, boolean show);
    }

    /**
     * Filled by copying in setData, so later changes to the caller's list do not reach the view.
     */
    private final List<String> letters = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnRightTouchMoveListener listener;
    /**
     * -1 means no letter has been reported in the current touch; it is reset on UP and CANCEL.
     */
    private int current = -1;

    public RightIndexView(Context context) {
        this(context, null);
    }

    public RightIndexView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RightIndexView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.parseColor("#666666"));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    /** Uses the given letters as the index. */
    public void setData(ArrayList<String> data) {
        letters.clear();
        // A null list leaves the index empty: onDraw draws nothing and touches go to the default
        // handling.
        if (data != null) letters.addAll(data);
        invalidate();
    }

    /** Uses A-Z followed by # as the index. */
    public void initIndex() {
        ArrayList<String> data = new ArrayList<>();
        for (char c = 'A'; c <= 'Z'; c++) data.add(String.valueOf(c));
        data.add("#");
        setData(data);
    }

    public void init() {
        initIndex();
    }

    public void setOnRightTouchMoveListener(OnRightTouchMoveListener listener) {
        this.listener = listener;
    }

    /** Shows the tip with the letter while touching, hides it otherwise. */
    public void showCenterTip(String letter, boolean show, CenterTipView tip) {
        if (tip == null) return;
        if (show) {
            tip.setText(letter);
            tip.setVisibility(VISIBLE);
        } else {
            tip.setVisibility(INVISIBLE);
        }
    }

    /** Scrolls the list so the item at position is at the top. */
    public void scrollToPosition(int position, RecyclerView recyclerView, LinearLayoutManager layoutManager) {
        if (layoutManager != null) {
            // Offset 0 puts the item at the very top; the RecyclerView fallback only scrolls until
            // the item is visible.
            layoutManager.scrollToPositionWithOffset(position, 0);
        } else if (recyclerView != null) {
            recyclerView.scrollToPosition(position);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.isEmpty()) return;
        // Cell height, e.g. 540 px with no padding and the 27 letters of initIndex gives 20 px per
        // letter.
        float cell = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) letters.size();
        Paint.FontMetrics fm = paint.getFontMetrics();
        float x = getWidth() / 2f;
        for (int i = 0; i < letters.size(); i++) {
            float centerY = getPaddingTop() + cell * i + cell / 2f;
            // ascent is negative, so subtracting the mean of ascent and descent centres the glyph
            // on centerY, e.g. ascent -30 and descent 8 put the baseline 11 px below it.
            canvas.drawText(letters.get(i), x, centerY - (fm.ascent + fm.descent) / 2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (letters.isEmpty()) return super.onTouchEvent(event);
        float cell = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) letters.size();
        // Same cells as onDraw: y 105 with 20 px cells gives index 5, which is "F" in the A-Z
        // index.
        int index = (int) ((event.getY() - getPaddingTop()) / cell);
        // Clamps touches above or below the cells, e.g. y -30 gives -1 and becomes 0, so sliding
        // off either end keeps the first or last letter.
        index = Math.max(0, Math.min(letters.size() - 1, index));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Moves within one cell give the same index and report nothing, so the listener
                // gets one call per letter change.
                if (index != current) {
                    current = index;
                    if (listener != null) listener.onRightTouchMove(index, letters.get(index), true);
                }
                // Returning true on DOWN keeps the MOVE and UP events of this gesture coming to
                // the view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A lift with no letter reported during the gesture (current -1) reports nothing.
                if (listener != null && current >= 0) listener.onRightTouchMove(current, letters.get(current), false);
                current = -1;
                return true;
            default:
                return true;
        }
    }
}
