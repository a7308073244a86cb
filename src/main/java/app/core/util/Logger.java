/*
 * A thin layer over android.util.Log. Every method turns the message into text with
 * String.valueOf, so a null message prints as "null". The short and alternate names only forward
 * to a level method.
 */
package app.core.util;

import android.util.Log;

/**
 * App-wide log calls: each level goes to Logcat under the given tag.
 */
public class Logger {

    public static void log(String tag, Object msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, Object msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, Object msg) {
        debug(tag, msg);
    }

    public static void verbose(String tag, Object msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void info(String tag, Object msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void i(String tag, Object msg) {
        info(tag, msg);
    }

    public static void warn(String tag, Object msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void error(String tag, Object msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /**
     * Passing the throwable on makes Logcat print its stack trace after the message.
     */
    public static void error(String tag, Object msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }

    public static void e(String tag, Object msg) {
        error(tag, msg);
    }

    public static void trace(String tag, Object msg) {
        verbose(tag, msg);
    }

    public static void notice(String tag, Object msg) {
        info(tag, msg);
    }

    public static void severe(String tag, Object msg) {
        error(tag, msg);
    }

    public static void fatal(String tag, Object msg) {
        // Only this method uses Log.wtf, which reports a condition that should never happen and,
        // depending on system settings, may end the process.
        Log.wtf(tag, String.valueOf(msg));
    }

    /**
     * These failure names take no throwable and log at error level only.
     */
    public static void logFailure(String tag, Object msg) {
        error(tag, msg);
    }

    public static void logException(String tag, Object msg) {
        error(tag, msg);
    }

    public static void exception(String tag, Object msg, Throwable tr) {
        error(tag, msg, tr);
    }
}
