/*
 * Builds a horizontal row in code: a label that takes the free width and a 50x30dp track view that
 * paints itself from the shared open flag. A click anywhere on the row toggles open, repaints the
 * track and then calls the listener if one is set. setDefaultState changes the flag and repaints,
 * and isOpen reads the same flag.
 */
package common.app.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * On/off switch row: its label (the tag's android:text) on the left and a rounded track with a
 * round thumb on the right, green and thumb right when open. A tap on the row flips it and tells
 * the SlideListener; setDefaultState sets it without telling anyone.
 */
public class SlideSwitchButton extends LinearLayout {
    /**
     * Namespace of the platform attributes, used to read android:text straight off the layout tag.
     */
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    public interface SlideListener {
        void onSlide(boolean isOpen, View view);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final View track;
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
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        float d = getResources().getDisplayMetrics().density;
        // 15dp side padding and a minimum height of three times that, 45dp; at density 2 that is
        // 30 px and 90 px.
        int pad = (int) (15 * d);
        setPadding(pad, getPaddingTop(), pad, getPaddingBottom());
        setMinimumHeight(pad * 3);

        TextView title = new TextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        TypedArray colors = context.obtainStyledAttributes(new int[]{android.R.attr.textColorPrimary});
        title.setTextColor(colors.getColorStateList(0));
        colors.recycle();
        if (attrs != null) {
            // A resource reference gives a non-zero id and is resolved; otherwise the raw value is
            // used, which is null when the tag has no android:text.
            int textRes = attrs.getAttributeResourceValue(ANDROID_NS, "text", 0);
            if (textRes != 0) {
                title.setText(textRes);
            } else {
                title.setText(attrs.getAttributeValue(ANDROID_NS, "text"));
            }
        }
        // Zero width with weight 1 lets the label fill everything left of the fixed-size track.
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        track = new View(context) {
            @Override
            protected void onDraw(Canvas canvas) {
                drawTrack(canvas, getWidth(), getHeight());
            }
        };
        addView(track, new LayoutParams((int) (50 * d), (int) (30 * d)));

        setClickable(true);
        setOnClickListener(v -> {
            // The flag flips before the repaint and the callback, so both see the new state.
            open = !open;
            track.invalidate();
            if (slideListener != null) slideListener.onSlide(open, this);
        });
    }

    public boolean isOpen() {
        return open;
    }

    public void setDefaultState(boolean open) {
        this.open = open;
        track.invalidate();
    }

    public void setSlideListener(SlideListener listener) {
        this.slideListener = listener;
    }

    private void drawTrack(Canvas canvas, float w, float h) {
        rect.set(0, 0, w, h);
        paint.setColor(open ? Color.parseColor("#4CD964") : Color.parseColor("#E5E5E5"));
        canvas.drawRoundRect(rect, h / 2f, h / 2f, paint);
        // Thumb radius is half the height minus 6% of it, leaving a rim; a 100x60 px track gives r
        // = 26.4 and a thumb centre at x = 70 when open, 30 when closed.
        float r = h / 2f - h * 0.06f;
        float cx = open ? w - h / 2f : h / 2f;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, h / 2f, r, paint);
    }
}
