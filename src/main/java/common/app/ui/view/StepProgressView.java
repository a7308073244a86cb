/*
 * Draws a four-step progress bar scaled from the view's height. Each circle's radius is 35% of the
 * height, the circle centres are spread evenly inside the padding, and the connecting lines are
 * drawn first so the circles cover their ends. setCurrentStep stores the step without a range
 * check and redraws, so 0 lights nothing and 4 or more lights everything.
 */
package common.app.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Four numbered circles joined by a line; the circles up to the current step (1-4) and the
 * line between them are highlighted.
 */
public class StepProgressView extends View {
    private static final int STEPS = 4;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 1-based: step 1 lights only the first circle and no line.
     */
    private int currentStep = 1;

    public StepProgressView(Context context) {
        this(context, null);
    }

    public StepProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StepProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setCurrentStep(int step) {
        currentStep = step;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = getResources().getDisplayMetrics().density;
        // Asks for 240 by 32 dp, which the parent's measure specs may override.
        setMeasuredDimension(resolveSize((int) (240 * d), widthMeasureSpec), resolveSize((int) (32 * d), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int active = Color.parseColor("#FF6A00");
        int idle = Color.parseColor("#CCCCCC");
        float h = getHeight();
        float r = h * 0.35f;
        float left = getPaddingLeft() + r;
        // Example: a view 240 px wide and 32 px high with no padding gives r = 11.2 and span =
        // (240 − 22.4) / 3 ≈ 72.5.
        float span = (getWidth() - getPaddingLeft() - getPaddingRight() - 2 * r) / (STEPS - 1);
        float cy = h / 2f;
        paint.setStrokeWidth(h * 0.08f);
        for (int i = 0; i < STEPS - 1; i++) {
            // Segment i joins circles i and i+1 (0-based) and lights once the step reaches i+2;
            // step 3 lights the first two segments.
            paint.setColor(i + 2 <= currentStep ? active : idle);
            canvas.drawLine(left + span * i, cy, left + span * (i + 1), cy, paint);
        }
        textPaint.setTextSize(r);
        for (int i = 0; i < STEPS; i++) {
            float cx = left + span * i;
            paint.setColor(i + 1 <= currentStep ? active : idle);
            canvas.drawCircle(cx, cy, r, paint);
            // ascent is negative, so subtracting half of ascent plus descent centres the digit
            // vertically on cy.
            canvas.drawText(String.valueOf(i + 1), cx, cy - (textPaint.ascent() + textPaint.descent()) / 2f, textPaint);
        }
    }
}
