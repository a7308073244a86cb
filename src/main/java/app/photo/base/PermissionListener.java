/*
 * Receives a permission request's outcome: success, or the list of refused permissions.
 */
package app.photo.base;

import java.util.List;

public interface PermissionListener {
    void onGranted();

    void onDenied(List<String> deniedPermissions);
}
