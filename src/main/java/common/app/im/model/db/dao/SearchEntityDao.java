/*
 * Maps SearchEntity objects to rows of SEARCH_ENTITY for greenDAO, eight columns with ROW_OWNER
 * holding the owner string each history entry is stored under. createTable defines the columns,
 * Properties names them for queries, bindValues writes an entity into a statement and readEntity
 * rebuilds it from a cursor. Column order is shared by all of these: the Type property, ordinal 3,
 * is bound at position 4 and read at offset + 3. The id is null until insert and set from the new
 * row id afterwards.
 */
package common.app.im.model.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import common.app.im.model.entity.SearchEntity;

import app.core.im.model.db.session.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SEARCH_ENTITY". Search history, one set per ROW_OWNER.
 */
public class SearchEntityDao extends AbstractDao<SearchEntity, Long> {

    public static final String TABLENAME = "SEARCH_ENTITY";

    /**
     * Properties of entity SearchEntity.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Account = new Property(1, String.class, "account", false, "ACCOUNT");
        public final static Property Ico = new Property(2, String.class, "ico", false, "ICO");
        /**
         * The only int field; it maps to a NOT NULL column, while every String field may be null.
         */
        public final static Property Type = new Property(3, int.class, "type", false, "TYPE");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        /**
         * Rows are filtered by this column for one owner's history, through Properties.RowOwner in
         * query conditions.
         */
        public final static Property RowOwner = new Property(5, String.class, "rowOwner", false, "ROW_OWNER");
        public final static Property Pinyin = new Property(6, String.class, "pinyin", false, "PINYIN");
        public final static Property PinyinFirst = new Property(7, String.class, "pinyinFirst", false, "PINYIN_FIRST");
    }

    public SearchEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true nothing happens when the table already exists; with false SQLite
        // raises an error in that case.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT lets SQLite assign _id when a row is inserted with a NULL id.
        db.execSQL("CREATE TABLE " + constraint + "\"SEARCH_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ACCOUNT\" TEXT," + // 1: account
                "\"ICO\" TEXT," + // 2: ico
                "\"TYPE\" INTEGER NOT NULL ," + // 3: type
                "\"NAME\" TEXT," + // 4: name
                "\"ROW_OWNER\" TEXT," + // 5: rowOwner
                "\"PINYIN\" TEXT," + // 6: pinyin
                "\"PINYIN_FIRST\" TEXT);"); // 7: pinyinFirst
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SearchEntity entity) {
        // The statement is reused, so clearing first turns every column skipped below for a null
        // value into NULL rather than the last entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so SQLite assigns the next id.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(2, account);
        }

        String ico = entity.getIco();
        if (ico != null) {
            stmt.bindString(3, ico);
        }
        // type is bound without a null check because it is a primitive int and its column is NOT
        // NULL.
        stmt.bindLong(4, entity.getType());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }

        String rowOwner = entity.getRowOwner();
        if (rowOwner != null) {
            // Bound at position 6, one above its Property ordinal 5.
            stmt.bindString(6, rowOwner);
        }

        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(7, pinyin);
        }

        String pinyinFirst = entity.getPinyinFirst();
        if (pinyinFirst != null) {
            stmt.bindString(8, pinyinFirst);
        }
    }

    /**
     * Same mapping for the platform SQLiteStatement; the two overloads must be changed together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SearchEntity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(2, account);
        }

        String ico = entity.getIco();
        if (ico != null) {
            stmt.bindString(3, ico);
        }
        stmt.bindLong(4, entity.getType());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }

        String rowOwner = entity.getRowOwner();
        if (rowOwner != null) {
            stmt.bindString(6, rowOwner);
        }

        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(7, pinyin);
        }

        String pinyinFirst = entity.getPinyinFirst();
        if (pinyinFirst != null) {
            stmt.bindString(8, pinyinFirst);
        }
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's part of the row, starting at offset in the
        // cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected SearchEntity readEntity(Cursor cursor, int offset) {
        // Fills a fresh entity through the three-argument overload, so both reading paths share
        // one mapping.
        SearchEntity entity = new SearchEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, SearchEntity entity, int offset) {
        // Nullable columns are checked with isNull first, so a NULL column stays null instead of
        // becoming 0 or an empty value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAccount(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIco(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // TYPE is NOT NULL, so it is read without a null check.
        entity.setType(cursor.getInt(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRowOwner(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPinyin(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPinyinFirst(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    @Override
    protected final Long updateKeyAfterInsert(SearchEntity entity, long rowId) {
        // Stores the id SQLite assigned, so the entity can later be updated or deleted by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(SearchEntity entity) {
        // A null entity gives a null key rather than an exception.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean hasKey(SearchEntity entity) {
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
