/*
 * Gives screen measurements: the status bar height from StatusBarUtils using the app-wide context,
 * and the width and height in pixels from the given context's current display metrics.
 */
package app.core.util;

import android.content.Context;

import app.core.AppState;
import statusbar.StatusBarUtils;

/**
 * Screen sizes; the dp conversions come from DensityUtil.
 */
public class DisplayUtil extends DensityUtil {

    public static int getStatusBarHeight() {
        return StatusBarUtils.getStatusBarHeight(AppState.getContext());
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
