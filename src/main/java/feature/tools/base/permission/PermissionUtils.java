/*
 * Calls the callback with the request code only when the result holds at least one entry and every
 * entry is granted. Otherwise it does nothing.
 */
package feature.tools.base.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * Hands a permission request result on to a callback when every asked permission was granted.
 */
public class PermissionUtils {

    public interface PermissionCallback {
        void onPermissionResult(int requestCode);
    }

    public static void handleResult(Activity activity, int requestCode, String[] permissions, int[] grantResults,
                                    PermissionCallback callback) {
        // An empty grantResults array, which Android passes when a request is interrupted, is
        // ignored.
        if (callback == null || grantResults == null || grantResults.length == 0) {
            return;
        }
        for (int result : grantResults) {
            // A single denial drops the whole result. The callback never hears of denials.
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        callback.onPermissionResult(requestCode);
    }
}
