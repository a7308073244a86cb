/*
 * Exposes the chat database through content URIs: the first path segment picks the table (every
 * message URI reads and writes chat_history, open_chats reads and writes conversations), and the
 * later segments become WHERE clauses that the caller's own selection is ANDed onto through Where.
 * Queries on open_chats run over a derived table that joins each conversation to its newest
 * visible message and counts its unread rows, so projection, selection and sort order can name
 * those computed columns. Inserts fill account and jid from the path, and each change notifies the
 * URI and, for message URIs, OPEN_CHATS_URI as well, so conversation lists refresh when messages
 * change.
 */
package org.tigase.messenger.phone.pro.providers;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import net.chat.client.local.data.db.DatabaseHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Chat history and open conversations of the chat accounts (tables of {@link DatabaseHelper}).
 * <ul>
 * <li>{@code chat_history[/<account>/<jid>[/<id>]]} and {@code muc_history[/<account>/<roomJid>[/<id>]]}:
 * messages of one conversation, or one message by row id; the bare URI reaches every row.</li>
 * <li>{@code chat_item/<account>/<jid>/<id>}: one message by row id.</li>
 * <li>{@code open_chats[/<id>]}: conversations with their last message and unread count.</li>
 * <li>{@code unsent/<account>} and {@code unsent_messages/<account>}: own messages not sent yet (state 3).</li>
 * </ul>
 */
public class ChatProvider extends ContentProvider {

    /**
     * Every URI below is built on this authority, and getType embeds it in the MIME type.
     */
    public static final String AUTHORITY = "org.tigase.messenger.phone.pro.providers.ChatProvider";

    public static final Uri CHAT_HISTORY_URI = Uri.parse("content://" + AUTHORITY + "/chat_history");
    public static final Uri MUC_HISTORY_URI = Uri.parse("content://" + AUTHORITY + "/muc_history");
    public static final Uri CHAT_ITEM_URI = Uri.parse("content://" + AUTHORITY + "/chat_item");
    public static final Uri OPEN_CHATS_URI = Uri.parse("content://" + AUTHORITY + "/open_chats");
    public static final Uri UNSENT_URI = Uri.parse("content://" + AUTHORITY + "/unsent");
    public static final Uri UNSENT_MESSAGES_URI = Uri.parse("content://" + AUTHORITY + "/unsent_messages");

    /** Rows that are not shown as messages: errors (5) and commands (65). */
    private static final String VISIBLE = " item_type NOT IN (5, 65) ";

    /**
     * Yields one row per open_chats entry. VISIBLE.trim() is appended right after a table alias,
     * so "u." + it reads "u.item_type NOT IN (5, 65)". Unread counts visible rows of the same
     * account and jid with state 2. The last message is picked by timestamp, then by _id, so of
     * two rows with equal timestamps the later insert wins. The LEFT JOIN keeps conversations that
     * have no messages; their last_message columns are null and last_message_timestamp falls back
     * to the conversation's own timestamp. contact_presence is always 0.
     */
    private static final String OPEN_CHATS_SELECT = "SELECT o._id AS _id, o.account AS account, o.jid AS jid, "
            + "o.contact_name AS contact_name, o.type AS type, o.ext_data AS ext_data, o.thread_id AS thread_id, "
            + "o.resource AS resource, o.nickname AS nickname, 0 AS contact_presence, "
            + "(SELECT count(*) FROM chat_history u WHERE u.account = o.account AND u.jid = o.jid AND u.state = 2 AND u."
            + VISIBLE.trim() + ") AS unread, "
            + "l.body AS last_message, l.item_type AS last_message_type, "
            + "COALESCE(l.timestamp, o.timestamp) AS last_message_timestamp, l.state AS last_message_state, "
            + "l.ext_data AS last_message_extdata, l.author_nickname AS last_message_nickname, "
            + "l.ext_body AS last_message_extbody "
            + "FROM open_chats o LEFT JOIN chat_history l ON l._id = (SELECT h._id FROM chat_history h "
            + "WHERE h.account = o.account AND h.jid = o.jid AND h." + VISIBLE.trim()
            + " ORDER BY h.timestamp DESC, h._id DESC LIMIT 1)";

    private DatabaseHelper helper;

    @Override
    public boolean onCreate() {
        // Returning true tells Android that the provider loaded.
        helper = DatabaseHelper.getInstance(getContext());
        return true;
    }

    /** The selection of one URI: the WHERE text and its arguments. */
    private static final class Where {
        /**
         * Clauses in the order they were added, joined by AND.
         */
        final StringBuilder sql = new StringBuilder();
        /**
         * Placeholder values in the same order as the ? marks in sql.
         */
        final List<String> args = new ArrayList<>();

        /**
         * Each clause is wrapped in parentheses, so a caller's "a OR b" cannot widen the URI's own
         * filter. Example: chat_history/a/b plus the selection "state=?" with "2" gives
         * "(account=?) AND (jid=?) AND (state=?)" with the arguments [a, b, 2].
         */
        Where add(String clause, String... values) {
            if (sql.length() > 0) sql.append(" AND ");
            sql.append('(').append(clause).append(')');
            args.addAll(Arrays.asList(values));
            return this;
        }

        /**
         * An empty selection is dropped together with its arguments, and null arguments count as
         * none.
         */
        Where addSelection(String selection, String[] selectionArgs) {
            if (!TextUtils.isEmpty(selection)) {
                add(selection, selectionArgs == null ? new String[0] : selectionArgs);
            }
            return this;
        }

        /**
         * Null rather than "" when there are no clauses, so SQLite gets no WHERE and matches every
         * row.
         */
        String sql() {
            return sql.length() == 0 ? null : sql.toString();
        }

        String[] args() {
            return args.toArray(new String[0]);
        }
    }

    /**
     * Maps the first path segment to a table. All message URIs share chat_history. An unknown
     * first segment throws IllegalArgumentException.
     */
    private static String table(Uri uri) {
        List<String> seg = uri.getPathSegments();
        if (seg.isEmpty()) throw new IllegalArgumentException("Unknown URI " + uri);
        switch (seg.get(0)) {
            case "chat_history":
            case "muc_history":
            case "chat_item":
            case "unsent":
            case "unsent_messages":
                return "chat_history";
            case "open_chats":
                return "open_chats";
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    /** The rows a URI names, before the caller's own selection. */
    private static Where where(Uri uri) {
        // Segments after the first become filters. open_chats/<id> selects by row id.
        // unsent[/<account>] selects state 3, optionally for one account. Any other URI with four
        // segments selects by _id alone, so chat_item/a/b/7 becomes "_id=?" with [7]. Shorter
        // message URIs filter by account and then by jid.
        List<String> seg = uri.getPathSegments();
        Where w = new Where();
        String kind = seg.get(0);
        if ("open_chats".equals(kind)) {
            if (seg.size() > 1) w.add("_id=?", seg.get(1));
            return w;
        }
        if ("unsent".equals(kind) || "unsent_messages".equals(kind)) {
            w.add("state=?", "3");
            if (seg.size() > 1) w.add("account=?", seg.get(1));
            return w;
        }
        // With a row id present, the account and jid segments are not checked; the id alone picks
        // the row.
        if (seg.size() > 3) {
            w.add("_id=?", seg.get(3));
        } else {
            if (seg.size() > 1) w.add("account=?", seg.get(1));
            if (seg.size() > 2) w.add("jid=?", seg.get(2));
        }
        return w;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = helper.getReadableDatabase();
        // The URI's filter comes first and the caller's selection is appended after it, which
        // keeps the argument order matching the placeholders.
        Where w = where(uri).addSelection(selection, selectionArgs);
        Cursor c;
        // The derived query is aliased open_chats, so the projection, selection and sort order
        // apply to its computed columns. Column names and the sort order go into the SQL as text,
        // and only the selection values are bound.
        if ("open_chats".equals(table(uri))) {
            StringBuilder sql = new StringBuilder("SELECT ");
            sql.append(projection == null || projection.length == 0 ? "*" : TextUtils.join(", ", projection));
            sql.append(" FROM (").append(OPEN_CHATS_SELECT).append(") AS open_chats");
            if (w.sql() != null) sql.append(" WHERE ").append(w.sql());
            if (!TextUtils.isEmpty(sortOrder)) sql.append(" ORDER BY ").append(sortOrder);
            c = db.rawQuery(sql.toString(), w.args());
        } else {
            c = db.query("chat_history", projection, w.sql(), w.args(), null, null, sortOrder);
        }
        // The cursor is told to refresh when notify() reports a change on this URI.
        if (getContext() != null) {
            c.setNotificationUri(getContext().getContentResolver(), uri);
        }
        return c;
    }

    @Override
    public String getType(Uri uri) {
        // The type is always a directory type, also for one-row URIs. Example:
        // "vnd.android.cursor.dir/vnd.<authority>.chat_history".
        return "vnd.android.cursor.dir/vnd." + AUTHORITY + "." + table(uri);
    }

    /**
     * chat_history/&lt;account&gt;/&lt;jid&gt; (or muc_history) inserts a message, filling account and jid
     * from the URI when the values lack them; open_chats inserts (or returns) a conversation.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = helper.getWritableDatabase();
        List<String> seg = uri.getPathSegments();
        // Works on a copy, so the values added from the path do not show up in the caller's
        // ContentValues.
        ContentValues v = values == null ? new ContentValues() : new ContentValues(values);
        String table = table(uri);
        Uri base = uri;
        long id;
        // A conversation is unique per account and jid. If one exists, its id is returned and the
        // new values are not written.
        if ("open_chats".equals(table)) {
            if (v.getAsString("account") == null || v.getAsString("jid") == null) {
                throw new IllegalArgumentException("account and jid are required");
            }
            Cursor c = db.query("open_chats", new String[]{"_id"}, "account=? AND jid=?",
                    new String[]{v.getAsString("account"), v.getAsString("jid")}, null, null, null);
            try {
                id = c.moveToFirst() ? c.getLong(0) : -1;
            } finally {
                c.close();
            }
            if (id == -1) {
                // New conversations without a timestamp get the current time, which the open chats
                // query shows until a message arrives.
                if (!v.containsKey("timestamp")) v.put("timestamp", System.currentTimeMillis());
                id = db.insert("open_chats", null, v);
            }
        } else {
            // Values given by the caller win over the path segments. muc_history rows default to
            // chat_type 1.
            if (seg.size() > 1 && !v.containsKey("account")) v.put("account", seg.get(1));
            if (seg.size() > 2 && !v.containsKey("jid")) v.put("jid", seg.get(2));
            if ("muc_history".equals(seg.get(0)) && !v.containsKey("chat_type")) v.put("chat_type", 1);
            // "jid" is the null-column hack, so the insert still works when the values are empty.
            id = db.insert("chat_history", "jid", v);
            // When the URI lacked account or jid, the returned URI is rebuilt from the values.
            // Example: chat_history with account a, jid b and new id 9 returns chat_history/a/b/9,
            // which where() reads by id.
            if (seg.size() < 3 && v.getAsString("account") != null && v.getAsString("jid") != null) {
                base = uri.buildUpon().path(seg.get(0)).appendPath(v.getAsString("account"))
                        .appendPath(v.getAsString("jid")).build();
            }
        }
        // An insert that fails returns -1; then there is no notification and null is returned.
        if (id == -1) {
            return null;
        }
        notify(uri);
        return ContentUris.withAppendedId(base, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Where w = where(uri).addSelection(selection, selectionArgs);
        // Deletes with the same URI filter that query uses; a bare chat_history URI with no
        // selection deletes every message.
        int n = helper.getWritableDatabase().delete(table(uri), w.sql(), w.args());
        // Observers are only notified when rows actually changed, here and in update.
        if (n > 0) notify(uri);
        return n;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        Where w = where(uri).addSelection(selection, selectionArgs);
        int n = helper.getWritableDatabase().update(table(uri), values, w.sql(), w.args());
        if (n > 0) notify(uri);
        return n;
    }

    /**
     * The changed URI is always notified. Message URIs also notify OPEN_CHATS_URI, because unread
     * counts and last messages are derived from chat_history. Example: updating chat_history/a/b/9
     * notifies both URIs.
     */
    private void notify(Uri uri) {
        if (getContext() == null) return;
        getContext().getContentResolver().notifyChange(uri, null);
        if (!uri.toString().startsWith(OPEN_CHATS_URI.toString())) {
            getContext().getContentResolver().notifyChange(OPEN_CHATS_URI, null);
        }
    }
}
