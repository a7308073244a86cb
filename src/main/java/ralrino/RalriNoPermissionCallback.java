/*
 * Opens the activity's image picker once a permission request is granted.
 */
package ralrino;

import com.app.my.ralrino.RalriNoActivity;

import app.core.permission.callback.PermissionCallback;

import java.util.List;

public class RalriNoPermissionCallback implements PermissionCallback {
    public final RalriNoActivity activity;

    public RalriNoPermissionCallback(RalriNoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        activity.showImagePicker();
    }

    /**
     * The denied list is ignored and nothing is shown, so the picker stays closed.
     */
    @Override
    public void onDenied(List<String> deniedList) {
    }
}
