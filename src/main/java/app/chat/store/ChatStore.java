package app.chat.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import net.chat.client.local.data.db.DatabaseHelper;

import tigase.jaxmpp.core.client.BareJID;
import tigase.jaxmpp.core.client.JID;
import tigase.jaxmpp.core.client.SessionObject;

/**
 * Keeps the one-to-one chats of an account as rows (type 0) of the open_chats table, so they
 * survive restarts and appear in the conversation list.
 */
public class ChatStore {

    public static final String[] COLUMNS = {"_id", "account", "jid", "resource", "thread_id", "timestamp"};

    private final Context context;

    public ChatStore(Context context) {
        this.context = context;
    }

    private SQLiteDatabase db() {
        return DatabaseHelper.getInstance(context).getWritableDatabase();
    }

    private static String account(SessionObject sessionObject) {
        return String.valueOf(sessionObject.getUserBareJid());
    }

    /** Opens (or reopens) the chat with jid and returns its row id. */
    public long openChat(SessionObject sessionObject, JID jid, String threadId) {
        String account = account(sessionObject);
        String bare = jid.getBareJid().toString();
        ContentValues values = new ContentValues();
        values.put("resource", jid.getResource());
        values.put("thread_id", threadId);
        SQLiteDatabase db = db();
        if (db.update("open_chats", values, "account=? AND jid=?", new String[]{account, bare}) == 0) {
            values.put("account", account);
            values.put("jid", bare);
            values.put("type", 0);
            values.put("timestamp", System.currentTimeMillis());
            db.insert("open_chats", null, values);
        }
        Cursor c = db.query("open_chats", new String[]{"_id"}, "account=? AND jid=?", new String[]{account, bare}, null, null, null);
        try {
            return c.moveToFirst() ? c.getLong(0) : -1;
        } finally {
            c.close();
        }
    }

    public boolean closeChat(SessionObject sessionObject, long chatId) {
        return db().delete("open_chats", "_id=? AND account=?", new String[]{String.valueOf(chatId), account(sessionObject)}) > 0;
    }

    public Cursor getChat(SessionObject sessionObject, JID jid, String threadId) {
        return db().query("open_chats", COLUMNS, "account=? AND jid=? AND type=0",
                new String[]{account(sessionObject), jid.getBareJid().toString()}, null, null, null);
    }

    public Cursor getChats(SessionObject sessionObject) {
        return db().query("open_chats", COLUMNS, "account=? AND type=0", new String[]{account(sessionObject)}, null, null, null);
    }

    public boolean isChatOpenFor(SessionObject sessionObject, BareJID jid) {
        Cursor c = db().query("open_chats", new String[]{"_id"}, "account=? AND jid=? AND type=0",
                new String[]{account(sessionObject), jid.toString()}, null, null, null);
        try {
            return c.moveToFirst();
        } finally {
            c.close();
        }
    }
}
