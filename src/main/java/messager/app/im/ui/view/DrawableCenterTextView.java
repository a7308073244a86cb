/*
 * Overrides onDraw only. When a left compound drawable is set, it forces start-aligned gravity and
 * then shifts the canvas right by half the free width. Without a left drawable it draws as a plain
 * TextView.
 */
package messager.app.im.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * TextView that centres its left drawable and its text together as one block.
 */
public class DrawableCenterTextView extends TextView {
    public DrawableCenterTextView(Context context) {
        super(context);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Index 0 of getCompoundDrawables is the left drawable.
        Drawable left = getCompoundDrawables()[0];
        if (left != null) {
            setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            float textWidth = getPaint().measureText(getText().toString());
            // The text is measured as one line of its full content; wrapped text is measured wider
            // than it draws.
            float body = textWidth + getCompoundDrawablePadding() + left.getBounds().width();
            // Example: width 300, paddings 10 and 10, text 100, drawable padding 8, drawable 24
            // gives a body of 132, a space of 148 and a shift of 74.
            float space = getWidth() - getPaddingLeft() - getPaddingRight() - body;
            canvas.save();
            // When the content is wider than the view, space is negative and the shift is clamped
            // to 0.
            canvas.translate(Math.max(0, space / 2f), 0);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }
}
