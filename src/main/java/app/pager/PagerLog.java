/*
 * Gates logging under the PagerGrid tag behind a static flag and holds the smooth-scroll speed
 * factor.
 */
package app.pager;

import android.util.Log;

public class PagerLog {
    private static boolean enabled = true;
    /**
     * PagerSmoothScroller divides this by densityDpi to get milliseconds per pixel, so at 480 dpi
     * scrolling takes 0.125 ms per pixel.
     */
    private static float speedFactor = 60;

    public static void logError(String msg){
        if(!isEnabled()) return;
        Log.e("PagerGrid",msg);
    }

    public static void logInfo(String msg){
        if(!isEnabled()) return;
        Log.i("PagerGrid",msg);
    }

    public static float getSpeedFactor() {
        return speedFactor;
    }

    public static boolean isEnabled() {
        return enabled;
    }

}
