/*
 * Maps FriendsShip entities, each a pair of user strings and an int relation, to the four-column
 * FRIENDS_SHIP table for greenDAO's AbstractDao. Column order is shared by the Properties
 * ordinals, CREATE TABLE, both bindValues overloads and readEntity, and the id assigned on insert
 * is written back by updateKeyAfterInsert.
 */
package common.app.im.model.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import common.app.im.model.entity.FriendsShip;

import app.core.im.model.db.session.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "FRIENDS_SHIP".
 */
public class FriendsShipDao extends AbstractDao<FriendsShip, Long> {

	public static final String TABLENAME = "FRIENDS_SHIP";

	/** Properties of entity FriendsShip.<br/>
	 * Can be used for referencing column names.
	 */
	public static class Properties {
		/**
		 * Only Id is a primary key; the other three properties are required, so every row carries
		 * both user strings and a relation.
		 */
		public final static Property Id = new Property(0, Long.class, "id", true, "_id");
		public final static Property UserLeft = new Property(1, String.class, "userLeft", false, "USER_LEFT");
		public final static Property UserRight = new Property(2, String.class, "userRight", false, "USER_RIGHT");
		public final static Property Relation = new Property(3, int.class, "relation", false, "RELATION");
	};

	public FriendsShipDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(Database db, boolean ifNotExists) {
		String constraint = ifNotExists? "IF NOT EXISTS ": "";
		// Every column except _id is NOT NULL; ifNotExists true adds "IF NOT EXISTS " so an
		// existing table is left unchanged.
		db.execSQL("CREATE TABLE " + constraint + "\"FRIENDS_SHIP\" (" +
				"\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
				"\"USER_LEFT\" TEXT NOT NULL ," + // 1: userLeft
				"\"USER_RIGHT\" TEXT NOT NULL ," + // 2: userRight
				"\"RELATION\" INTEGER NOT NULL );"); // 3: relation
	}

	@Override
	public final void bindValues(SQLiteStatement stmt, FriendsShip entity) {
		// Clearing resets a reused statement; id is the only optional value here, so without it a
		// null id could inherit the previous entity's key.
		stmt.clearBindings();
 
		Long id = entity.getId();
		if (id != null) {
			stmt.bindLong(1, id);
		}
		// userLeft and userRight must be non-null, since bindString rejects null.
		stmt.bindString(2, entity.getUserLeft());
		stmt.bindString(3, entity.getUserRight());
		stmt.bindLong(4, entity.getRelation());
	}

	@Override
	public final void bindValues(DatabaseStatement stmt, FriendsShip entity) {
		// Must stay identical to the SQLiteStatement overload above.
		stmt.clearBindings();
 
		Long id = entity.getId();
		if (id != null) {
			stmt.bindLong(1, id);
		}
		stmt.bindString(2, entity.getUserLeft());
		stmt.bindString(3, entity.getUserRight());
		stmt.bindLong(4, entity.getRelation());
	}

	@Override
	public Long readKey(Cursor cursor, int offset) {
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}    

	/** @inheritdoc */
	@Override
	public FriendsShip readEntity(Cursor cursor, int offset) {
		FriendsShip entity = new FriendsShip();
		readEntity(cursor, entity, offset);
		return entity;
	}
	 
	/** Fills the given entity from the cursor row starting at the given column offset. */
	public void readEntity(Cursor cursor, FriendsShip entity, int offset) {
		// Only _id can be null here; the other columns are read directly because the schema
		// forbids null in them.
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setUserLeft(cursor.getString(offset + 1));
		entity.setUserRight(cursor.getString(offset + 2));
		entity.setRelation(cursor.getInt(offset + 3));
	}
	 
	/** @inheritdoc */
	@Override
	public final Long updateKeyAfterInsert(FriendsShip entity, long rowId) {
		// The rowId returned by the insert is the _id value, since an INTEGER PRIMARY KEY column
		// aliases the rowid.
		entity.setId(rowId);
		return rowId;
	}
	
	/** @inheritdoc */
	@Override
	public Long getKey(FriendsShip entity) {
		if(entity != null) {
			return entity.getId();
		} else {
			return null;
		}
	}

	@Override
	public boolean hasKey(FriendsShip entity) {
		// entity must be non-null; a null id means no key yet.
		return entity.getId() != null;
	}

	/** @inheritdoc */
	@Override    
	public final boolean isEntityUpdateable() {
		return true;
	}
	
}
