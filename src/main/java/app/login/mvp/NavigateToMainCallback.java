/*
 * Reacts to a language change by leaving the login screen for the main screen. It builds the main
 * Intent from the fragment's host activity, starts it from the fragment, and then finishes that
 * activity.
 */
package app.login.mvp;

import android.content.Intent;

import com.app.lg4e.ui.fragment.login.LoginFragment;

import common.app.ActivityRouter;

import app.core.util.LanguageUtils;

public class NavigateToMainCallback implements LanguageUtils.LanguageChangeListener {

    /**
     * Fragment whose activity is used to build the intent and is finished afterwards.
     */
    public final LoginFragment fragment;

    public NavigateToMainCallback(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLanguageChanged() {
        Intent intent = ActivityRouter.getMainActivityIntent(LoginFragment.getActivityForDialog(fragment));
        // Start the main screen as a fresh task, replacing the login screen
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        fragment.startActivity(intent);
        // Finishing only after startActivity closes the login activity once the main screen has
        // been launched.
        LoginFragment.getActivityForPrompt(fragment).finish();
    }
}
