/*
 * Stores local notifications as page records, fires them as ordered broadcasts when they fall due,
 * and cancels shown notifications. saveNotification upserts a record and, when the broadcast time
 * is under five minutes away, hands its id to scheduleNotification, which posts a task to the
 * main-thread handler that reloads the record, broadcasts or counts it down, and writes it back.
 * refreshInBackground runs on a single-thread executor: it first broadcasts records that are
 * already due, then reschedules the ones coming up. One shared instance comes from getInstance,
 * and most public methods synchronize on it.
 */
package notification.scheduler;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.base.config.SdkSettings;
import app.push.core.AppGlobals;
import app.cache.db.PageDatabase;
import app.cache.db.PageRecord;
import app.push.util.Logger;
import app.push.core.style.StyleNotifier;

import cn.jpush.android.data.JPushLocalNotification;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class NotificationScheduler {
    // Encoded string table, decoded when the class loads; index 7 is the log tag
    public static final String[] STRINGS;
    // Encoded strings used by the scheduled task; index 5 is the log tag
    private static final String[] TASK_STRINGS;
    /**
     * A single worker thread, so background refreshes run one after another and never overlap.
     */
    public static ExecutorService executor = Executors.newSingleThreadExecutor();
    public static final Object lock;
    /**
     * Volatile so the double-checked read in getInstance sees a fully built object.
     */
    public static volatile NotificationScheduler instance;

    // Notifications due within this many milliseconds are scheduled right away
    private static final long DELAY_THRESHOLD = 5 * 60 * 1000L;

    /**
     * Bound to the main looper in the constructor, so every scheduled task runs on the main
     * thread.
     */
    public Handler handler = null;
    public Context context = null;
    /**
     * Used as the broadcast category and permission prefix, and as an extra, for every
     * notification this class sends.
     */
    public String packageName = "";

    static {
        STRINGS = decodeTable(new String[] {
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                ""
        }, false);
        TASK_STRINGS = decodeTable(new String[] {
                "", "", "", "", "", ""
        }, true);

        lock = new Object();
        instance = null;
    }

    // XORs every character with a mask that cycles over five values
    private static String[] decodeTable(String[] encoded, boolean taskTable) {
        // The decoded table has the same length and order as the encoded one, so callers index
        // both the same way.
        String[] decoded = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            char[] chars = encoded[i].toCharArray();
            for (int j = 0; j < chars.length; j++) {
                // The mask depends only on the character's position: j = 7 gives k = 2, which
                // picks the third mask of the chosen set.
                int k = j % 5;
                int mask = taskTable
                        ? (k == 0 ? 36 : k == 1 ? 64 : k == 2 ? 86 : k == 3 ? 93 : 126)
                        : (k == 0 ? 21 : k == 1 ? 98 : k == 2 ? 29 : k == 3 ? 66 : 2);
                chars[j] = (char) (chars[j] ^ mask);
            }
            // Interned, so equal decoded strings share one instance.
            decoded[i] = new String(chars).intern();
        }
        return decoded;
    }

    public NotificationScheduler(Context context) {

        Logger.debug(STRINGS[7], STRINGS[13]);
        this.handler = new Handler(Looper.getMainLooper());
        this.context = context;
        this.packageName = context.getPackageName();

    }

    /**
     * Only the first call's context is kept; later calls get the same instance whatever context
     * they pass.
     */
    public static NotificationScheduler getInstance(Context context) {

        Logger.debug(STRINGS[7], STRINGS[12]);

        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new NotificationScheduler(context);
                }
            }
        }

        return instance;
    }

    /**
     * The method only posts the task and returns; the database work runs later on the main thread,
     * outside this lock. A delay of zero or less runs the task as soon as the handler gets to it.
     */
    public final synchronized void scheduleNotification(final long id, long millis) {

        Logger.debug(STRINGS[7], STRINGS[14]);

        if (handler != null) {
            final Runnable task = new Runnable() {
                @Override
                public final void run() {

                    try {

                        PageDatabase db = PageDatabase.getInstance(context);

                        PageRecord beforePageRecord = db.loadPage(id, 0);

                        // The record may have been removed between scheduling and running; in that
                        // case nothing is written.
                        if (beforePageRecord == null) {
                            return;
                        }

                        // values written back to the record
                        long recordId;
                        int count;
                        int flag;
                        String content;
                        long broadcastTime;
                        long createdTime;

                        // Version 1 wins over the type checks: the record is rewritten with 0 and
                        // flag 1 without broadcasting.
                        if (beforePageRecord.getVersion() == 1) {
                            // standard
                            Logger.debug(TASK_STRINGS[5], TASK_STRINGS[4]);

                            recordId = beforePageRecord.getPageId();
                            count = 0;
                            flag = 1;
                            content = beforePageRecord.getPath();
                            broadcastTime = beforePageRecord.getAccessTime();
                            createdTime = beforePageRecord.getCreatedTime();

                        } else if (beforePageRecord.getType() > 1) {
                            // repetitions left: count down by one
                            Logger.debug(TASK_STRINGS[5], TASK_STRINGS[3]);

                            recordId = beforePageRecord.getPageId();
                            count = beforePageRecord.getType() - 1;
                            flag = 0;
                            content = beforePageRecord.getPath();
                            broadcastTime = beforePageRecord.getAccessTime();
                            createdTime = beforePageRecord.getCreatedTime();

                        } else if (beforePageRecord.getType() == 1) {

                            Logger.debug(TASK_STRINGS[5], TASK_STRINGS[2]);

                            long currentTimeMillis = System.currentTimeMillis();

                            // not due yet
                            if (beforePageRecord.getAccessTime() > currentTimeMillis) {
                                Logger.debug(TASK_STRINGS[5], TASK_STRINGS[3]);

                                return;
                            }

                            broadcastNotification(context, beforePageRecord.getPath(), packageName, "");

                            recordId = beforePageRecord.getPageId();
                            count = 0;
                            flag = 0;
                            content = beforePageRecord.getPath();
                            broadcastTime = beforePageRecord.getAccessTime();
                            createdTime = beforePageRecord.getCreatedTime();

                        } else {
                            Logger.debug(TASK_STRINGS[5], TASK_STRINGS[0]);
                            return;
                        }

                        // All branches that reach here write the same path, access time and
                        // creation time back; only the second and third arguments differ.
                        db.updatePage(
                                recordId,
                                count,
                                flag,
                                0,
                                content,
                                broadcastTime,
                                createdTime
                        );

                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger.warn(TASK_STRINGS[5], TASK_STRINGS[1] + e.getMessage());
                    }

                }
            };

            // A negative delay comes from a broadcast time already in the past and takes the
            // immediate branch.
            if (0 < millis) {
                Logger.debug(STRINGS[7], STRINGS[15] + millis);
                handler.postDelayed(task, millis);

            } else {
                Logger.debug(STRINGS[7], STRINGS[16]);
                handler.post(task);
            }
        }
    }

    public final void broadcastNotification(Context context, String tag, String categoryName, String isTestPush) {

        Logger.debug(STRINGS[7], STRINGS[5]);

        // The intent carries the tag, the package name and the test flag as extras, plus a
        // constant int 1.
        Intent run = new Intent(STRINGS[6]);

        run.putExtra(STRINGS[4], isTestPush);
        run.putExtra(STRINGS[2], categoryName);
        run.putExtra(STRINGS[8], tag);
        run.putExtra(STRINGS[0], 1);

        run.addCategory(categoryName);

        // only receivers holding the category's permission get the broadcast
        context.sendOrderedBroadcast(run, categoryName + STRINGS[1]);

        Logger.debug(STRINGS[7], STRINGS[3]);
    }

    /**
     * Returns false when no record exists or the database throws. The cancel uses the stored
     * context and casts the id to int, which keeps only its low 32 bits.
     */
    public final synchronized boolean removeNotification(Context context, long id) {

        Logger.info(STRINGS[7], STRINGS[21]);

        try {
            PageDatabase db = PageDatabase.getInstance(context);

            PageRecord pageRecord = db.loadPage(id, 0);

            if (pageRecord != null) {
                Logger.debug(STRINGS[7], STRINGS[22] + pageRecord.getType());

                db.deletePage(id);
                StyleNotifier.cancelNotification(this.context, (int) id);

                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
            Logger.warn(STRINGS[7], STRINGS[19] + e.getMessage());
        }

        return false;
    }

    /**
     * Always returns true, even if the database write fails.
     */
    public final synchronized boolean saveNotification(Context context, JPushLocalNotification notification) {

        Logger.info(STRINGS[7], STRINGS[18]);

        PageDatabase db;

        long currentTimeMillis = System.currentTimeMillis();
        // Positive when the broadcast time lies ahead; for example, a time two minutes ahead gives
        // 120000.
        long offsetFromTime = notification.getBroadcastTime() - currentTimeMillis;

        // The check only adds a log line and does not change what is stored.
        if (NotificationEnv.isEnabled(context)) {
            Logger.debug(STRINGS[7], STRINGS[20]);
        }

        long notificationId = notification.getNotificationId();

        try {
            db = PageDatabase.getInstance(context);

            PageRecord pageRecord = db.loadPage(notificationId, 0);

            // Updating an existing record resets it to the same values a new insert would get,
            // with the creation time set to now.
            if (pageRecord != null) {
                db.updatePage(
                        notificationId,
                        1,
                        0,
                        0,
                        notification.toJSON(),
                        notification.getBroadcastTime(),
                        currentTimeMillis
                );

            } else {
                db.insertPage(
                        notificationId,
                        1,
                        0,
                        0,
                        notification.toJSON(),
                        notification.getBroadcastTime(),
                        currentTimeMillis
                );
            }

        } catch (Exception e) {
            e.printStackTrace();
            Logger.warn(STRINGS[7], STRINGS[19] + e.getMessage());
        }

        // With the 120000 offset, the task is posted with a two-minute delay. A time ten minutes
        // ahead (600000) is not posted here and is left for rescheduleNotifications.
        if (offsetFromTime < DELAY_THRESHOLD) {
            scheduleNotification(notification.getNotificationId(), offsetFromTime);
        }

        return true;
    }

    /**
     * In the background, the notification is saved here. Otherwise it is packed with action code 6
     * and sent through SdkSettings.sendAction. The method returns true either way.
     */
    public final synchronized boolean addNotification(Context context, JPushLocalNotification notification, boolean backround) {

        if (backround) {
            saveNotification(context, notification);

        } else {
            Bundle bundleData = new Bundle();
            bundleData.putString(STRINGS[27], STRINGS[28]);
            bundleData.putInt(STRINGS[26], 6);
            bundleData.putSerializable(STRINGS[25], notification);
            SdkSettings.sendAction(context, AppGlobals.pushAction, bundleData);
        }

        return true;
    }

    /**
     * Cancels a shown notification for each id the database lists; the records themselves are not
     * deleted here.
     */
    public final synchronized void removeInvalidNotifications(Context context) {

        Logger.info(STRINGS[7], STRINGS[29]);

        PageDatabase db = PageDatabase.getInstance(context);

        int[] removedIds = db.listPageIds();

        if (removedIds != null && removedIds.length > 0) {
            Logger.debug(STRINGS[7], STRINGS[30]);
            for (int rvId : removedIds) {
                StyleNotifier.cancelNotification(this.context, rvId);
            }
        }
    }

    public final synchronized void rescheduleNotifications(Context context) {

        Logger.debug(STRINGS[7], STRINGS[24]);

        PageDatabase db = PageDatabase.getInstance(context);

        // If the database cannot be acquired, nothing is scheduled. Each acquire is paired with
        // the release in the finally block.
        if (db.acquire(false) == false) {
            Logger.warn(STRINGS[7], STRINGS[9]);
            return;
        }

        Cursor cursor = null;

        try {
            long currentTimeMillis = System.currentTimeMillis();

            // The same five-minute window as DELAY_THRESHOLD.
            cursor = db.queryStalePages(currentTimeMillis, 1000 * 60 * 5);

            if (cursor.moveToFirst()) {
                do {
                    PageRecord pageRecord = PageDatabase.toRecord(cursor);
                    if (pageRecord != null) {
                        // A record due 90 s from now is posted with a 90000 ms delay; one already
                        // past gets a negative delay and runs at once.
                        scheduleNotification(pageRecord.getPageId(), pageRecord.getAccessTime() - currentTimeMillis);
                    }
                } while (cursor.moveToNext());

            }

        } catch (Exception e) {
            // Any failure ends the loop early, but the cursor is still closed and the database
            // released in the finally block.
            Logger.warn(STRINGS[7], STRINGS[23] + e);

        } finally {
            if (cursor != null) {
                cursor.close();
            }

            db.release(false);
        }
    }

    public final void refreshInBackground(final Context context) {

        Logger.debug(STRINGS[7], STRINGS[17]);

        executor.execute(new Runnable() {
            @Override
            public final void run() {

                // Due records are broadcast and rewritten before the rescheduling query runs.
                dispatchDueNotifications(context);

                rescheduleNotifications(context);
            }
        });
    }

    public final synchronized void dispatchDueNotifications(Context context) {

        Logger.debug(STRINGS[7], STRINGS[11]);

        PageDatabase db = PageDatabase.getInstance(context);

        if (db.acquire(false) == false) {
            Logger.warn(STRINGS[7], STRINGS[9]);
            return;
        }

        Cursor cursor = null;

        try {
            // Returns records matching 1 up to the current time, so each due record is broadcast
            // once in this pass before it is rewritten with 0.
            cursor = db.queryActivePages(1, System.currentTimeMillis());

            if (cursor.moveToFirst()) {
                do {
                    PageRecord pageRecord = PageDatabase.toRecord(cursor);

                    if (pageRecord != null) {
                        broadcastNotification(context, pageRecord.getPath(), packageName, "");

                        // mark as delivered
                        db.updatePage(
                                pageRecord.getPageId(),
                                0,
                                0,
                                0,
                                pageRecord.getPath(),
                                pageRecord.getAccessTime(),
                                pageRecord.getCreatedTime()
                        );
                    }

                } while (cursor.moveToNext());

            }

        } catch (Exception e) {
            // An exception partway through leaves the remaining rows for a later refresh; the
            // finally block still closes the cursor and releases the database.
            Logger.error(STRINGS[7], STRINGS[10] + e.getMessage());

        } finally {
            if (cursor != null) {
                cursor.close();
            }

            db.release(false);
        }
    }
}
