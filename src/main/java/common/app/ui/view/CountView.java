/*
 * Animates the TextView's text from 0 to a stored target over one second with ValueAnimator, then
 * calls an optional OnEndListener. setNumber or setTargetNumber stores the target, and start or
 * startCount runs the animation, so the target must be set first.
 */
package common.app.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * TextView that counts up from 0 to a target number (two decimals) and then tells its
 * OnEndListener.
 */
public class CountView extends TextView {

    public interface OnEndListener {
        void onEnd();
    }

    private float target;
    private OnEndListener onEndListener;

    public CountView(Context context) {
        super(context);
    }

    public CountView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setNumber(Float number) {
        // A null number becomes 0, so start would then count from 0 to 0.
        target = number == null ? 0f : number;
    }

    public void setTargetNumber(Float number) {
        setNumber(number);
    }

    public void setOnEnd(OnEndListener listener) {
        this.onEndListener = listener;
    }

    /** Starts counting up to the number given by setNumber. */
    public void start() {
        // Each call builds a new animator that starts again from 0.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, target);
        animator.setDuration(1000);
        // Locale.US keeps the decimal point a dot on every device; for example, 12.5 is shown as
        // "12.50".
        animator.addUpdateListener(a -> setText(String.format(Locale.US, "%.2f", (float) a.getAnimatedValue())));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Runs after the last update, so the final text is in place when the listener is
                // called.
                if (onEndListener != null) onEndListener.onEnd();
            }
        });
        animator.start();
    }

    public void startCount() {
        start();
    }
}
