/*
 * Configures the PhoneNumberAuthHelper one-tap login page. It first clears any earlier custom
 * layouts, then registers a full-screen portrait layout with its own top bar and back button, and
 * finally sets the built-in UI options on the helper.
 */
package app.auth.ui;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.view.View;

import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;
import com.cytetro.app.R;

import statusbar.StatusBarUtils;

public class DefaultAuthPage extends AuthPage {

    public DefaultAuthPage(Activity activity, PhoneNumberAuthHelper helper) {
        super(activity, helper);
    }

    @Override
    public void apply() {

        // Clearing earlier XML and view configs first keeps repeated apply calls from stacking
        // layouts.
        helper.removeAuthRegisterXmlConfig();
        helper.removeAuthRegisterViewConfig();
        // Only on API 26 does the page take the orientation of the activity behind it; every other
        // level is locked to sensor portrait.
        int orientation = Build.VERSION.SDK_INT == Build.VERSION_CODES.O ? ActivityInfo.SCREEN_ORIENTATION_BEHIND : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        helper.addAuthRegisterXmlConfig(new AuthRegisterXmlConfig.Builder()
                .setLayout(R.layout.custom_full_port, new AbstractPnsViewDelegate() {
                    @Override
                    public void onViewCreated(View view) {
                        // Except on API 22, the top bar is padded down by the status-bar height,
                        // because the config below makes the status bar transparent and lets
                        // content draw under it.
                        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP_MR1) {
                            findViewById(R.id.login_topbar).setPadding(0, StatusBarUtils.getStatusBarHeight(activity), 0, 0);
                        }
                        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The custom back button closes the login page through the helper.
                                helper.quitLoginPage();
                            }
                        });
                    }
                })
                .build());

        // The SDK's own navigation bar, logo and slogan are hidden, which leaves the custom
        // layout's top bar; the privacy checkbox starts checked and stays visible.
        AuthUIConfig.Builder build = new AuthUIConfig.Builder()
                .setAppPrivacyColor(Color.GRAY, Color.parseColor("#005AFF"))
                .setNavHidden(true)
                .setLogoHidden(true)
                .setSloganHidden(true)
                .setSwitchAccHidden(false) // Show switch account
                .setPrivacyState(true) // Privacy checkbox checked by default
                .setCheckboxHidden(false) // Show checkbox
                .setLightColor(true)
                .setStatusBarColor(Color.TRANSPARENT) // Set status bar state
                .setStatusBarUIFlag(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                .setWebNavTextSize(20)
                .setNumberSize(20)
                .setNumberColor(Color.BLACK)

                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setLogBtnBackgroundPath("onephone_btn_bg")

                .setScreenOrientation(orientation);

        helper.setAuthUIConfig(build.create());
    }
}
