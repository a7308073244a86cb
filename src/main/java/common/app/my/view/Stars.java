/*
 * Stores a mark clamped to 0..5 and a read-only flag. Drawing and touch both split the padded
 * width into five equal cells through cell(). onDraw paints each star grey, then paints it gold
 * clipped to its filled share. Touch turns x into a half-step mark and passes it to setStarMark,
 * which clamps the value and invalidates so the next draw shows it.
 */
package common.app.my.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Row of five stars showing a mark from 0 to 5 (fractions fill part of a star). Touching the
 * row sets the mark in half-star steps unless it has been made read-only.
 */
public class Stars extends View {
    /**
     * The number of stars, the upper bound of the mark and the divisor that splits the width into
     * cells.
     */
    private static final int COUNT = 5;
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fullPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private float mark;
    private boolean readOnly;

    public Stars(Context context) {
        this(context, null);
    }

    public Stars(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Stars(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        emptyPaint.setColor(Color.parseColor("#DDDDDD"));
        fullPaint.setColor(Color.parseColor("#FFB400"));
    }

    public float getStarMark() {
        return mark;
    }

    public void setStarMark(float mark) {
        // Clamped to 0..COUNT, so 7 becomes 5 and -1 becomes 0.
        this.mark = Math.max(0, Math.min(COUNT, mark));
        invalidate();
    }

    /** true: the mark can no longer be changed by touch. */
    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    /**
     * Has the same effect as setReadOnly, as do setFixedMark and setStatus.
     */
    public void setIndicator(boolean indicator) {
        setReadOnly(indicator);
    }

    public void setFixedMark(boolean fixed) {
        setReadOnly(fixed);
    }

    public void setStatus(boolean fixed) {
        setReadOnly(fixed);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no height limit the row is 16 dp tall. Unless the width is exact, it asks for five
        // square cells plus padding; at density 2 that is h 32 and w 160 plus padding.
        int h = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? (int) (16 * getResources().getDisplayMetrics().density)
                : MeasureSpec.getSize(heightMeasureSpec);
        int w = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(widthMeasureSpec) : h * COUNT + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    private float cell() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) COUNT;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = cell();
        // The smaller of the cell width and the inner height, so each star fits inside its cell.
        float size = Math.min(cell, getHeight() - getPaddingTop() - getPaddingBottom());
        for (int i = 0; i < COUNT; i++) {
            float cx = getPaddingLeft() + cell * i + cell / 2f;
            float cy = getHeight() / 2f;
            buildStar(cx, cy, size * 0.45f);
            canvas.drawPath(star, emptyPaint);
            // The gold share of star i: a mark of 2.5 gives 1 for stars 0 and 1, 0.5 for star 2
            // and 0 after that.
            float fill = Math.max(0, Math.min(1, mark - i));
            if (fill > 0) {
                int save = canvas.save();
                // Keeps only the left share of the star's box, and the restore drops the clip
                // before the next star.
                canvas.clipRect(cx - size / 2f, 0, cx - size / 2f + size * fill, getHeight());
                canvas.drawPath(star, fullPaint);
                canvas.restoreToCount(save);
            }
        }
    }

    private void buildStar(float cx, float cy, float r) {
        star.reset();
        // Ten vertices that alternate between radius r and 0.4 r, 36 degrees apart and starting
        // straight up; y is subtracted because screen y grows downward.
        for (int k = 0; k < 10; k++) {
            double angle = Math.PI / 2 + k * Math.PI / 5;
            float rr = (k % 2 == 0) ? r : r * 0.4f;
            float x = cx + (float) (rr * Math.cos(angle));
            float y = cy - (float) (rr * Math.sin(angle));
            if (k == 0) star.moveTo(x, y); else star.lineTo(x, y);
        }
        star.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (readOnly || !isEnabled()) return super.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            // The touch x measured in cells and rounded up to a half: cell 40 and x 50 give 1.25,
            // ceil(2.5) is 3, so the mark is 1.5; a negative value is clamped to 0.
            float raw = (event.getX() - getPaddingLeft()) / cell();
            setStarMark((float) Math.ceil(raw * 2) / 2f);
            return true;
        }
        return super.onTouchEvent(event);
    }
}
