package common.app.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * On/off switch: a rounded track with a round thumb, green and thumb right when open. A tap
 * flips it and tells the SlideListener; setDefaultState sets it without telling anyone.
 */
public class SlideSwitchButton extends View {

    public interface SlideListener {
        void onSlide(boolean isOpen, View view);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean open;
    private SlideListener slideListener;

    public SlideSwitchButton(Context context) {
        this(context, null);
    }

    public SlideSwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideSwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        setOnClickListener(v -> {
            open = !open;
            invalidate();
            if (slideListener != null) slideListener.onSlide(open, this);
        });
    }

    public boolean isOpen() {
        return open;
    }

    public void setDefaultState(boolean open) {
        this.open = open;
        invalidate();
    }

    public void setSlideListener(SlideListener listener) {
        this.slideListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (50 * d), widthMeasureSpec), resolveSize((int) (30 * d), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float left = getPaddingLeft(), top = getPaddingTop();
        rect.set(left, top, left + w, top + h);
        paint.setColor(open ? Color.parseColor("#4CD964") : Color.parseColor("#E5E5E5"));
        canvas.drawRoundRect(rect, h / 2f, h / 2f, paint);
        float r = h / 2f - h * 0.06f;
        float cx = open ? left + w - h / 2f : left + h / 2f;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, top + h / 2f, r, paint);
    }
}
