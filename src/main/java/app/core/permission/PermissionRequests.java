package app.core.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.core.permission.callback.PermissionCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The runtime permission request both base activities make (request code 1) and the reading of
 * its answer.
 */
public final class PermissionRequests {

    public static final int REQUEST_CODE = 1;

    private PermissionRequests() {
    }

    /**
     * Asks for the permissions not yet held; when all are held the callback runs at once.
     */
    public static void request(Activity activity, String[] permissions, PermissionCallback callback) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            callback.onGranted();
            return;
        }
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onGranted();
        } else {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        }
    }

    /**
     * Passes the answer to a request made by {@link #request} on to the callback.
     */
    public static void onResult(int requestCode, String[] permissions, int[] grantResults, PermissionCallback callback) {
        if (requestCode != REQUEST_CODE || callback == null || grantResults.length == 0) {
            return;
        }
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            callback.onGranted();
        } else {
            callback.onDenied(denied);
        }
    }
}
