/*
 * Mirrors every Logger call into an in-memory buffer and appends that buffer to a day file, so the
 * lines outlive the process. The static logDir stays null until init runs; until then keep, flush
 * and getLogFiles do nothing and lines reach only Logger. keep and flush share the buffer under
 * its lock, so lines from several threads are written whole and in order. deleteLogFiles removes
 * exactly the paths getLogFiles returns for the same times.
 */
package app.debug.log;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.core.util.Logger;

/**
 * Logger that also keeps each line in a per-day file (logs/yyyyMMdd.log under the app's files
 * dir) once init has run, so LogManager can upload and delete the files of given days.
 */
public class DebugLog extends Logger {

    private static File logDir;
    /**
     * Lines wait here until the buffer passes 8192 chars or flush is called, so getLogFiles sees
     * only flushed lines.
     */
    private static final StringBuilder buffer = new StringBuilder();

    public static void init(Context context) {
        logDir = new File(context.getFilesDir(), "logs");
        logDir.mkdirs();
    }

    private static void keep(String level, String tag, Object msg) {
        if (logDir == null) return;
        synchronized (buffer) {
            buffer.append(new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(new Date()))
                    .append(' ').append(level).append('/').append(tag).append(": ").append(msg).append('\n');
            // flush takes the same lock again, which Java's reentrant monitors allow.
            if (buffer.length() > 8192) flush();
        }
    }

    public static void flush() {
        if (logDir == null) return;
        synchronized (buffer) {
            if (buffer.length() == 0) return;
            // The file is chosen by the time of the flush, not of each line. The buffer is cleared
            // only after a successful write, so after an IOException its lines stay for the next
            // flush.
            try (FileWriter w = new FileWriter(fileOf(System.currentTimeMillis()), true)) {
                w.write(buffer.toString());
                buffer.setLength(0);
            } catch (IOException ignored) {
            }
        }
    }

    private static File fileOf(long millis) {
        return new File(logDir, new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(millis)) + ".log");
    }

    public static List<String> getLogFiles(List<Long> times, TimeUnit unit) {
        List<String> files = new ArrayList<>();
        if (logDir == null || times == null) return files;
        for (Long t : times) {
            File f = fileOf(unit.toMillis(t));
            // Several times within one day name the same file, so the contains check keeps each
            // path once; days with no file are skipped.
            if (f.exists() && !files.contains(f.getAbsolutePath())) files.add(f.getAbsolutePath());
        }
        return files;
    }

    public static void deleteLogFiles(List<Long> times, TimeUnit unit) {
        for (String path : getLogFiles(times, unit)) new File(path).delete();
    }

    public static void log(String tag, Object msg) { Logger.log(tag, msg); keep("D", tag, msg); }

    public static void debug(String tag, Object msg) { Logger.debug(tag, msg); keep("D", tag, msg); }

    /**
     * trace logs at the verbose level, exactly like verbose.
     */
    public static void trace(String tag, Object msg) { Logger.verbose(tag, msg); keep("V", tag, msg); }

    public static void verbose(String tag, Object msg) { Logger.verbose(tag, msg); keep("V", tag, msg); }

    public static void info(String tag, Object msg) { Logger.info(tag, msg); keep("I", tag, msg); }

    public static void i(String tag, Object msg) { info(tag, msg); }

    public static void warn(String tag, Object msg) { Logger.warn(tag, msg); keep("W", tag, msg); }

    public static void error(String tag, Object msg) { Logger.error(tag, msg); keep("E", tag, msg); }

    public static void error(String tag, Object msg, Throwable tr) {
        Logger.error(tag, msg, tr);
        keep("E", tag, msg + "\n" + android.util.Log.getStackTraceString(tr));
    }
}
