package app.auth.ui;

import android.app.Activity;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

/**
 * Base class for authentication page configurators
 */
public abstract class AuthPage {

    public Activity activity;
    public PhoneNumberAuthHelper helper;

    /**
     * Always returns the DefaultAuthPage configuration.
     */
    public static AuthPage create(Activity activity, PhoneNumberAuthHelper helper) {
        return new DefaultAuthPage(activity, helper);
    }

    /**
     * All auth pages need to implement this method
     */
    public abstract void apply();

    /**
     * Destroy method
     */
    public void release() {
    }

    public AuthPage(Activity activity, PhoneNumberAuthHelper helper) {
        this.activity = activity;
        activity.getApplicationContext();
        this.helper = helper;
    }

}
