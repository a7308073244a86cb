/*
 * Formatting helpers that take epoch seconds or plain numbers, plus isInActiveWindow, which tests
 * the current time against a daily start and end offset read from the chat settings provider.
 */
package app.util;

import androidx.annotation.StringRes;

import app.core.AppHolder;
import app.core.util.Logger;
import app.chat.ChatManager;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

public class TimeUtils {

    public static String formatTwoDigits(int digits) {
        // Pads to at least two digits: 5 gives "05", and 123 stays "123".
        DecimalFormat decimalFormat = new DecimalFormat("00");
        return decimalFormat.format(digits);
    }

    public static String formatDecimal(float value) {
        // Always shows two decimals: 0.5 gives "0.50", and 3.14159 gives "3.14".
        DecimalFormat decimalFormat = new DecimalFormat("##0.00");
        return decimalFormat.format(value);
    }

    public  static String formatHour(long second) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH");
        // Inputs are in seconds and are scaled to milliseconds; the output uses the default time
        // zone.
        return sdf.format(second * 1000L);
    }


    public  static String formatHourMinute(long second) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        return sdf.format(second * 1000L);
    }

    public  static String formatDateTimeMinute(long second) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return sdf.format(second * 1000L);
    }

    public static String formatResource(@StringRes int resId, Object value) {
        return String.format(AppHolder.getApplication().getString(resId), value);
    }

    public static String formatTimestamp(long second) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return sdf.format(second * 1000L);
    }

    /**
     * Treats the two settings values as second offsets from the UTC+8 midnight computed below.
     * When start is below end, the window lies within one day and its bounds are included.
     * Otherwise the window crosses midnight and matches after start or before end, with bounds
     * excluded. Example: start 79200 and end 25200 cross midnight, so 23:00 and 06:00 (UTC+8)
     * match and 12:00 does not.
     */
    public static boolean isInActiveWindow() {

        if (!ChatManager.getInstance().getSettingsProvider().isDisturbPattern()) {
            return false;
        }

        long activeWindowStart = ChatManager.getInstance().getSettingsProvider().getDisturbPatternTime()[0];
        long activeWindowEnd = ChatManager.getInstance().getSettingsProvider().getDisturbPatternTime()[1];

        long now = System.currentTimeMillis()/1000;

        long currentTime = System.currentTimeMillis()/1000;

        // start of the current day in UTC+8, in epoch seconds
        long temp = currentTime - (currentTime+28800)%86400;

        activeWindowStart += temp;

        Logger.debug(ChatManager.TAG, activeWindowStart+"\t"+
        activeWindowEnd+"\t"+
        now+"\t"+
        ((now >= activeWindowStart) && (now <= activeWindowEnd)));

        // 活跃时间不是跨天的状态
        if (activeWindowStart - temp < activeWindowEnd) {

            activeWindowEnd += temp;

            Logger.debug(ChatManager.TAG, activeWindowStart+"\t"+
            activeWindowEnd+"\t"+
            now+"\t"+
            ((now >= activeWindowStart) && (now <= activeWindowEnd)));

            return (now >= activeWindowStart) && (now <= activeWindowEnd);

        } else {

            // Equal start and end values also land in this branch.
            if ((now > activeWindowStart) && (now < 24 * 3600 + temp)) {
                return true;
            } else if ( now < activeWindowEnd + temp) {
                return true;
            }

            return false;
        }
    }
}
