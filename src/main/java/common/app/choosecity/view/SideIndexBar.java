/*
 * Vertical index bar that draws 29 labels ("定位", "热门", A to Z, "#") stacked evenly, maps a touch's
 * Y position to one label, highlights it, shows it in an optional hint TextView and reports it to
 * a listener. Text size and both colors are read from theme attributes at construction.
 * onSizeChanged computes the per-label height and the vertical offset that onDraw and onTouchEvent
 * both rely on. The selection is cleared and the hint hidden when the touch ends.
 */
package common.app.choosecity.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import common.app.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SideIndexBar extends View {
    public static final String[] indexLabels = {"定位", "热门", "A",
            "B", "C", "D", "E", "F",
            "G", "H", "I", "J",
            "K", "L", "M", "N",
            "O", "P", "Q", "R",
            "S", "T", "U", "V",
            "W", "X", "Y", "Z", "#"};

    public int textSize;
    public int normalColor;
    public Paint normalPaint;
    public int selectedColor;
    public Paint selectedPaint;
    public TextView hintView;
    public OnIndexChangedListener listener;

    public int viewWidth, viewHeight;

    public float offsetY;
    public float itemHeight;
    public int selectedIndex = -1;
    /**
     * A mutable copy of indexLabels; drawing, hit-testing and the label height all use its size.
     */
    public List<String> labels;
    /**
     * Compared against height changes in onSizeChanged; it must be set before the change it should
     * recognise.
     */
    public int navigationBarHeight;

    public SideIndexBar(Context context) {
        this(context, null);
    }

    public SideIndexBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideIndexBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    public final void initPaints(Context context) {
        labels = new ArrayList<>();
        labels.addAll(Arrays.asList(indexLabels));

        final TypedValue typedValue = new TypedValue();
        // Each attribute must resolve to a resource reference, because resourceId is what gets
        // looked up; the same TypedValue is reused for all three lookups.
        context.getTheme().resolveAttribute(R.attr.cpIndexBarTextSize, typedValue, true);
        textSize = context.getResources().getDimensionPixelSize(typedValue.resourceId);

        context.getTheme().resolveAttribute(R.attr.cpIndexBarNormalTextColor, typedValue, true);
        normalColor = context.getResources().getColor(typedValue.resourceId);

        context.getTheme().resolveAttribute(R.attr.cpIndexBarSelectedTextColor, typedValue, true);
        selectedColor = context.getResources().getColor(typedValue.resourceId);

        normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        normalPaint.setTextSize(textSize);
        normalPaint.setColor(normalColor);

        selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectedPaint.setTextSize(textSize);
        selectedPaint.setColor(selectedColor);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        String letter;
        float xPos, yPos;
        for (int i = 0; i < labels.size(); i++) {
            letter = labels.get(i);
            // Metrics come from normalPaint for every row; both paints share the same text size,
            // so the selected text lines up too.
            Paint.FontMetrics fontMetrics = normalPaint.getFontMetrics();
            float letterWidth = normalPaint.measureText(letter);

            xPos = (viewWidth - letterWidth) / 2f; // 横向居中
            // The baseline is set so the text's vertical middle sits at the row's middle. For
            // example, with itemHeight 20, top -15 and bottom 4, row 0 gives 10 + 9.5 - 4 = 5.5,
            // plus offsetY.
            yPos = (itemHeight / 2f + (fontMetrics.bottom - fontMetrics.top) / 2f - fontMetrics.bottom)
                    + itemHeight * i + offsetY; // 竖向居中
            Paint paint = (i == selectedIndex ? selectedPaint : normalPaint);
            canvas.drawText(letter, xPos, yPos, paint);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = getWidth();
        // A change equal to the navigation bar height takes the new height. Any other change keeps
        // the larger of the new and old heights, so a shrink does not squeeze the labels; on first
        // layout oldh is 0, so h is used.
        if (Math.abs(h - oldh) == navigationBarHeight) {// 虚拟键影响而导致的高度变化
            viewHeight = h;
        } else {
            viewHeight = Math.max(getHeight(), oldh);
        }
        // Integer division: 600 / 29 gives 20, so offsetY = (600 - 580) / 2 = 10, which centres
        // the leftover pixels.
        itemHeight = viewHeight / labels.size();
        offsetY = (viewHeight - itemHeight * labels.size()) / 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        performClick();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                int itemCount = labels.size();
                float eventY = event.getY();
                // The cast truncates, and the result is clamped into range. With offsetY 10 and
                // itemHeight 20, Y 55 gives (55 - 10) / 20 = 2, which is "A"; touches above or
                // below the bar pick the first or last label.
                int index = (int) ((eventY - offsetY) / itemHeight);

                if (index < 0) {
                    index = 0;
                } else if (index >= itemCount) {
                    index = itemCount - 1;
                }

                // With no listener set, nothing is highlighted or shown. Acting only on a changed
                // index means dragging within one row does not re-fire the listener.
                if (listener != null && index >= 0 && index < itemCount) {
                    if (index != selectedIndex) {
                        selectedIndex = index;
                        if (hintView != null) {
                            hintView.setVisibility(View.VISIBLE);
                            hintView.setText(labels.get(index));
                        }

                        listener.onIndexSelected(labels.get(index), index);
                        invalidate();
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // -1 is the no-selection value that onDraw compares against, so every label is
                // drawn with the normal paint again.
                selectedIndex = -1;
                if (hintView != null) {
                    hintView.setVisibility(View.GONE);
                }
                invalidate();
                break;
        }
        // Returning true for every event keeps this view receiving the move and up events of the
        // gesture.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    public void setNavigationBarHeight(int navigationBarHeight) {
        this.navigationBarHeight = navigationBarHeight;
    }

    public interface OnIndexChangedListener {
        void onIndexSelected(String tag, int index);
    }
}
