/*
 * Wraps SQLiteOpenHelper so that one shared writable connection and one separate read-only
 * connection are each reference-counted under their own lock. Callers pair acquire(writable) with
 * release(writable). acquire opens the connection through getWritableDatabase or
 * getReadableDatabase if it is missing or closed, then raises the count; release lowers the count
 * and closes the connection once it reaches zero. Opening the read side first opens the write
 * side, so the inherited helper runs schema creation or upgrade before the file is opened
 * read-only. close() does nothing, so release is the only path here that closes a connection.
 */
package app.cache.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

public abstract class ManagedDatabaseHelper extends SQLiteOpenHelper {

    public final SQLiteDatabase.CursorFactory factory;
    public final String name;
    public final int version;
    public final Context context;
    /**
     * Volatile so the unlocked null and isOpen checks in the getters see the latest instance; both
     * fields are assigned only while holding the matching lock.
     */
    public volatile SQLiteDatabase readDb;
    public volatile SQLiteDatabase writeDb;

    /**
     * Number of outstanding acquire calls per side. Each is reset to 0 whenever a fresh connection
     * is opened, so the first acquire after an open leaves the count at 1.
     */
    public volatile int readCount;
    public volatile int writeCount;

    /**
     * Separate monitors let the read and write sides open and release independently;
     * getReadableDatabase takes writeLock while already holding readLock when it opens the write
     * side.
     */
    public final Object writeLock;
    public final Object readLock;

    public ManagedDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        // version and factory are always fixed to 1 and null
        super(context, name, null, 1);

        this.readCount = 0;
        this.writeCount = 0;
        this.writeLock = new Object();
        this.readLock = new Object();

        // kept for opening the read-only connection in getReadableDatabase()
        this.context = context;
        this.name = name;
        this.version = 1;
        this.factory = null;
    }


    /**
     * Entries 0 to 2 are joined with the found version, the expected version and the path to build
     * the mismatch message thrown by getReadableDatabase.
     */
    public final static String[] texts;

    // decodes the string table
    static {
        // Each pass of the outer loop turns key into chars, transforms them in place, interns the
        // result and stores it at slot n. The state in i then picks the next slot, so slots 0, 1
        // and 2 fill in that order before the loop exits.
        String[] words = new String[3];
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
                    // Each char is XORed with one of five constants chosen by its position modulo
                    // 5, so positions 0 and 5 share a constant.
                    switch (offset % m) {
                        default:
                            c ^= 89;
                            break;
                        case 1:
                            c ^= 61;
                            break;
                        case 2:
                            c ^= 58;
                            break;
                        case 3:
                            c ^= 117;
                            break;
                        case 0:
                            c ^= 96;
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
                if (limit <= offset) {
                    String encryptWord = new String(data).intern();;
                    switch (i) {
                        case 1:
                            words[n] = encryptWord;
                            break decode;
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
                } else {
                    f = true;
                }
            }
        }
        texts = words;
    }

    // connections are closed through release(), so this does nothing
    @Deprecated
    @Override
    public void close() {
    }

    /**
     * Returns false instead of throwing when opening fails, so callers must check the result and
     * call release only after a true return. For example, two acquire(true) calls leave writeCount
     * at 2, and the connection stays open until the second release(true).
     */
    public final boolean acquire(boolean writable) {
        try {
            if (writable) {
                synchronized (writeLock) {
                    getWritableDatabase();
                    writeCount++;
                    return true;
                }
            } else {
                synchronized (readLock) {
                    getReadableDatabase();
                    readCount++;
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public SQLiteDatabase getReadableDatabase() {
        // Double-checked: the volatile test skips the lock when a connection is already open, and
        // the second test under the lock stops two threads from both opening one.
        if (readDb == null || !readDb.isOpen()) {
            synchronized (readLock) {
                if (readDb == null || !readDb.isOpen()) {
                    try {
                        // opening the writable database first creates or upgrades the file if needed
                        getWritableDatabase();
                    } catch (SQLiteException e) {
                        // ignored; the read-only open below is still attempted
                    }

                    final String path = context.getDatabasePath(name).getPath();
                    // Flag 1 is SQLiteDatabase.OPEN_READONLY, so this connection cannot write;
                    // factory is always null here.
                    readDb = SQLiteDatabase.openDatabase(path, factory, 1);

                    // The read-only connection cannot run an upgrade itself, so a file whose
                    // stored version differs from 1 is rejected with an SQLiteException instead of
                    // being used.
                    if (readDb.getVersion() != version) {
                        throw new SQLiteException(texts[1] +
                                readDb.getVersion() + texts[0]
                                + version + texts[2] + path);
                    }

                    // A newly opened connection has no holders yet; acquire counts up from here.
                    readCount = 0;
                    onOpen(readDb);
                }
            }
        }

        return readDb;
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        if (writeDb == null || !writeDb.isOpen()) {
            synchronized (writeLock) {
                if (writeDb == null || !writeDb.isOpen()) {
                    // Reset before opening so that a count from a previous connection never
                    // carries over to the new one.
                    writeCount = 0;
                    writeDb = super.getWritableDatabase();

                    // Write-ahead logging exists from API level 11; it lets readers on the
                    // read-only connection proceed while the writable connection writes.
                    if (Build.VERSION.SDK_INT >= 11) {
                        writeDb.enableWriteAheadLogging();
                    }
                }
            }
        }

        return writeDb;
    }

    public final void release(boolean writable) {
        if (writable) {
            synchronized (writeLock) {
                // When the connection is already gone, the count is not decremented. Otherwise it
                // is decremented, and the connection closes at zero or below. For example,
                // writeCount 1 becomes 0, the connection is closed and cleared, and the next
                // acquire reopens it.
                boolean closeInstance = (writeDb == null || !writeDb.isOpen()) || (--writeCount <= 0);
                if (closeInstance) {
                    writeCount = 0;

                    if (writeDb != null) {
                        writeDb.close();
                    }
                    writeDb = null;
                }
            }
        } else {
            synchronized (readLock) {
                boolean closeInstance = (readDb == null || !readDb.isOpen()) || (--readCount <= 0);
                if (closeInstance) {
                    readCount = 0;

                    if (readDb != null) {
                        readDb.close();
                    }

                    readDb = null;
                }
            }
        }
    }


}
