/*
 * Runnable that opens WelcomActivity from the given activity; FLAG_ACTIVITY_CLEAR_TOP finishes any
 * activities above an existing WelcomActivity in the task, which brings it to the front.
 */
package app.main;

import android.content.Intent;

import com.app.ApiSettingActivity;
import com.app.base.activity.WelcomActivity;

public class WelcomeRedirect implements Runnable {
    public final ApiSettingActivity activity;

    public WelcomeRedirect(ApiSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity, WelcomActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
