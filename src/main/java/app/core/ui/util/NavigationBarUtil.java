/*
 * Looks up the platform's navigation_bar_height dimension by name and returns its pixel size, or 0
 * when the system does not define it.
 */
package app.core.ui.util;

import android.content.Context;

/**
 * Height of the system navigation bar.
 */
public class NavigationBarUtil {

    public static int getNavigationBarHeight(Context context) {
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
