/*
 * Plays a short bounce on a view by scaling it on both axes together.
 */
package app.ui.util;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public class ScaleAnimHelper {
    public static void playScaleAnimation(View view) {

        AnimatorSet animatorSet = new AnimatorSet();
        // Six evenly spaced keyframes: the view starts enlarged at 1.5, shrinks past normal to
        // 0.5, then settles back at 1.0, so it always ends at its normal size.
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", 1.5F, 1.2F, 1.0F, 0.5F, 0.7F, 1.0F);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", 1.5F, 1.2F, 1.0F, 0.5F, 0.7F, 1.0F);
        animatorSet.play(scaleXAnimator).with(scaleYAnimator);

        // 添加动画持续时间
        animatorSet.setDuration(300);
        animatorSet.start();

    }
}
