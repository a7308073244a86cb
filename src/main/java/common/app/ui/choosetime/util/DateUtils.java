/*
 * Small date helpers: two-digit zero padding, parsing of strings with a leading zero, and a
 * days-in-month lookup that applies the Gregorian leap-year rule.
 */
package common.app.ui.choosetime.util;

import androidx.annotation.NonNull;

import java.util.Arrays;
import java.util.List;

public class DateUtils extends android.text.format.DateUtils {

    @NonNull
    public static String padWithZero(int i) {
        // Values below 10 get one leading zero, so 7 becomes "07" and 12 stays "12".
        return i < 10 ? "0" + i : "" + i;
    }

    public static int parseLeadingZeroInt(@NonNull String s) {
        // Only one zero is stripped, so "09" becomes "9" before parsing.
        if (s.startsWith("0")) {
            s = s.substring(1);
        }
        return Integer.parseInt(s);
    }

    public static int daysInMonth(int year, int month) {
        // Months are 1-based and compared as strings; any month not in either list, including
        // out-of-range values, takes the February branch.
        final String[] LONG_MONTHS = new String[]{"1", "3", "5", "7", "8", "10", "12"};
        final String[] SHORT_MONTHS = new String[]{"4", "6", "9", "11"};

        List<String> longMonthList = Arrays.asList(LONG_MONTHS);
        List<String> shortMonthList = Arrays.asList(SHORT_MONTHS);

        final int daysInMonth;
        if (longMonthList.contains(String.valueOf(month))) {
            daysInMonth = 31;
        } else if (shortMonthList.contains(String.valueOf(month))) {
            daysInMonth = 30;
        } else {
            // A year of 0 or below is treated as unknown and allows 29 days
            if (year > 0)
                if (year % 4 == 0 && year % 100 != 0 || (year % 400 == 0)) {
                    daysInMonth = 29;
                } else {
                    daysInMonth = 28;
                }
            else {
                daysInMonth = 29;
            }
        }
        return daysInMonth;
    }

    public enum DifferenceMode {
        Second,
        Minute,
        Hour,
        Day
    }
}
