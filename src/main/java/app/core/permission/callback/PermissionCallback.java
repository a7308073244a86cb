package app.core.permission.callback;

import java.util.List;

/**
 * Result of a runtime permission request made through a base activity.
 */
public interface PermissionCallback {

    /**
     * Every requested permission is held.
     */
    void onGranted();

    /**
     * The permissions the user refused.
     */
    void onDenied(List<String> deniedPermissions);
}
