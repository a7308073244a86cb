/*
 * Turns timestamps into date strings, relative-age phrases and locale-aware short labels, and
 * computes the first and last millisecond of today and yesterday. isToday and isYesterday test a
 * time against the TimeRange built by getTodayRange or getYesterdayRange, and formatSmartTime uses
 * those tests to choose its pattern. The TimeRange accessors cross over: the day's first
 * millisecond goes in through setEndMillis and comes back from getEndMillis, and the last goes in
 * through setStartMillis and comes back from getStartMillis.
 */
package app.core.util;

import android.content.Context;

import common.app.R;

import app.core.AppHolder;
import app.core.AppState;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * On a ParseException the stack trace is printed and the current time is returned.
     */
    public static long parseDate(String dStr, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date date = new Date();
        try {
            date = sdf.parse(dStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    public static String formatRelativeTime(String time) {
        Context context= AppState.getContext();
        // Takes Unix seconds as decimal text; anything that does not parse as an int throws
        // NumberFormatException.
        Date date = new Date(Integer.parseInt(time) * 1000L);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        long duration = new Date().getTime() - date.getTime();
        if(duration > 31 * 24 * 60 * 60 * 1000L) { //按月
            return sdf.format(date);
        } else if (duration > 24 * 60 * 60 * 1000) { //按天
            int days = (int) (duration / (1000 * 60 * 60 * 24));
            return days + context.getString(R.string.common_3_7_string_71);
        } else if (duration > 60 * 60 * 1000) { //按小时
            int hours = (int) (duration / (1000 * 60 * 60));
            return hours + context.getString(R.string.common_3_7_string_72);
        } else if (duration > 60 * 1000) { //按分钟
            int minutes = (int) (duration / (1000 * 60 ));
            return  minutes + context.getString(R.string.common_3_7_string_73);
        } else {
            return        context.getString(R.string.common_3_7_string_74);
        }
    }

    public static String formatSmartTime(Date date) {
        // Chinese is picked from the default locale's language code; every other language gets
        // English patterns.
        boolean isChinese = (Locale.getDefault().getLanguage().startsWith("zh"));
        long millis = date.getTime();
        String form = "HH:mm";
        if (isToday(millis)) {
             form = "HH:mm";

        } else if (isYesterday(millis)) {
            if(isChinese) {
                form = AppHolder.getApplication().getString(R.string.date_y) + "HH:mm";
            } else {
                // In English the yesterday prefix is joined outside the pattern; in Chinese it
                // sits inside the pattern.
                return AppHolder.getApplication().getString(R.string.date_y)
                        +new SimpleDateFormat("HH:mm",Locale.ENGLISH).format(date);
            }
        } else {
            // Older dates, for example 5 March 14:07, give "Mar 05 14:07" in English; the Chinese
            // form puts the month and day resource strings after unpadded numbers.
            form = isChinese ?  "M" + AppHolder.getApplication().getString(R.string.date_month) +
                    "d" + AppHolder.getApplication().getString(R.string.date_day) +
                    "HH:mm" : "MMM dd HH:mm";
        }

        return (isChinese ? new SimpleDateFormat(form, Locale.CHINESE)
                : new SimpleDateFormat(form,Locale.ENGLISH)).format(date);
    }

    public static TimeRange getTodayRange() {

        // Each bound uses its own Calendar taken from the current local date, with every time
        // field set explicitly.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        Date date = cal.getTime();
        long beginTimeStamp = date.getTime();

        Calendar endDay = Calendar.getInstance();
        endDay.set(Calendar.HOUR_OF_DAY, 23);
        endDay.set(Calendar.MINUTE, 59);
        endDay.set(Calendar.SECOND, 59);
        endDay.set(Calendar.MILLISECOND, 999);
        date = endDay.getTime();
        long endTimeStamp = date.getTime();

        TimeRange range = new TimeRange();
        range.setEndMillis(beginTimeStamp);
        range.setStartMillis(endTimeStamp);



        return range;

    }

    public static String formatDate(long ts) {
        Date date = new Date(ts);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

    public static String formatDateTime(long ts) {
        Date date = new Date(ts);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return sdf.format(date);
    }

    public static TimeRange getYesterdayRange() {
        Calendar cal = Calendar.getInstance();
        // Stepping back one date first lets Calendar cross month and year edges, so 1 March
        // becomes the last day of February.
        cal.add(Calendar.DATE, -1);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        Date date = cal.getTime();
        long beginTimeStamp = date.getTime();
        Calendar endDay = Calendar.getInstance();
        endDay.add(Calendar.DATE, -1);
        endDay.set(Calendar.HOUR_OF_DAY, 23);
        endDay.set(Calendar.MINUTE, 59);
        endDay.set(Calendar.SECOND, 59);
        endDay.set(Calendar.MILLISECOND, 999);
        date = endDay.getTime();
        long endTimeStamp = date.getTime();
        TimeRange range = new TimeRange();
        range.setEndMillis(beginTimeStamp);
        range.setStartMillis(endTimeStamp);
        return range;
    }

    public static boolean isToday(long mills) {
        TimeRange range = getTodayRange();
        // Both bounds are strict, so exactly 00:00:00.000 and 23:59:59.999 do not count as today.
        return mills > range.getEndMillis() && mills < range.getStartMillis();
    }

    public static String formatMonthDayTime(long timestamp) {
        Date date = new Date(timestamp);
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
        return sdf.format(date);
    }

    public static String formatUnixSeconds(String timestamp) {
        // Only the empty string passes this test and returns empty; anything else is parsed as
        // Unix seconds.
        if (timestamp != null && "".equals(timestamp)  && timestamp.length() <5) {
            return "";
        }
        // The character after dd is not a pattern letter, so SimpleDateFormat copies it into the
        // output as it is.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd日 HH:mm");
        long time = Long.valueOf(timestamp);
        return sdf.format(new Date(time * 1000L));
    }

    public static boolean isYesterday(long mills) {
        TimeRange range = getYesterdayRange();
        return mills > range.getEndMillis() && mills < range.getStartMillis();
    }

    public static boolean isCloseTo(long gameId, long msec) {
        long time = gameId - msec;
        // True when the absolute difference is under 30000; for example, 100000 and 125000 differ
        // by 25000 and match.
        return (time < 0 ? -time : time) < 30000;
    }

    public static class TimeRange {
        public long startMillis;
        public long endMillis;

        public long getEndMillis() {
            return startMillis;
        }



        public long getStartMillis() {
            return endMillis;
        }

        public void setEndMillis(long beginTimeStamp) {
            this.startMillis = beginTimeStamp;
        }

        public void setStartMillis(long endTimeStamp) {
            this.endMillis = endTimeStamp;
        }
    }
}
