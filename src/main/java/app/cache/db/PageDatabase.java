/*
 * Stores page records in one SQLite table and exposes them through a single process-wide instance
 * built on the application context. loadPage, insertPage, updatePage, deletePage and listPageIds
 * wrap their work in acquire and release on the matching side, so the base class's counted
 * connections close when none of these calls is in flight. Table names, column names and SQL text
 * come from the texts and columns arrays, which the static block fills before getInstance can run.
 * toRecord turns a row into a PageRecord by reading cursor positions 1 to 7 in the order of the
 * columns array. queryStalePages and queryActivePages skip acquire and hand the cursor to the
 * caller.
 */
package app.cache.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.push.util.Logger;

final public class PageDatabase extends ManagedDatabaseHelper {

    /**
     * Holds 25 entries. Index 3 is the database name, index 5 the table, and indexes 6 to 9 and 11
     * to 13 are the column keys written by insertPage and updatePage; the rest are SQL fragments
     * and log text.
     */
    public final static String[] texts;

    /**
     * Volatile so the double-checked getInstance publishes a fully constructed instance to other
     * threads.
     */
    public static volatile PageDatabase instance;
    public static final Object instanceLock;

    public static PageDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null) {
                    // Uses the application context so the singleton does not keep whatever context
                    // was passed in.
                    instance = new PageDatabase(context.getApplicationContext());
                }
            }
        }

        return instance;
    }

    public PageDatabase(Context context) {
        // Always passes version 1 with no cursor factory, which matches what the base constructor
        // forces anyway.
        super(context, texts[3], null, 1);
    }

    /**
     * Eight entries. Slot 0 is the last string decoded by the static block. Slots 1 to 7 repeat
     * texts 6, 12, 8, 13, 9, 11 and 7, the same keys in the same order insertPage writes, so query
     * results line up with the positions toRecord reads.
     */
    public final static String[] columns;

    @Override
    public final void onCreate(SQLiteDatabase db) {
        try {
            // A failure to create the table is logged rather than thrown, so opening the database
            // still completes.
            db.execSQL(texts[18]);
        } catch (Exception e) {
            Logger.logFailure(texts[2], texts[17]);
        }
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The helper calls this only when the stored version differs from 1; it executes texts[19]
        // and then rebuilds through onCreate.
        db.execSQL(texts[19]);
        onCreate(db);
    }

    /**
     * Throws when the read side cannot be acquired, while a missing row yields null through
     * toRecord. The filter is texts[10], the decimal id, then texts[21] and texts[20].
     */
    public final PageRecord loadPage(long pageId, int state) throws Exception {
        if (acquire(false)) {
            Cursor cursor = null;
            try {
                String where = texts[10] + pageId + texts[21] + texts[20];

                cursor = getReadableDatabase().query(true, texts[5], columns, where, null, null, null, null, null);
                if (cursor != null) {
                    // Moves to the first row so toRecord can read it directly; with no rows,
                    // toRecord sees a count of 0 and returns null.
                    cursor.moveToFirst();
                }
                return toRecord(cursor);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                // Runs after the cursor is closed, so a release that closes the connection never
                // closes it under an open cursor.
                release(false);
            }
        } else {
            throw new Exception(texts[22]);
        }
    }

    /**
     * Returns the row id from SQLiteDatabase.insert, which is -1 when SQLite rejects the row.
     * Returns 0 when acquire fails or an exception is caught.
     */
    public final long insertPage(long pageId, int type, int version, int state, String path, long accessTime, long createdTime) {
        if (acquire(true)) {
            try {
                ContentValues values = new ContentValues();
                values.put(texts[6], pageId);
                values.put(texts[12], type);
                values.put(texts[8], version);
                values.put(texts[13], state);
                values.put(texts[9], path);
                values.put(texts[11], accessTime);
                values.put(texts[7], createdTime);

                // The value is returned from inside try, but finally still runs release(true)
                // before it reaches the caller.
                return getWritableDatabase().insert(texts[5], null, values);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                release(true);
            }
        }

        return 0;
    }

    /**
     * Rewrites every column, the id included, of rows matching texts[10] plus the id; for example,
     * id 42 gives texts[10] + "42". Returns the affected row count, or 0 on failure, so 0 does not
     * tell a missing row from an error.
     */
    public final long updatePage(long pageId, int type, int version, int state, String path, long accessTime, long createdTime) {
        if (acquire(true)) {
            try {
                String where = texts[10] + pageId;
                ContentValues values = new ContentValues();
                values.put(texts[6], pageId);
                values.put(texts[12], type);
                values.put(texts[8], version);
                values.put(texts[13], state);
                values.put(texts[9], path);
                values.put(texts[11], accessTime);
                values.put(texts[7], createdTime);

                return getWritableDatabase().update(texts[5], values, where, null);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                release(true);
            }
        }

        return 0;
    }

    /**
     * Returns the deleted row count; ret stays 0 when acquire fails or delete throws.
     */
    public final int deletePage(long pageId) {
        int ret = 0;
        if (acquire(true)) {
            try {
                String where = texts[10] + pageId;
                ret = getWritableDatabase().delete(texts[5], where, null);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                release(true);
            }
        }

        return ret;
    }

    /**
     * Reads positions 1 to 7, skipping position 0, in the order of columns[1..7]; a cursor built
     * from another column list would put values in the wrong fields. A null or empty cursor is
     * logged with texts[0] and gives null. Any read error is logged with texts[1] and the message,
     * and also gives null.
     */
    public static PageRecord toRecord(Cursor record) {
        if (record != null && record.getCount() != 0) {
            try {
                PageRecord ret = new PageRecord();
                ret.setPageId(record.getLong(1));
                ret.setType(record.getInt(2));
                ret.setVersion(record.getInt(3));
                ret.setState(record.getInt(4));
                ret.setPath(record.getString(5));
                ret.setAccessTime(record.getLong(6));
                ret.setCreatedTime(record.getLong(7));
                Logger.i(texts[2], ret.toString());
                return ret;
            } catch (Exception e) {
                e.getStackTrace();
                Logger.logException(texts[2], texts[1] + e.getMessage());
                return null;
            }
        } else {
            Logger.e(texts[2], texts[0]);
            return null;
        }
    }

    /**
     * Collects every distinct id into an int array, then executes texts[4] on the write side.
     * Returns null when there are no rows or the read side cannot be acquired.
     */
    public final int[] listPageIds() {
        Cursor cursor = null;
        boolean lastFlag = false;
        int[] ret = null;
        if (acquire(false)) {
            try {
                cursor = getReadableDatabase().query(true, texts[5],
                        new String[] {texts[6]}, "",
                        null, null, null, null, null);
                if (cursor != null && cursor.getCount() > 0) {
                    // Sized from getCount before iterating, so index cannot run past the end. The
                    // do-while may read before checking because a count above 0 guarantees a first
                    // row.
                    ret = new int[cursor.getCount()];
                    cursor.moveToFirst();
                    int index = 0;
                    do {
                        // Position 0 is the only requested column, texts[6].
                        ret[index++] = cursor.getInt(0);
                    } while (cursor.moveToNext());
                }

                // lastFlag records whether this second acquire succeeded, so finally releases the
                // write side only when it was raised. If the statement throws, the ids already
                // collected are still returned.
                if (acquire(true)) {
                    lastFlag = true;
                    getWritableDatabase().execSQL(texts[4]);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                release(false);
                if (lastFlag) {
                    release(true);
                }
            }
        }

        return ret;
    }

    /**
     * The filter joins texts[23], createdTime + 300000, texts[15] and createdTime; for example,
     * createdTime 1000 gives texts[23] + "301000" + texts[15] + "1000". No acquire is made, and
     * the caller owns the returned cursor and must close it. On error, null is returned after
     * logging.
     */
    public final Cursor queryStalePages(long createdTime, long accessTime) {
        String where = texts[23] + (createdTime + 300000) + texts[15] + "" + createdTime;
        try {
            return getReadableDatabase().query(true, texts[5], columns, where, null, null, null, null, null);
        } catch (Exception e) {
            Logger.logException(texts[2], texts[24] + e.getMessage());
        }
        return null;
    }

    /**
     * The filter joins texts[14], the literal 1, texts[15] and accessTime; for example, accessTime
     * 500 gives texts[14] + "1" + texts[15] + "500". As in queryStalePages, there is no acquire,
     * the caller closes the cursor, and errors give null.
     */
    public final Cursor queryActivePages(int state, long accessTime) {
        String where = texts[14] + 1 + texts[15] + "" + accessTime;
        try {
            return getReadableDatabase().query(true, texts[5], columns, where, null, null, null, null, null);
        } catch (Exception e) {
            Logger.logException(texts[2], texts[16] + e.getMessage());
            return null;
        }
    }

    // decodes the string table and the column list
    static {
        // The state in i walks from -1 to 22 and stores each string at i + 1, so slots 0 to 23
        // fill in order. State 23 fills slot 24 and completes the table. State 24 then works on a
        // fresh 8-slot array.
        String[] words = new String[25];
        String[] texts2 = null;
        String key = "";
        final int m = 5;
        int i = -1;
        int n = 0;
        decode:
        while (true) {
            char[] data = key.toCharArray();
            int offset = 0;
            int limit = data.length;
            boolean f = limit <= 1;
            while (true) {
                if (f) {
                    char c = data[offset];
                    // Each char is XORed with one of five constants picked by its position modulo
                    // 5, the same scheme as the base class but with different constants.
                    switch (offset % m) {
                        default:
                            c ^= 40;
                            break;
                        case 1:
                            c ^= 119;
                            break;
                        case 2:
                            c ^= 110;
                            break;
                        case 3:
                            c ^= 73;
                            break;
                        case 0:
                            c ^= 29;
                            break;
                    }
                    data[offset] = c;
                    offset++;
                    if (limit == 0) {
                        offset = limit;
                    }
                    f = false;
                    continue;
                }
                if (limit > offset) {
                    f = true;
                } else {
                    String encryptWord = new String(data).intern();;
                    switch (i) {
                        case 23:
                            words[n] = encryptWord;
                            // texts2 keeps the finished 25-entry table while words is replaced by
                            // the array that becomes columns.
                            texts2 = words;
                            words = new String[8];
                            i = 24;
                            key = "";
                            n = 0;
                            continue decode;
                        case 24:
                            words[n] = encryptWord;
                            // The seven column keys are copied after the final string lands in
                            // slot 0, so columns is complete when the loop exits.
                            words[1] = texts2[6];
                            words[2] = texts2[12];
                            words[3] = texts2[8];
                            words[4] = texts2[13];
                            words[5] = texts2[9];
                            words[6] = texts2[11];
                            words[7] = texts2[7];
                            break decode;
                        case 22:
                            words[n] = encryptWord;
                            n = 24;
                            key = "";
                            i = 23;
                            continue decode;
                        case 21:
                            words[n] = encryptWord;
                            n = 23;
                            key = "";
                            i = 22;
                            continue decode;
                        case 20:
                            words[n] = encryptWord;
                            n = 22;
                            key = "";
                            i = 21;
                            continue decode;
                        case 19:
                            words[n] = encryptWord;
                            n = 21;
                            key = "";
                            i = 20;
                            continue decode;
                        case 18:
                            words[n] = encryptWord;
                            n = 20;
                            key = "";
                            i = 19;
                            continue decode;
                        case 17:
                            words[n] = encryptWord;
                            n = 19;
                            key = "";
                            i = 18;
                            continue decode;
                        case 16:
                            words[n] = encryptWord;
                            n = 18;
                            key = "";
                            i = 17;
                            continue decode;
                        case 15:
                            words[n] = encryptWord;
                            n = 17;
                            key = "";
                            i = 16;
                            continue decode;
                        case 14:
                            words[n] = encryptWord;
                            n = 16;
                            key = "";
                            i = 15;
                            continue decode;
                        case 13:
                            words[n] = encryptWord;
                            n = 15;
                            key = "";
                            i = 14;
                            continue decode;
                        case 12:
                            words[n] = encryptWord;
                            n = 14;
                            key = "";
                            i = 13;
                            continue decode;
                        case 11:
                            words[n] = encryptWord;
                            n = 13;
                            key = "";
                            i = 12;
                            continue decode;
                        case 10:
                            words[n] = encryptWord;
                            n = 12;
                            key = "";
                            i = 11;
                            continue decode;
                        case 9:
                            words[n] = encryptWord;
                            n = 11;
                            key = "";
                            i = 10;
                            continue decode;
                        case 8:
                            words[n] = encryptWord;
                            n = 10;
                            key = "";
                            i = 9;
                            continue decode;
                        case 7:
                            words[n] = encryptWord;
                            n = 9;
                            key = "";
                            i = 8;
                            continue decode;
                        case 6:
                            words[n] = encryptWord;
                            n = 8;
                            key = "";
                            i = 7;
                            continue decode;
                        case 5:
                            words[n] = encryptWord;
                            n = 7;
                            key = "";
                            i = 6;
                            continue decode;
                        case 4:
                            words[n] = encryptWord;
                            n = 6;
                            key = "";
                            i = 5;
                            continue decode;
                        case 3:
                            words[n] = encryptWord;
                            n = 5;
                            key = "";
                            i = 4;
                            continue decode;
                        case 2:
                            words[n] = encryptWord;
                            n = 4;
                            key = "";
                            i = 3;
                            continue decode;
                        case 1:
                            words[n] = encryptWord;
                            n = 3;
                            key = "";
                            i = 2;
                            continue decode;
                        case 0:
                            words[n] = encryptWord;
                            n = 2;
                            key = "";
                            i = 1;
                            continue decode;
                        default:
                            words[n] = encryptWord;
                            n = 1;
                            key = "";
                            i = 0;
                            continue decode;
                    }
                }
            }
        }
        texts = texts2;
        columns = words;
        // Created at the end of the same static initializer, so it exists before any call to
        // getInstance.
        instanceLock = new Object();
    }
}
