/*
 * Collects analytics reports and hands them to ReportStore. saveReport stores one JSON object.
 * uploadCachedReports repacks cached JSON reports into array reports near a size cap.
 * uploadInBatches packs cached text entries into formatted text reports. runPeriodicTasks compares
 * stored timestamps with the clock, writes back the ones it refreshes, then runs the jobs a
 * TaskPlan marks as due, and scheduleTasks runs that pass before asking JobScheduler to repeat it.
 * Every method reads the strings table and maxBatchBytes, which the static initializer fills once
 * before any method can run.
 */
package app.report;

import android.content.Context;

import sdk.core.data.config.ConfigProvider;
import sdk.core.data.config.SdkState;
import sdk.core.data.helper.ReportHelper;
import sdk.core.data.store.ReportStore;
import app.core.util.Logger;
import sdk.core.report.collect.cache.CacheFlusher;
import sdk.core.report.collect.tasks.DailyReport;
import sdk.core.report.collect.tasks.ReportCache;
import sdk.core.report.collect.tasks.ReportThread;
import sdk.core.report.collect.tasks.ReportTrigger;
import sdk.core.report.collect.upload.ReportUploader;
import sdk.core.report.plan.TaskPlan;
import sdk.core.util.CommonUtils;
import sdk.core.util.JobScheduler;
import sdk.core.util.TaskScheduler;

import cn.jiguang.android.ShareValues;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no instance state: every member is static, and the two fields below are shared by all
 * methods.
 */
public final class ReportManager {
    /**
     * Table of log messages and config keys, read by index everywhere; it has 38 entries and is
     * assigned only in the static initializer.
     */
    public static final String[] strings;
    /**
     * Size cap for one array report in uploadCachedReports, set to 20480 at class initialization;
     * it is compared with toString().length(), so it counts characters of the JSON text.
     */
    public static int maxBatchBytes;

    public static void saveReport(Context context, JSONObject data) {
        // The enabled check runs before the null check, so ConfigProvider.isEnabled receives the
        // context first even when it is null.
        if (!ConfigProvider.isEnabled(context)) {
            return;
        }

        if (context == null) {
            throw new IllegalArgumentException(strings[5]);
        }

        // A null or empty object is dropped without logging; only objects with at least one key
        // reach the store.
        if (data != null && data.length() > 0) {
            ReportStore.save(context, data);
            Logger.debug(strings[1], strings[4] + data.toString());
        }
    }

    /**
     * Unlike saveReport, a disabled SDK or a null context is logged as an error and returns,
     * rather than throwing.
     */
    public static void uploadCachedReports(Context context) {
        if (!ConfigProvider.isEnabled(context)) {
            Logger.error(strings[1], strings[29]);
            return;
        }

        if (context == null) {
            Logger.error(strings[1], strings[30]);
            return;
        }

        JSONArray reports = ReportCache.loadReports(context);

        // No cached reports means nothing is built or saved.
        if (reports == null || reports.length() == 0) {
            return;
        }

        int len = reports.length();
        int bodyLen = reports.toString().length();
        Logger.info(strings[1], strings[28] + len + strings[27] + bodyLen);

        // If the whole cache fits, it becomes one array report. For example, 12 reports totalling
        // 9000 characters are saved as a single report under strings[32].
        if (bodyLen <= maxBatchBytes) {
            JSONObject data = CommonUtils.buildArrayReport(strings[32], reports);

            if (data != null && data.length() > 0) {
                ReportStore.save(context, data);
            }

            return;
        }

        // Oversized caches are split. Items are appended one at a time, and a chunk is flushed
        // once its text passes maxBatchBytes, so a chunk can overshoot the cap by the size of its
        // last item.
        JSONArray cache = new JSONArray();

        for (int i = 0; i < len; i++) {
            try {
                cache.put(reports.getJSONObject(i));
            } catch (JSONException e) {
                Logger.warn(strings[1], strings[31]);
            }

            // Example with a cap of 20480: items of 8000 characters give chunks of three items
            // (24000), and any remainder is flushed when i reaches len - 1.
            if (cache.toString().length() > maxBatchBytes || len - 1 == i) {
                JSONObject data2 = CommonUtils.buildArrayReport(strings[32], cache);

                if (data2 != null && data2.length() > 0) {
                    ReportStore.save(context, data2);
                }

                // Starts a fresh chunk so no item is saved twice.
                cache = new JSONArray();
            }
        }
    }

    /**
     * Joins cached text entries into lines and saves each line as a text report. Each report
     * carries the total entry count, its own batch index, the app key and the sid.
     */
    public static void uploadInBatches(Context context) {
        Logger.verbose(strings[1], strings[36]);
        String[] senders = ReportCache.loadEntries(context);

        // No entries means only a warning, and no report is saved.
        if (senders == null || senders.length == 0) {
            Logger.warn(strings[1], strings[34]);
            return;
        }

        int total = senders.length;
        // packetSize counts entries in the current line, and count is the zero-based batch index
        // passed to the format string.
        int packetSize = 0;
        int count = 0;
        String appKey = ConfigProvider.getAppKey(context);
        long sid = ConfigProvider.getSid(context);
        String line = "";

        for (int i = 0; i < total; i++) {
            String sender = senders[i];

            if (packetSize == 0) {
                line = line + "";
            } else {
                line = line + strings[37];
            }

            line = line + sender + "";
            ++packetSize;

            // A line is closed at 50 entries, when it exceeds 1000 characters, or at the last
            // entry. For example, 120 short entries give batches of 50, 50 and 20 with count 0, 1
            // and 2.
            if (packetSize >= 50 || line.length() > 1000 || i + 1 == total) {
                line = line + "";
                String data = String.format(Locale.ENGLISH, strings[35], total, count, appKey, sid, line);
                Logger.debug(strings[1], data);
                ReportStore.save(context, CommonUtils.buildTextReport(strings[33], data));
                ++count;
                // Resetting packetSize and line starts the next batch; the next entry then gets no
                // leading separator.
                packetSize = 0;
                line = "";
            }
        }
    }

    public static void runPeriodicTasks(Context context) {
        Logger.trace(strings[1], strings[17]);

        if (!ConfigProvider.isEnabled(context)) {
            Logger.debug(strings[1], strings[15]);
            return;
        }

        // The keys in settings are paired with fallback values before ConfigProvider.load. The
        // intervals are in milliseconds: 900000 is 15 minutes.
        ShareValues settings = new ShareValues();
        settings.q(strings[8], 0L);
        settings.q(strings[24], true);
        settings.q(strings[14], 0L);
        settings.q(strings[21], 900000L);
        settings.q(strings[25], 0L);
        settings.q(strings[18], false);
        settings.q(strings[13], 0L);
        settings.q(strings[16], true);
        settings.q(strings[22], 900000L);
        settings.q(strings[20], 0L);
        settings.q(strings[12], 1);
        settings.q(strings[10], 1);
        ShareValues config = ConfigProvider.load(context, settings);
        // Only timestamps collected in updates are written back, in one save before any job runs.
        ShareValues updates = new ShareValues();
        long cur = System.currentTimeMillis();
        // True when more than 24 hours (86400000 ms) have passed since the time stored under
        // strings[8].
        boolean check = cur - config.k(strings[8], 0L) > 86400000L;
        boolean ideal = config.k(strings[24], true);
        boolean upload = false;

        if (ideal) {
            long init = config.k(strings[14], 0L);
            Logger.debug(strings[9], strings[26] + init + strings[19] + cur);

            // On the first run the timestamp is only seeded, so upload stays false. Later, with
            // init = 1,000,000 and cur = 2,000,000, 1,000,000 ≥ 900,000 makes upload true and
            // moves the timestamp to cur.
            if (init <= 0L) {
                updates.q(strings[14], cur);
            } else {
                upload = cur - init >= config.k(strings[21], 900000L);

                if (upload) {
                    updates.q(strings[14], cur);
                }
            }
        }

        long setup = config.k(strings[25], 0L);
        // Due when more than one hour (3600000 ms) has passed since setup; a stored 0 makes it due
        // on the first run.
        boolean retrieve = cur - setup > 3600000L;

        if (retrieve) {
            updates.q(strings[25], cur);
        }

        boolean batch;

        // batch needs three things: the strings[18] flag set, a device name starting with
        // strings[7] in upper case, and more than an hour since the time under strings[13].
        if (!config.k(strings[18], false)) {
            Logger.verbose(strings[9], strings[23]);
            batch = false;
        } else {
            if (CommonUtils.getDeviceName(context).toUpperCase().startsWith(strings[7])) {
                if (cur - config.k(strings[13], 0L) > 3600000L) {
                    batch = true;
                } else {
                    batch = false;
                }
            } else {
                batch = false;
            }
        }

        boolean check2 = config.k(strings[16], true);
        int did;
        int mode;

        // If the check is switched off, did and mode fall back to 1 and check2 stays false.
        if (!check2) {
            did = 1;
            mode = 1;
        } else {
            long offsets = config.k(strings[20], 0L);

            // The first run only seeds the timestamp, so scheduling waits at least one interval.
            if (offsets <= 0L) {
                updates.q(strings[20], cur);
                check2 = false;
                did = 1;
                mode = 1;
            } else {
                boolean commence = cur - offsets >= config.k(strings[22], 900000L);

                if (commence) {
                    did = config.k(strings[12], 1);
                    mode = config.k(strings[10], 1);

                    // Once the interval has passed, scheduling happens only if did or mode is
                    // nonzero. Only then is the timestamp refreshed, so with both at 0 the check
                    // repeats on the next run.
                    if (did != 0 || mode != 0) {
                        check2 = true;
                    } else {
                        check2 = false;
                    }

                    if (check2) {
                        updates.q(strings[20], cur);
                    }
                } else {
                    did = 1;
                    mode = 1;
                    check2 = false;
                }
            }
        }

        // Saved before the jobs run, so a failing job below does not undo the recorded timestamps.
        ConfigProvider.save(context, updates);
        // Which of the following actions run is decided from this TaskPlan.
        TaskPlan schedule = new TaskPlan(check, ideal && upload, retrieve, batch, check2, did, mode);

        if (schedule.runDaily) {
            DailyReport.run(context);
        }

        // Runs on every pass while SdkState reports active, whatever the plan says.
        if (SdkState.isActive()) {
            ReportHelper.process(context);
        }

        if (schedule.flushCache) {
            flushCache(context);
        }

        if (schedule.startReport) {
            startReportThread(context, null);
        }

        if (schedule.triggerReport) {
            ReportTrigger.trigger(context);
        }

        // This upload is independent of the plan. It needs upload permission and the same
        // device-name prefix used for batch, and any Throwable is logged so the scheduling step
        // below still runs.
        if (CommonUtils.isUploadAllowed(context) && CommonUtils.getDeviceName(context).toUpperCase().startsWith(strings[7])) {
            try {
                ReportUploader.upload(context);
            } catch (Throwable t) {
                Logger.warn(strings[1], strings[11] + t.getMessage());
            }
        }

        if (schedule.scheduleTask) {
            TaskScheduler.schedule(context, schedule.taskType, schedule.taskMode);
        }
    }

    /**
     * Each call starts a new ReportThread; runPeriodicTasks passes a null sinceId.
     */
    public static void startReportThread(Context context, String sinceId) {
        Logger.debug(strings[1], strings[0]);
        new ReportThread(context, sinceId).start();
    }

    public static void flushCache(Context context) {
        Logger.debug(strings[1], strings[2]);

        // Any Throwable from the flush is logged and swallowed, so callers like runPeriodicTasks
        // continue.
        try {
            CacheFlusher.flush(context);
        } catch (Throwable e) {
            Logger.warn(strings[1], strings[3] + e);
        }
    }

    /**
     * Runs one periodic pass synchronously on the caller's thread, then asks JobScheduler to
     * schedule with 3600L.
     */
    public static void scheduleTasks(final Context context) {
        runPeriodicTasks(context);

        try {
            JobScheduler.schedule(context, 3600L);
        } catch (OutOfMemoryError e) {
            Logger.error(strings[1], strings[6]);
        }
    }

    // Decodes the string table with a five-byte rolling XOR key.
    static {
        // One slot per table entry; each pass of the outer loop fills exactly one slot.
        String[] strings2 = new String[38];
        // Starting at -1 routes the first decoded string to the default branch, which fills slot
        // 0.
        int state = -1;
        String str = "";

        outer:
        while (true) {
            char[] charArray = str.toCharArray();
            int i = 0;
            int len = charArray.length;
            // pending set to 1 means the next step transforms the character at i before the length
            // test.
            byte pending = len <= 1 ? (byte) 1 : (byte) 0;

            while (true) {
                if (pending != 0) {
                    int pos = i;

                    while (true) {
                        char c = charArray[i];
                        // The key cycles on position mod 5, so position 7 uses the same key as
                        // position 2.
                        int index = pos % 5;
                        char key = ((char) (index != 0 ? index != 1 ? (index != 2 ? (index != 3 ? 104 : 29) : 39) : 121 : 28));
                        charArray[i] = (char) (c ^ key);

                        pos++;

                        if (len != 0) {
                            break;
                        } else {
                            i = len;
                        }
                    }

                    // Moves i past the character just processed; clearing pending sends control
                    // back to the length test.
                    i = pos;
                    pending = 0;
                    continue;
                }

                // While characters remain, the next one is marked for processing; otherwise the
                // finished array becomes a string.
                if (len > i) {
                    pending = 1;
                } else {
                    // Interned, so equal entries share one instance.
                    String str2 = new String(charArray).intern();

                    // State n stores into slot n + 1 and advances to n + 1, then restarts the
                    // outer loop with the next input string.
                    switch (state) {
                        case 0:
                            strings2[1] = str2;
                            str = "";
                            state = 1;
                            continue outer;
                        case 1:
                            strings2[2] = str2;
                            str = "";
                            state = 2;
                            continue outer;
                        case 2:
                            strings2[3] = str2;
                            str = "";
                            state = 3;
                            continue outer;
                        case 3:
                            strings2[4] = str2;
                            str = "";
                            state = 4;
                            continue outer;
                        case 4:
                            strings2[5] = str2;
                            str = "";
                            state = 5;
                            continue outer;
                        case 5:
                            strings2[6] = str2;
                            str = "";
                            state = 6;
                            continue outer;
                        case 6:
                            strings2[7] = str2;
                            str = "";
                            state = 7;
                            continue outer;
                        case 7:
                            strings2[8] = str2;
                            str = "";
                            state = 8;
                            continue outer;
                        case 8:
                            strings2[9] = str2;
                            str = "";
                            state = 9;
                            continue outer;
                        case 9:
                            strings2[10] = str2;
                            str = "";
                            state = 10;
                            continue outer;
                        case 10:
                            strings2[11] = str2;
                            str = "";
                            state = 11;
                            continue outer;
                        case 11:
                            strings2[12] = str2;
                            str = "";
                            state = 12;
                            continue outer;
                        case 12:
                            strings2[13] = str2;
                            str = "";
                            state = 13;
                            continue outer;
                        case 13:
                            strings2[14] = str2;
                            str = "";
                            state = 14;
                            continue outer;
                        case 14:
                            strings2[15] = str2;
                            str = "";
                            state = 15;
                            continue outer;
                        case 15:
                            strings2[16] = str2;
                            str = "";
                            state = 16;
                            continue outer;
                        case 16:
                            strings2[17] = str2;
                            str = "";
                            state = 17;
                            continue outer;
                        case 17:
                            strings2[18] = str2;
                            str = "";
                            state = 18;
                            continue outer;
                        case 18:
                            strings2[19] = str2;
                            str = "";
                            state = 19;
                            continue outer;
                        case 19:
                            strings2[20] = str2;
                            str = "";
                            state = 20;
                            continue outer;
                        case 20:
                            strings2[21] = str2;
                            str = "";
                            state = 21;
                            continue outer;
                        case 21:
                            strings2[22] = str2;
                            str = "";
                            state = 22;
                            continue outer;
                        case 22:
                            strings2[23] = str2;
                            str = "";
                            state = 23;
                            continue outer;
                        case 23:
                            strings2[24] = str2;
                            str = "";
                            state = 24;
                            continue outer;
                        case 24:
                            strings2[25] = str2;
                            str = "";
                            state = 25;
                            continue outer;
                        case 25:
                            strings2[26] = str2;
                            str = "";
                            state = 26;
                            continue outer;
                        case 26:
                            strings2[27] = str2;
                            str = "";
                            state = 27;
                            continue outer;
                        case 27:
                            strings2[28] = str2;
                            str = "";
                            state = 28;
                            continue outer;
                        case 28:
                            strings2[29] = str2;
                            str = "";
                            state = 29;
                            continue outer;
                        case 29:
                            strings2[30] = str2;
                            str = "";
                            state = 30;
                            continue outer;
                        case 30:
                            strings2[31] = str2;
                            str = "";
                            state = 31;
                            continue outer;
                        case 31:
                            strings2[32] = str2;
                            str = "";
                            state = 32;
                            continue outer;
                        case 32:
                            strings2[33] = str2;
                            str = "";
                            state = 33;
                            continue outer;
                        case 33:
                            strings2[34] = str2;
                            str = "";
                            state = 34;
                            continue outer;
                        case 34:
                            strings2[35] = str2;
                            str = "";
                            state = 35;
                            continue outer;
                        case 35:
                            strings2[36] = str2;
                            str = "";
                            state = 36;
                            continue outer;
                        // The last state fills slot 37 and publishes the table and maxBatchBytes,
                        // so both are set once the class has initialized.
                        case 36:
                            strings2[37] = str2;
                            strings = strings2;
                            maxBatchBytes = 20480;
                            break outer;
                        // Reached only while state is still -1, on the first pass.
                        default:
                            strings2[0] = str2;
                            str = "";
                            state = 0;
                            continue outer;
                    }
                }
            }
        }
    }
}
