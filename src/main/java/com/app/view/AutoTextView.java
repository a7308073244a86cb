/*
 * A TextSwitcher that supplies its own single-line, end-ellipsized TextViews and animates each
 * text change as a 3D flip about the horizontal axis. The constructor stores the context before
 * calling initAnimations, because setFactory immediately calls makeView, which reads that field.
 * initAnimations builds a forward pair and a backward pair of FlipAnimation and installs only the
 * forward pair as the in and out animations. Each FlipAnimation gets its pivot and Camera in
 * initialize and then turns and shifts the view on every frame.
 */
package com.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.app.R;

public class AutoTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {

    public FlipAnimation flipInForward;
    public FlipAnimation flipOutForward;
    public FlipAnimation flipInBackward;
    public FlipAnimation flipOutBackward;

    public Context context;

    public AutoTextView(Context context) {
        this(context, null);
    }

    /**
     * Each flip lasts 300 ms and speeds up as it goes. fillAfter is false, so the view does not
     * keep the last rotation once the animation ends.
     */
    public final FlipAnimation createFlip(float startDegree, float endDegree, boolean turnIn, boolean forward) {
        FlipAnimation flip = new FlipAnimation(startDegree, endDegree, turnIn, forward);
        flip.setDuration(300);
        flip.setFillAfter(false);
        flip.setInterpolator(new AccelerateInterpolator());
        return flip;
    }

    public final void initAnimations() {
        setFactory(this);
        // In the forward pair, the incoming view turns from -90 to 0 while the outgoing view turns
        // from 0 to 90. The backward pair mirrors these angles.
        flipInForward = createFlip(-90, 0, true, true);
        flipOutForward = createFlip(0, 90, false, true);
        flipInBackward = createFlip(90, 0, true, false);
        flipOutBackward = createFlip(0, -90, false, false);

        setInAnimation(flipInForward);
        setOutAnimation(flipOutForward);
    }

    @Override
    public View makeView() {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setSingleLine(true);
        return tv;
    }

    public AutoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.auto3d);
        a.getDimension(0, 14);

        a.recycle();

        this.context = context;

        initAnimations();
    }

    /**
     * This class creates the flipping effect. It basically rotates the view on
     * the X axis.
     */
    public class FlipAnimation extends Animation {
        public final float fromDegrees;
        public final float toDegrees;
        /**
         * fromEnd is true for the incoming view and selects the translation formula below.
         * positiveDirection flips the sign of that translation.
         */
        public final boolean fromEnd;
        public final boolean positiveDirection;

        public float pivotX;
        public float pivotY;
        public Camera camera;

        public FlipAnimation(float startDegree, float endDegree, boolean startTextViewReverse, boolean flippingForward) {
            fromDegrees = startDegree;
            toDegrees = endDegree;
            this.fromEnd = startTextViewReverse;
            positiveDirection = flippingForward;
        }

        @Override
        public void applyTransformation(float interpolatedTime, Transformation transformation) {
            // This is a linear blend of the two angles. For flipInForward at interpolatedTime 0.5,
            // the angle is -90 + (0 - -90) * 0.5 = -45 degrees.
            float degrees = fromDegrees + ((toDegrees - fromDegrees) * interpolatedTime);
            float centerX = pivotX;
            float centerY = pivotY;
            Camera camera = this.camera;
            int direction = positiveDirection ? 1 : -1;

            Matrix matrix = transformation.getMatrix();

            // save and restore keep the single Camera from piling up translations and rotations
            // across frames.
            camera.save();
            if (fromEnd) {
                // With pivotY 20 and direction 1, the incoming view moves from -20 at t=0 to 0 at
                // t=1. The outgoing branch moves from 0 to 20, so the two views stay one
                // half-height apart.
                camera.translate(0, direction * pivotY * (interpolatedTime - 1f), 0);
            } else {
                camera.translate(0, direction * pivotY * interpolatedTime, 0);
            }
            camera.rotateX(degrees);
            camera.getMatrix(matrix);
            camera.restore();

            // Shifting by the pivot before and after the camera matrix makes the rotation turn
            // about the centre instead of the top-left corner.
            matrix.preTranslate(-centerX, -centerY);
            matrix.postTranslate(centerX, centerY);
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            // The Camera is created here, so applyTransformation depends on initialize having run
            // first.
            camera = new Camera();
            // FlipAnimation is an inner class, so getHeight() and getWidth() read the enclosing
            // switcher's size, not the width and height arguments. Integer division is used, so a
            // height of 41 gives a pivot of 20.
            pivotY = getHeight() / 2;
            pivotX = getWidth() / 2;
        }
    }
}
