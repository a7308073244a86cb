// Stand-in for the Aliyun one-tap number login SDK page style; the settings are accepted and
// kept, the stand-in never shows the page.
package com.mobile.auth.gatewayauth;

import android.os.Bundle;

public class AuthUIConfig {

    final Bundle values;

    AuthUIConfig(Bundle values) {
        this.values = values;
    }

    public static class Builder {
        private final Bundle values = new Bundle();

        public Builder setAppPrivacyColor(int baseColor, int linkColor) {
            values.putInt("appPrivacyBaseColor", baseColor);
            values.putInt("appPrivacyLinkColor", linkColor);
            return this;
        }

        public Builder setNavHidden(boolean hidden) {
            values.putBoolean("navHidden", hidden);
            return this;
        }

        public Builder setLogoHidden(boolean hidden) {
            values.putBoolean("logoHidden", hidden);
            return this;
        }

        public Builder setSloganHidden(boolean hidden) {
            values.putBoolean("sloganHidden", hidden);
            return this;
        }

        public Builder setSwitchAccHidden(boolean hidden) {
            values.putBoolean("switchAccHidden", hidden);
            return this;
        }

        public Builder setPrivacyState(boolean checked) {
            values.putBoolean("privacyState", checked);
            return this;
        }

        public Builder setCheckboxHidden(boolean hidden) {
            values.putBoolean("checkboxHidden", hidden);
            return this;
        }

        public Builder setLightColor(boolean light) {
            values.putBoolean("lightColor", light);
            return this;
        }

        public Builder setStatusBarColor(int color) {
            values.putInt("statusBarColor", color);
            return this;
        }

        public Builder setStatusBarUIFlag(int flag) {
            values.putInt("statusBarUIFlag", flag);
            return this;
        }

        public Builder setWebNavTextSize(int size) {
            values.putInt("webNavTextSize", size);
            return this;
        }

        public Builder setNumberSize(int size) {
            values.putInt("numberSize", size);
            return this;
        }

        public Builder setNumberColor(int color) {
            values.putInt("numberColor", color);
            return this;
        }

        public Builder setVendorPrivacyPrefix(String prefix) {
            values.putString("vendorPrivacyPrefix", prefix);
            return this;
        }

        public Builder setVendorPrivacySuffix(String suffix) {
            values.putString("vendorPrivacySuffix", suffix);
            return this;
        }

        public Builder setLogBtnBackgroundPath(String path) {
            values.putString("logBtnBackgroundPath", path);
            return this;
        }

        public Builder setScreenOrientation(int orientation) {
            values.putInt("screenOrientation", orientation);
            return this;
        }

        public AuthUIConfig create() {
            return new AuthUIConfig(new Bundle(values));
        }
    }
}
