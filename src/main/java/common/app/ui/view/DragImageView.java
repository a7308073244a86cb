/*
 * Turns touch input into an image Matrix. A ScaleGestureDetector handles pinch zoom and the touch
 * handler turns single-finger moves into translations. On the first touch the view copies its
 * current image matrix and switches to MATRIX scale type, so later changes build on what is
 * already shown.
 */
package common.app.ui.view;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView whose picture can be zoomed with two fingers (1x-4x) and dragged with one.
 */
public class DragImageView extends ImageView {
    private final Matrix matrix = new Matrix();
    private ScaleGestureDetector scaleDetector;
    private float lastX;
    private float lastY;
    /**
     * The cumulative zoom relative to the first touch; it is kept separately so the zoom can be
     * clamped.
     */
    private float scale = 1f;

    public DragImageView(Context context) {
        this(context, null);
    }

    public DragImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // The clamp is applied to the cumulative zoom, and the step is then recomputed;
                // for example, scale 3.5 times factor 1.5 gives 5.25, clamped to 4, so the step
                // becomes 4/3.5 ≈ 1.14.
                float next = Math.max(1f, Math.min(4f, scale * factor));
                factor = next / scale;
                scale = next;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a drawable there is nothing to transform, so the default handling applies.
        if (getDrawable() == null) return super.onTouchEvent(event);
        if (getScaleType() != ScaleType.MATRIX) {
            // start from the picture as currently shown
            matrix.set(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
        }
        // Every event goes to the detector before dragging is considered, so isInProgress below
        // reflects this event.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging only with one finger and no pinch running. lastX and lastY are still
                // updated, so the picture does not jump when a pinch ends.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    setImageMatrix(matrix);
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP: {
                // When a finger lifts, tracking continues from the other one: if pointer 0 lifts,
                // pointer 1 is used, otherwise pointer 0.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                break;
            }
            default:
                break;
        }
        // All events are consumed so the move and up events that follow keep arriving here.
        return true;
    }
}
