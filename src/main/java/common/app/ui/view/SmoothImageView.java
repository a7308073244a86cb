/*
 * Animates the view between a thumbnail rectangle, given in screen coordinates through
 * setOriginalInfo, and its own laid-out bounds, using only scale and translation around a top-left
 * pivot. transformIn first snaps the view onto the thumbnail with applyOriginal, then animates
 * back to scale 1 and translation 0 over 300 ms. transformOut animates from wherever the view is
 * now to the thumbnail. Each reports its state once through done, either when the animation ends
 * or at once when any size is zero.
 */
package common.app.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that grows from a thumbnail's on-screen rectangle to its own full bounds
 * (transformIn) and shrinks back to it (transformOut), then reports STATE_TRANSFORM_IN (1) or
 * STATE_TRANSFORM_OUT (2) to its OnTransformListener.
 */
public class SmoothImageView extends ImageView {
    public static final int STATE_TRANSFORM_IN = 1;
    public static final int STATE_TRANSFORM_OUT = 2;

    public interface OnTransformListener {
        void onTransformComplete(int status);
    }

    private int originalWidth;
    private int originalHeight;
    private int originalLocationX;
    private int originalLocationY;
    private OnTransformListener onTransformListener;

    public SmoothImageView(Context context) {
        super(context);
    }

    public SmoothImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmoothImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The thumbnail's size and on-screen position the transitions start from / end at. */
    public void setOriginalInfo(int width, int height, int locationX, int locationY) {
        originalWidth = width;
        originalHeight = height;
        originalLocationX = locationX;
        originalLocationY = locationY;
    }

    public void setOnTransformListener(OnTransformListener listener) {
        this.onTransformListener = listener;
    }

    public void transformIn() {
        // Posted so that it runs after layout, when getWidth and getHeight are known; before
        // layout they are 0 and the animation would be skipped.
        post(() -> {
            if (!applyOriginal()) {
                done(STATE_TRANSFORM_IN);
                return;
            }
            animate().scaleX(1f).scaleY(1f).translationX(0).translationY(0).setDuration(300)
                    .setListener(endListener(STATE_TRANSFORM_IN)).start();
        });
    }

    public void transformOut() {
        // A zero size would make the scale factor zero or divide by zero, so the animation is
        // skipped and completion is reported at once.
        if (getWidth() == 0 || getHeight() == 0 || originalWidth == 0 || originalHeight == 0) {
            done(STATE_TRANSFORM_OUT);
            return;
        }
        int[] loc = new int[2];
        getLocationOnScreen(loc);
        // With the pivot at the top-left, scaling leaves the top-left corner in place, so the
        // translation is just the offset between the two corners.
        setPivotX(0);
        setPivotY(0);
        // Example: a view 1080 px wide shrinking to a 270 px thumbnail scales by 0.25. The current
        // translation is added back because the on-screen location already includes it.
        animate().scaleX(originalWidth / (float) getWidth()).scaleY(originalHeight / (float) getHeight())
                .translationX(getTranslationX() + originalLocationX - loc[0])
                .translationY(getTranslationY() + originalLocationY - loc[1]).setDuration(300)
                .setListener(endListener(STATE_TRANSFORM_OUT)).start();
    }

    /** Puts the view over the thumbnail; false when there is nothing to start from. */
    private boolean applyOriginal() {
        if (getWidth() == 0 || getHeight() == 0 || originalWidth == 0 || originalHeight == 0) return false;
        int[] loc = new int[2];
        getLocationOnScreen(loc);
        setPivotX(0);
        setPivotY(0);
        setScaleX(originalWidth / (float) getWidth());
        setScaleY(originalHeight / (float) getHeight());
        // Example: with the thumbnail at screen x 100 and the view at x 0, the view moves 100 px
        // right.
        setTranslationX(originalLocationX - loc[0]);
        setTranslationY(originalLocationY - loc[1]);
        return true;
    }

    private Animator.AnimatorListener endListener(int status) {
        return new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The view's ViewPropertyAnimator is reused, so the listener is cleared to keep
                // later animate() calls from reporting this state again.
                animate().setListener(null);
                done(status);
            }
        };
    }

    private void done(int status) {
        if (onTransformListener != null) onTransformListener.onTransformComplete(status);
    }
}
