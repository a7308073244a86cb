package app.core.util;

import android.text.TextUtils;

/**
 * The record lists' time column: a server time in epoch seconds shown as date and time.
 */
public final class TimeText {

    private TimeText() {
    }

    /**
     * Date and time of the epoch seconds; "" for none, and text that is not a number as it is.
     */
    public static String ofSeconds(String seconds) {
        if (TextUtils.isEmpty(seconds)) {
            return "";
        }
        try {
            return DensityUtil.formatDateTime(seconds);
        } catch (NumberFormatException e) {
            return seconds;
        }
    }
}
