/*
 * Stores GroupShip objects, each pairing a group id string with a friends id string under a long
 * key, as rows of the GROUP_SHIP SQLite table through greenDAO. createTable builds the table. The
 * two bindValues overloads write an entity into a prepared insert or update statement, and the two
 * readEntity methods rebuild an entity from a cursor row. All of them share the column order fixed
 * by the Properties ordinals: a statement binds ordinal plus one, and a cursor read uses offset
 * plus ordinal. A change to a column must therefore be made in createTable, both binders and the
 * reader together.
 */
package common.app.im.model.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import common.app.im.model.entity.GroupShip;

import app.core.im.model.db.session.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "GROUP_SHIP".
*/
public class GroupShipDao extends AbstractDao<GroupShip, Long> {

    public static final String TABLENAME = "GROUP_SHIP";

    /**
     * Properties of entity GroupShip.
*/
    public static class Properties {
        /**
         * Ordinal 0, marked true as the primary key, maps to the _id column, which is the one
         * column every binder and reader treats as possibly null.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property GroupId = new Property(1, String.class, "groupId", false, "GROUP_ID");
        public final static Property FriendsId = new Property(2, String.class, "friendsId", false, "FRIENDS_ID");
    }


    public GroupShipDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL begins CREATE TABLE IF NOT EXISTS "GROUP_SHIP", so a
        // second call on an existing table is a no-op instead of an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"GROUP_SHIP\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"GROUP_ID\" TEXT NOT NULL ," + // 1: groupId
                "\"FRIENDS_ID\" TEXT NOT NULL );"); // 2: friendsId
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, GroupShip entity) {
        // Prepared statements are reused across entities, so clearing first makes a skipped id go
        // in as NULL. AUTOINCREMENT then assigns the key, and the previous entity's id is not left
        // bound.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Both strings are bound with no null check, matching their NOT NULL columns; Android's
        // bindString refuses null, so an entity needs both fields set before it is written.
        stmt.bindString(2, entity.getGroupId());
        stmt.bindString(3, entity.getFriendsId());
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, GroupShip entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getGroupId());
        stmt.bindString(3, entity.getFriendsId());
    }

    @Override
    public Long getKey(GroupShip entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GroupShip entity) {
        return entity.getId() != null;
    }

    @Override
    public GroupShip readEntity(Cursor cursor, int offset) {
        GroupShip entity = new GroupShip();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, GroupShip entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGroupId(cursor.getString(offset + 1));
        entity.setFriendsId(cursor.getString(offset + 2));
     }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public final Long updateKeyAfterInsert(GroupShip entity, long rowId) {
        // Because _id is an INTEGER PRIMARY KEY it aliases SQLite's rowid, so the row id returned
        // by the insert is the new key; a rowId of 42 leaves getId() returning 42.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
