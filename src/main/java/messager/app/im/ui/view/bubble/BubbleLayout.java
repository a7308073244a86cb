package messager.app.im.ui.view.bubble;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

/**
 * FrameLayout drawn as a speech bubble: a rounded rectangle in the bubble colour with a small
 * arrow in the middle of its top (default) or bottom edge. The arrow's height is added to the
 * padding on that side so the children stay inside the rectangle.
 */
public class BubbleLayout extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final float radius;
    private final int arrowHeight;
    private final float arrowWidth;
    private ArrowDirection direction = ArrowDirection.TOP;

    public BubbleLayout(Context context) {
        this(context, null);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        radius = dp(6);
        arrowHeight = (int) dp(8);
        arrowWidth = dp(14);
        paint.setColor(Color.WHITE);
        setPadding(getPaddingLeft(), getPaddingTop() + arrowHeight, getPaddingRight(), getPaddingBottom());
    }

    /** Bubble colour from a colour resource. */
    public void setBgColor(int colorRes) {
        paint.setColor(ContextCompat.getColor(getContext(), colorRes));
        invalidate();
    }

    public void setArrowDirection(ArrowDirection newDirection) {
        if (newDirection == direction) return;
        // move the arrow's share of padding to the new side
        int top = getPaddingTop(), bottom = getPaddingBottom();
        if (direction == ArrowDirection.TOP) top -= arrowHeight; else bottom -= arrowHeight;
        if (newDirection == ArrowDirection.TOP) top += arrowHeight; else bottom += arrowHeight;
        direction = newDirection;
        setPadding(getPaddingLeft(), top, getPaddingRight(), bottom);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        boolean top = direction == ArrowDirection.TOP;
        RectF body = new RectF(0, top ? arrowHeight : 0, w, top ? h : h - arrowHeight);
        path.reset();
        path.addRoundRect(body, radius, radius, Path.Direction.CW);
        float cx = w / 2f;
        if (top) {
            path.moveTo(cx - arrowWidth / 2f, arrowHeight + 1);
            path.lineTo(cx, 0);
            path.lineTo(cx + arrowWidth / 2f, arrowHeight + 1);
        } else {
            path.moveTo(cx - arrowWidth / 2f, h - arrowHeight - 1);
            path.lineTo(cx, h);
            path.lineTo(cx + arrowWidth / 2f, h - arrowHeight - 1);
        }
        path.close();
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }

    private float dp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }
}
