package account.module.login.common;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Mainland mobile number check used by the sign-in screens: 11 digits starting with 1.
 */
public class PhoneValidator {

    public static final Pattern MOBILE = Pattern.compile("^1[0-9]{10}$");

    public static boolean isMobile(String phone) {
        return !TextUtils.isEmpty(phone) && MOBILE.matcher(phone).matches();
    }

    public static boolean isValid(String phone) {
        return isMobile(phone);
    }
}
