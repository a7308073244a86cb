/*
 * Maps LocalContact objects to rows of LOCAL_CONTACT for greenDAO: createTable defines ten
 * columns, Properties names them for queries, bindValues writes an entity into a statement and
 * readEntity reads a cursor row back. The Property ordinals, the CREATE column order, the 1-based
 * bind positions and the offset-based cursor reads must stay in step; changing one alone shifts
 * values into the wrong columns. The row id is the key, null before insert and filled from the new
 * row id afterwards.
 */
package common.app.im.model.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import common.app.im.model.entity.LocalContact;

import app.core.im.model.db.session.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LOCAL_CONTACT". Phone-book contacts, matched by PHONE.
 */
public class LocalContactDao extends AbstractDao<LocalContact, Long> {

    public static final String TABLENAME = "LOCAL_CONTACT";

    /**
     * Properties of entity LocalContact.
     */
    public static class Properties {
        /**
         * Each Property gives its column position, Java type, field name, whether it is the
         * primary key, and the SQL column name used in query conditions.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Phone = new Property(2, String.class, "phone", false, "PHONE");
        public final static Property Account = new Property(3, String.class, "account", false, "ACCOUNT");
        public final static Property NickName = new Property(4, String.class, "nickName", false, "NICK_NAME");
        public final static Property Avater = new Property(5, String.class, "avater", false, "AVATER");
        /**
         * The two int fields map to NOT NULL columns and always have a value; every String field
         * may be null.
         */
        public final static Property IsRegister = new Property(6, int.class, "isRegister", false, "IS_REGISTER");
        public final static Property IsFocus = new Property(7, int.class, "isFocus", false, "IS_FOCUS");
        public final static Property Pinyin = new Property(8, String.class, "pinyin", false, "PINYIN");
        public final static Property FirstPinyin = new Property(9, String.class, "firstPinyin", false, "FIRST_PINYIN");
    }

    public LocalContactDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing when the table already exists; with
        // false SQLite raises an error in that case.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT lets SQLite assign _id when a row is inserted with a NULL id.
        db.execSQL("CREATE TABLE " + constraint + "\"LOCAL_CONTACT\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"PHONE\" TEXT," + // 2: phone
                "\"ACCOUNT\" TEXT," + // 3: account
                "\"NICK_NAME\" TEXT," + // 4: nickName
                "\"AVATER\" TEXT," + // 5: avater
                "\"IS_REGISTER\" INTEGER NOT NULL ," + // 6: isRegister
                "\"IS_FOCUS\" INTEGER NOT NULL ," + // 7: isFocus
                "\"PINYIN\" TEXT," + // 8: pinyin
                "\"FIRST_PINYIN\" TEXT);"); // 9: firstPinyin
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LocalContact entity) {
        // The statement is reused, so clearing first makes each column skipped below for a null
        // value go in as NULL instead of the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so SQLite assigns the next id.
        if (id != null) {
            // Bind positions are 1-based, one above the Property ordinal: Id (0) binds at 1,
            // FirstPinyin (9) at 10.
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(3, phone);
        }

        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(4, account);
        }

        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(5, nickName);
        }

        String avater = entity.getAvater();
        if (avater != null) {
            stmt.bindString(6, avater);
        }
        // The int fields are bound without a null check, matching their NOT NULL columns.
        stmt.bindLong(7, entity.getIsRegister());
        stmt.bindLong(8, entity.getIsFocus());

        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(9, pinyin);
        }

        String firstPinyin = entity.getFirstPinyin();
        if (firstPinyin != null) {
            stmt.bindString(10, firstPinyin);
        }
    }

    /**
     * Same mapping for the platform SQLiteStatement; any change to one bindValues must be made to
     * the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LocalContact entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(3, phone);
        }

        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(4, account);
        }

        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(5, nickName);
        }

        String avater = entity.getAvater();
        if (avater != null) {
            stmt.bindString(6, avater);
        }
        stmt.bindLong(7, entity.getIsRegister());
        stmt.bindLong(8, entity.getIsFocus());

        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(9, pinyin);
        }

        String firstPinyin = entity.getFirstPinyin();
        if (firstPinyin != null) {
            stmt.bindString(10, firstPinyin);
        }
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's part of the row; offset is where that part
        // starts in the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected LocalContact readEntity(Cursor cursor, int offset) {
        // Fills a fresh entity through the three-argument overload, so both reading paths share
        // one column mapping.
        LocalContact entity = new LocalContact();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, LocalContact entity, int offset) {
        // Each nullable column is checked with isNull first, so a NULL column stays null instead
        // of becoming 0 or an empty value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPhone(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAccount(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNickName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAvater(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // NOT NULL int columns are read directly.
        entity.setIsRegister(cursor.getInt(offset + 6));
        entity.setIsFocus(cursor.getInt(offset + 7));
        entity.setPinyin(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setFirstPinyin(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
    }

    @Override
    protected final Long updateKeyAfterInsert(LocalContact entity, long rowId) {
        // Stores the id SQLite assigned, so later update or delete calls on this entity find its
        // row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(LocalContact entity) {
        // A null entity gives a null key rather than an exception.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean hasKey(LocalContact entity) {
        // greenDAO's save uses this to choose update when the id is set and insert when it is
        // null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets update and save write changed fields back to this table.
        return true;
    }
}
