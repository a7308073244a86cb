/*
 * Opens the photo picker for the held ExChangeSkillActivity through its static openPhotoPicker
 * once permission is granted; a denial does nothing.
 */
package app.skill.exchange;

import com.app.my.skill.ExChangeSkillActivity;

import app.core.permission.callback.PermissionCallback;

import java.util.List;

public class SkillPermissionListener implements PermissionCallback {
    public final ExChangeSkillActivity activity;

    public SkillPermissionListener(ExChangeSkillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        ExChangeSkillActivity.openPhotoPicker(this.activity);
    }

    @Override
    public void onDenied(List<String> permissions) {
    }
}
