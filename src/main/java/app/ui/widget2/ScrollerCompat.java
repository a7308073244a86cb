/*
 * Gives scrolling code one fling, step and position interface on every API level. create returns a
 * Scroller-backed version below API 9 and an OverScroller-backed version from API 9 on. Callers
 * start motion with fling, then call computeScrollOffset each frame and read getCurrX and getCurrY
 * while it returns true. forceFinished stops the motion early. Each subclass forwards every call
 * to the scroller it wraps.
 */
package app.ui.widget2;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.widget.OverScroller;
import android.widget.Scroller;

public abstract class ScrollerCompat {
    public static ScrollerCompat create(Context context) {
        // OverScroller exists only from API 9, so older devices get the plain Scroller.
        if (Build.VERSION.SDK_INT < 9) {
            return new ScrollerImpl(context);
        } else {
            return new OverScrollerImpl(context);
        }
    }
    
    /**
     * fuzzyX and fuzzY give how far the fling may run past the min and max bounds.
     */
    public abstract void fling(int startX, int startY, int velocityX, int velocityY,
            int minX, int maxX, int minY, int maxY, int fuzzyX, int fuzzY);
    public abstract void forceFinished(boolean finished);
    public abstract boolean computeScrollOffset();
    
    public abstract int getCurrX();
    public abstract int getCurrY();
    
    public static class ScrollerImpl extends ScrollerCompat {
        public Scroller scroller;
        
        public ScrollerImpl(Context context) {
            this.scroller = new Scroller(context);
        }

        public void fling(int startX, int startY, int velocityX, int velocityY,
                int minX, int maxX, int minY, int maxY, int fuzzyX, int fuzzY) {
            // Scroller.fling takes no overscroll distances, so fuzzyX and fuzzY are dropped and
            // the fling stops at the bounds.
            scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
        }

        public void forceFinished(boolean finished) {
            scroller.forceFinished(finished);
        }

        public boolean computeScrollOffset() {
            return scroller.computeScrollOffset();
        }
        
        public int getCurrX() {
            return scroller.getCurrX();
        }
        
        public int getCurrY() {
            return scroller.getCurrY();
        }
        
    }
    
    /**
     * TargetApi only quiets lint; create is what keeps this class off devices below API 9.
     */
    @TargetApi(9)
    public static class OverScrollerImpl extends ScrollerCompat {
        public OverScroller scroller;
        
        public OverScrollerImpl(Context context) {
            this.scroller = new OverScroller(context);
        }

        @Override
        public void fling(int startX, int startY, int velocityX, int velocityY, 
                int minX, int maxX, int minY, int maxY, int fuzzyX, int fuzzY) {
            // OverScroller may carry the fling past the bounds by up to fuzzyX and fuzzY and then
            // springs back inside them.
            scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, fuzzyX, fuzzY);
        }

        @Override
        public void forceFinished(boolean finished) {
            scroller.forceFinished(finished);
        }

        public boolean computeScrollOffset() {
            return scroller.computeScrollOffset();
        }
        
        public int getCurrX() {
            return scroller.getCurrX();
        }
        
        public int getCurrY() {
            return scroller.getCurrY();
        }
    }
}
