/*
 * Circular progress indicator drawn as a white disc, a black inner disc and a translucent white
 * wedge that starts at 12 o'clock and grows clockwise by sweepAngle. setProgress() sets the wedge
 * from a percentage. setLoading(true) runs CircleAnimation, which sweeps the wedge from 0 to 360
 * degrees every two seconds and restarts itself while loading stays true. When loading is false,
 * onDraw() covers the wedge's center with a smaller black disc, so only a thin ring of progress
 * shows.
 */
package common.app.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 自定义的圆形进度条，带有环形
 */
public class LodingCircleView extends View {
    private Paint outerPaint;
    private Paint innerPaint;
    private Paint arcPaint;


    private float startAngle = -90; // 开始的角度
    private float sweepAngle = 0; // (每个度数 *360%; 例如90%就是90*3.6 = 324度)//比例

    private int ringWidth=0; // 内圈环的宽度

    private CircleAnimation circleAnimation;
    private boolean loading = false;
    private int duration = 2000;

    public LodingCircleView(Context context) {
        super(context);
        init();
    }

    public LodingCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LodingCircleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Each frame sets sweepAngle from the animation progress and redraws; at interpolatedTime 1 it
     * calls setLoading(loading), which clears the animation and starts it again while loading is
     * still true.
     */
    public class CircleAnimation extends Animation {
        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            if (interpolatedTime < 1.0f) {

                sweepAngle = interpolatedTime * 360;
                LodingCircleView.this.invalidate();
            } else {
                LodingCircleView.this.setLoading(loading);
            }
        }
    }

    private void init() {

        circleAnimation = new CircleAnimation();
        circleAnimation.setDuration(duration);

        ringWidth = dpToPx(getContext(), 1); // 内圆宽度

        //底部圆（白色）
        outerPaint = new Paint();
        outerPaint.setAntiAlias(true);
        outerPaint.setStyle(Paint.Style.FILL);//实心
        outerPaint.setColor(Color.WHITE);

        //内圆（黑色）
        innerPaint = new Paint();
        innerPaint.setAntiAlias(true);
        innerPaint.setStyle(Paint.Style.FILL);
        innerPaint.setColor(Color.BLACK);

        //扇形（半透明白色）
        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setStyle(Paint.Style.FILL);//中间实心


        arcPaint.setColor(Color.parseColor("#80ffffff"));

    }

    public int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 1 dp at density 2.625 gives 2.625 + 0.5 = 3.125, which the
        // cast turns into 3.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Each percent is 3.6 degrees, so 25 gives a 90-degree wedge, and any running animation is
     * stopped. isLoaded is stored in loading, so passing true draws the full wedge with no center
     * cover.
     */
    public void setProgress(int percent, boolean isLoaded) {
        loading = isLoaded;
        this.clearAnimation();
        sweepAngle = (float) (3.6 * percent);
        invalidate();
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        if(null!=circleAnimation) this.clearAnimation();
        if (loading) this.startAnimation(circleAnimation);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Every center and radius comes from the measured width, so in a view taller than it is
        // wide the drawing fills only the top square.
        canvas.drawCircle(this.getMeasuredWidth() / 2, this.getMeasuredWidth() / 2,
                this.getMeasuredWidth() / 2, outerPaint);

        // Leaves a white rim half a ringWidth wide around the black disc.
        canvas.drawCircle(
                this.getMeasuredWidth() / 2,
                this.getMeasuredWidth() / 2,
                (this.getMeasuredWidth() / 2 - ringWidth / 2),
                innerPaint);

        RectF rectF = new RectF(ringWidth, ringWidth,
                this.getMeasuredWidth() - ringWidth,
                this.getMeasuredWidth() - ringWidth);

        // useCenter set to true draws a pie slice, and the rect is inset by ringWidth so the wedge
        // stays inside the white rim. When loading is false, the black disc drawn next is one
        // ringWidth smaller in radius than the wedge and leaves a ring-shaped band of progress.
        canvas.drawArc(rectF, startAngle, sweepAngle, true, arcPaint);
        //用于结束的时候，使用内圆画笔画小圆，将弧形部分盖住
        if (!loading)
            canvas.drawCircle(
                    this.getMeasuredWidth() / 2,
                    this.getMeasuredWidth() / 2,
                    (this.getMeasuredWidth() / 2 - ringWidth * 2), innerPaint);
    }
}
