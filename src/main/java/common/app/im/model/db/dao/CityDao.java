/*
 * Maps City objects to rows of the CITY table through greenDAO, with no key column. The key type
 * is Void, and each key method returns null or false. Rows can be written with bindValues and read
 * back with readEntity, but nothing here lets a row be found, updated or deleted by key. The
 * column order in createTable, the Properties ordinals, the bind indexes and the cursor offsets
 * all follow one five-column order and must change together.
 */
package common.app.im.model.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import common.app.mall.db.City;

import app.core.im.model.db.session.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CITY".
 */
public class CityDao extends AbstractDao<City, Void> {

    public static final String TABLENAME = "CITY";

    /**
     * Properties of entity City.
     */
    public static class Properties {
        /**
         * No property here is marked as a primary key, which is why the key type is Void.
         */
        public final static Property Code = new Property(0, int.class, "code", false, "CODE");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property SortLetters = new Property(2, String.class, "sortLetters", false, "SORT_LETTERS");
        public final static Property Type = new Property(3, String.class, "type", false, "TYPE");
        public final static Property Pcode = new Property(4, int.class, "pcode", false, "PCODE");
    }


    public CityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The table declares no PRIMARY KEY, so SQLite's hidden rowid is the only row identity,
        // and this DAO never reads it.
        db.execSQL("CREATE TABLE " + constraint + "\"CITY\" (" +
                "\"CODE\" INTEGER NOT NULL ," + // 0: code
                "\"NAME\" TEXT," + // 1: name
                "\"SORT_LETTERS\" TEXT," + // 2: sortLetters
                "\"TYPE\" TEXT," + // 3: type
                "\"PCODE\" INTEGER NOT NULL );"); // 4: pcode
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, City entity) {
        // Clearing first stops a null name, sortLetters or type from carrying over a value bound
        // earlier on this statement, since the null branches skip their bind.
        stmt.clearBindings();
        // code and pcode are primitive ints, bound at indexes 1 and 5 with no null check.
        stmt.bindLong(1, entity.getCode());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String sortLetters = entity.getSortLetters();
        if (sortLetters != null) {
            stmt.bindString(3, sortLetters);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type);
        }
        stmt.bindLong(5, entity.getPcode());
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, City entity) {
        // This binds the same values as the SQLiteStatement version, so change both methods
        // together.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getCode());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String sortLetters = entity.getSortLetters();
        if (sortLetters != null) {
            stmt.bindString(3, sortLetters);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type);
        }
        stmt.bindLong(5, entity.getPcode());
    }

    @Override
    public Void getKey(City entity) {
        // There is no key column, so there is no key to return.
        return null;
    }

    @Override
    public boolean hasKey(City entity) {
        return false;
    }

    @Override
    public City readEntity(Cursor cursor, int offset) {
        City entity = new City();
        readEntity(cursor, entity, offset);
        return entity;
    }

    public void readEntity(Cursor cursor, City entity, int offset) {
        // CODE and PCODE are NOT NULL, so they are read without isNull checks, while the three
        // text columns between them may be NULL. With offset 0, code comes from column 0 and pcode
        // from column 4.
        entity.setCode(cursor.getInt(offset + 0));
        int cursorOffset1 = offset + 1;
        entity.setName(cursor.isNull(cursorOffset1) ? null : cursor.getString(cursorOffset1));
        int cursorOffset2 = offset + 2;
        entity.setSortLetters(cursor.isNull(cursorOffset2) ? null : cursor.getString(cursorOffset2));
        int cursorOffset3 = offset + 3;
        entity.setType(cursor.isNull(cursorOffset3) ? null : cursor.getString(cursorOffset3));
        entity.setPcode(cursor.getInt(offset + 4));
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public final Void updateKeyAfterInsert(City entity, long rowId) {
        // The inserted row id is dropped, because the entity has no field to hold it.
        return null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
}
