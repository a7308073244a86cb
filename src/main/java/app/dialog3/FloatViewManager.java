/*
 * Keeps one app-wide floating view and shows or removes it depending on the overlay permission and
 * the current top activity. The view is created once, with the application context, and reused by
 * both methods.
 */
package app.dialog3;

import android.content.Context;

import common.app.ui.view.FloatView;

import app.core.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * FloatView状态管理器
 */
public class FloatViewManager {
    private static FloatView floatView;
    /**
     * Activity names for which refreshFloatView removes the floating view instead of showing it.
     */
    private static List<String> ignoredActivities = new ArrayList<>();
    static {
        ignoredActivities.add("ApiSettingActivity");
    }

    /**
     * Shows the view only when the permission check passes and isTopActivityIn returns false.
     * Every other case falls through to dismiss, and show is skipped if the view is already shown.
     */
    public static void refreshFloatView(Context context) {
        boolean hasPermission = DensityUtil.hasFloatPermission(context);
        if (hasPermission) {
            boolean isCurrentApp = DensityUtil.isTopActivityIn(context, ignoredActivities);
            if (!isCurrentApp) {
                if (floatView == null) {
                    // The application context keeps the static view from holding on to the
                    // Activity passed in.
                    floatView = new FloatView(context.getApplicationContext());
                }
                if (!floatView.isShown()) {
                    floatView.show();
                }
                return;
            }
        }
        if (floatView != null) {
            floatView.dismiss();
        }
    }

    public static void hideFloatView(Context context) {
        // Dismisses only while the view has a window token, meaning it is attached to a window.
        if (floatView != null && floatView.getWindowToken() != null) {
            floatView.dismiss();
        }
    }
}
