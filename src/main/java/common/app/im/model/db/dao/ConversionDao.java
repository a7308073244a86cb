/*
 * Maps Conversion objects to rows of the CONVERSION table through greenDAO, keyed by a Long id
 * that SQLite assigns on insert. Every column except id is NOT NULL, and bindValues binds each of
 * them without a null check. An entity must therefore have owner, account, ico, name and content
 * set before it is written. The top flag is stored as 1 or 0 and turned back into a boolean in
 * readEntity. The column order, Properties ordinals, bind indexes and cursor offsets follow one
 * ten-column order and must change together.
 */
package common.app.im.model.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import common.app.model.entity.Conversion;

import app.core.im.model.db.session.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CONVERSION".
 */
public class ConversionDao extends AbstractDao<Conversion, Long> {

    public static final String TABLENAME = "CONVERSION";

    /**
     * Properties of entity Conversion.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Owner = new Property(1, String.class, "owner", false, "OWNER");
        public final static Property Account = new Property(2, String.class, "account", false, "ACCOUNT");
        public final static Property Ico = new Property(3, String.class, "ico", false, "ICO");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property Content = new Property(5, String.class, "content", false, "CONTENT");
        /**
         * unread_count and chatType are primitive ints. update_time is declared as Long, but its
         * column is NOT NULL.
         */
        public final static Property Unread_count = new Property(6, int.class, "unread_count", false, "UNREAD_COUNT");
        public final static Property Update_time = new Property(7, Long.class, "update_time", false, "UPDATE_TIME");
        /**
         * This is declared as boolean but stored in an INTEGER column as 1 or 0.
         */
        public final static Property Top = new Property(8, boolean.class, "top", false, "TOP");
        public final static Property ChatType = new Property(9, int.class, "chatType", false, "CHAT_TYPE");
    }


    public ConversionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Every column except _id is NOT NULL, so SQLite rejects an insert that binds any of them
        // as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"CONVERSION\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"OWNER\" TEXT NOT NULL ," + // 1: owner
                "\"ACCOUNT\" TEXT NOT NULL ," + // 2: account
                "\"ICO\" TEXT NOT NULL ," + // 3: ico
                "\"NAME\" TEXT NOT NULL ," + // 4: name
                "\"CONTENT\" TEXT NOT NULL ," + // 5: content
                "\"UNREAD_COUNT\" INTEGER NOT NULL ," + // 6: unread_count
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 7: update_time
                "\"TOP\" INTEGER NOT NULL ," + // 8: top
                "\"CHAT_TYPE\" INTEGER NOT NULL );"); // 9: chatType
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Conversion entity) {
        // Clearing first matters when id is null. Its bind is skipped, so the parameter must be
        // NULL for SQLite to assign a new AUTOINCREMENT id rather than reuse an earlier bound id.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // These are bound without null checks. On a SQLiteStatement, bindString rejects null with
        // an IllegalArgumentException, so these five getters must not return null.
        stmt.bindString(2, entity.getOwner());
        stmt.bindString(3, entity.getAccount());
        stmt.bindString(4, entity.getIco());
        stmt.bindString(5, entity.getName());
        stmt.bindString(6, entity.getContent());
        stmt.bindLong(7, entity.getUnread_count());
        stmt.bindLong(8, entity.getUpdate_time());
        // true is stored as 1 and false as 0.
        stmt.bindLong(9, entity.getTop() ? 1L : 0L);
        stmt.bindLong(10, entity.getChatType());
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, Conversion entity) {
        // This binds the same values as the SQLiteStatement version, so change both methods
        // together.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getOwner());
        stmt.bindString(3, entity.getAccount());
        stmt.bindString(4, entity.getIco());
        stmt.bindString(5, entity.getName());
        stmt.bindString(6, entity.getContent());
        stmt.bindLong(7, entity.getUnread_count());
        stmt.bindLong(8, entity.getUpdate_time());
        stmt.bindLong(9, entity.getTop() ? 1L : 0L);
        stmt.bindLong(10, entity.getChatType());
    }

    @Override
    public Long getKey(Conversion entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Conversion entity) {
        // A null id means the entity has no key yet. Unlike getKey, this dereferences the entity
        // without a null check.
        return entity.getId() != null;
    }

    @Override
    public Conversion readEntity(Cursor cursor, int offset) {
        Conversion entity = new Conversion();
        readEntity(cursor, entity, offset);
        return entity;
    }

    public void readEntity(Cursor cursor, Conversion entity, int offset) {
        int cursorOffset = offset + 0;
        // Only id is read with an isNull check, because it is the one column that can be NULL.
        entity.setId(cursor.isNull(cursorOffset) ? null : cursor.getLong(cursorOffset));
        entity.setOwner(cursor.getString(offset + 1));
        entity.setAccount(cursor.getString(offset + 2));
        entity.setIco(cursor.getString(offset + 3));
        entity.setName(cursor.getString(offset + 4));
        entity.setContent(cursor.getString(offset + 5));
        entity.setUnread_count(cursor.getInt(offset + 6));
        entity.setUpdate_time(cursor.getLong(offset + 7));
        // Any nonzero value reads as true. A stored 1 gives true, 0 gives false, and a stored 2
        // would also give true.
        entity.setTop(cursor.getShort(offset + 8) != 0);
        entity.setChatType(cursor.getInt(offset + 9));
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        int cursorOffset = offset + 0;
        return cursor.isNull(cursorOffset) ? null : cursor.getLong(cursorOffset);
    }

    @Override
    public final Long updateKeyAfterInsert(Conversion entity, long rowId) {
        // rowId is the new _id, because an INTEGER PRIMARY KEY column stands for SQLite's rowid.
        // It is written into the entity and returned as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
}
