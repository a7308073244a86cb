/*
 * Creates the chat schema once through SQLiteOpenHelper and hands out one shared helper. onCreate
 * runs only for a new database file and builds both tables, two indexes on chat_history and the
 * trigger. The trigger keeps open_chats in step with inserts into chat_history inside SQLite, so
 * no Java path has to write both tables.
 */
package net.chat.client.local.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The chat database: table chat_history (one row per message, single and group chat) and table
 * open_chats (one row per conversation of an account). A trigger opens the conversation of every
 * message written to chat_history, so messages stored directly (MessageReceiveUtils) show up in
 * the conversation list too.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "chat.db";
    public static final int DATABASE_VERSION = 1;

    private static DatabaseHelper instance;

    public static synchronized DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            // The application context is held because the helper is kept in a static field for as
            // long as the process runs; the given context is used only when no application context
            // is available.
            instance = new DatabaseHelper(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE chat_history ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, account TEXT, author_jid TEXT, item_type INTEGER DEFAULT 0, "
                + "author_nickname TEXT, body TEXT, data TEXT, jid TEXT, state INTEGER DEFAULT 0, thread_id TEXT, "
                + "stanza_id TEXT, content_uri TEXT, timestamp INTEGER, oob_length INTEGER DEFAULT 0, ext_data TEXT, "
                + "latitude REAL DEFAULT 0, longitude REAL DEFAULT 0, file_name TEXT, file_size TEXT, thumb TEXT, "
                + "thumb_content TEXT, ext_body TEXT, chat_type INTEGER DEFAULT 0)");
        // Serves reads that filter by account and jid and order by time; the next index serves
        // lookups by stanza_id.
        db.execSQL("CREATE INDEX chat_history_jid_idx ON chat_history (account, jid, timestamp)");
        db.execSQL("CREATE INDEX chat_history_stanza_idx ON chat_history (stanza_id)");
        // UNIQUE (account, jid) allows at most one conversation per peer and account, and the
        // trigger's INSERT OR IGNORE relies on it.
        db.execSQL("CREATE TABLE open_chats ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, account TEXT NOT NULL, jid TEXT NOT NULL, resource TEXT, "
                + "thread_id TEXT, contact_name TEXT, nickname TEXT, password TEXT, type INTEGER DEFAULT 0, "
                + "timestamp INTEGER, ext_data TEXT, UNIQUE (account, jid))");
        // Messages with no jid, or with item_type 5 or 65, open nothing. The insert adds a
        // conversation only if none exists, stamped with that message's time; the UPDATE then sets
        // type to 1 for chat_type 1. Example: a first message with chat_type 0 creates type 0, and
        // a later one with chat_type 1 changes it to 1. The trigger never sets type back to 0, and
        // later messages do not change timestamp.
        db.execSQL("CREATE TRIGGER chat_history_open_chat AFTER INSERT ON chat_history "
                + "WHEN NEW.jid IS NOT NULL AND NEW.item_type != 5 AND NEW.item_type != 65 BEGIN "
                + "INSERT OR IGNORE INTO open_chats (account, jid, type, timestamp) VALUES ("
                + "NEW.account, NEW.jid, CASE WHEN NEW.chat_type = 1 THEN 1 ELSE 0 END, "
                + "NEW.timestamp); "
                + "UPDATE open_chats SET type = 1 WHERE NEW.chat_type = 1 AND account = NEW.account AND jid = NEW.jid; END");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
