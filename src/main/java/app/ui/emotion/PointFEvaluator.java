package app.ui.emotion;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/**
 * Animation evaluator for PointF coordinates.
 * Used for property animations on points with x and y values.
 */
public class PointFEvaluator implements TypeEvaluator<PointF> {
    /**
     * Calculates intermediate point between start and end values.
     *
     * @param fraction Animation progress (0.0 to 1.0)
     * @param startValue Starting point
     * @param endValue Ending point
     * @return Calculated intermediate point
     */
    @Override
    public PointF evaluate(float fraction, PointF startValue, PointF endValue) {
        // Linear interpolation between start and end values
        float currentX = startValue.x + fraction * (endValue.x - startValue.x);
        // For example, start (0,0), end (100,50) and fraction 0.25 give (25, 12.5). Fractions
        // outside 0..1 extrapolate past the end points.
        float currentY = startValue.y + fraction * (endValue.y - startValue.y);
        // A new PointF is returned each time, so the start and end values are never modified.
        return new PointF(currentX, currentY);
    }
}
