/*
 * Keeps one app-wide floating view and shows or hides it depending on overlay permission and on
 * whether the top activity is excluded.
 */
package app.ui.widget;

import android.content.Context;

import app.core.util.DensityUtil;

import com.app.view.FloatDaojishiView;

import java.util.ArrayList;
import java.util.List;

public class FloatTimerManager {

    public static FloatDaojishiView floatView;

    public static void hideFloatView(Context context) {
        // Hides only when the view is attached to a window, that is, when it has a window token.
        if (floatView != null && floatView.getWindowToken() != null) {
            floatView.hide();
        }
    }

    public static void showFloatView(Context context) {
        // Without overlay permission, or on an excluded screen, any existing view is hidden
        // instead of shown.
        if (!DensityUtil.hasOverlayPermission(context) || DensityUtil.isTopActivityExcluded(context,excludedActivities)) {
            if (floatView != null) {
                floatView.hide();
            }
            return;
        }
        if (floatView == null) {
            // Created lazily from the application context, so the static field does not hold the
            // calling activity.
            floatView = new FloatDaojishiView(context.getApplicationContext());
        }
        if (!floatView.isShown()) {
            floatView.show();
        }
    }


    /**
     * Passed to DensityUtil.isTopActivityExcluded; the static block fills it with one entry when
     * the class loads.
     */
    public static List<String> excludedActivities = new ArrayList<>();

    static {
        excludedActivities.add("ApiSettingActivity");
    }


}
