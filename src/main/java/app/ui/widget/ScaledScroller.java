/*
 * Scroller that stretches every startScroll duration by scaleFactor, slowing scrolls when the
 * factor is above 1.
 */
package app.ui.widget;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class ScaledScroller extends Scroller {
    public double scaleFactor = 1;

    public ScaledScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setScaleFactor(double factor) {
        this.scaleFactor = factor;
    }

    /**
     * The product is truncated to int: 250 ms with factor 1.5 gives 375 and with 0.5 gives 125,
     * while the default of 1 leaves it unchanged.
     */
    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        //调用父类方法，并且放大其时间，减慢滚动速度
        super.startScroll(startX, startY, dx, dy, (int) (duration * scaleFactor));
    }
}
