/*
 * A TextView that styles itself in code as a red rounded badge with white, centred, 11sp text;
 * callers only use setMessage, which sets the text and switches visibility.
 */
package common.app.im.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Red round badge showing an unread count; an empty message hides it.
 */
public class RoundNumber extends TextView {
    public RoundNumber(Context context) {
        this(context, null);
    }

    public RoundNumber(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundNumber(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float d = getResources().getDisplayMetrics().density;
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#F23030"));
        // A 9dp radius on an 18dp minimum size makes a one-character badge a circle and a longer
        // text a pill; at density 2 that is an 18px radius on a 36px minimum.
        bg.setCornerRadius(9 * d);
        setBackground(bg);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        setGravity(Gravity.CENTER);
        setMinWidth((int) (18 * d));
        setMinHeight((int) (18 * d));
        setPadding((int) (4 * d), 0, (int) (4 * d), 0);
    }

    public void setMessage(String message) {
        setText(message);
        setVisibility(message == null || message.isEmpty() ? GONE : VISIBLE);
    }
}
