package common.app.pojo;

/**
 * Configuration of the one-tap phone number login: the Android app secret.
 */
public class PhoneAuthInfo {

    public String app_android_secret;

    public String getApp_android_secret() {
        return app_android_secret;
    }
}
