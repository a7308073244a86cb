package common.app.im.model.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import common.app.im.model.entity.FriendsShip;

import app.core.im.model.db.dao.DaoSession;

import n.b.b.a_2;
import n.b.b.f_2;
import n.b.b.g.c_2;

/**
 * DAO for table "FRIENDS_SHIP".
 */
public class FriendsShipDao extends a_2<FriendsShip, Long> {

	public static final String TABLENAME = "FRIENDS_SHIP";

	/** Properties of entity FriendsShip.<br/>
	 * Can be used for referencing column names.
	 */
	public static class Properties {
		/**
		 * Each ordinal matches the column order and the readEntity offset. The bind index is the
		 * ordinal plus one, so Relation at 3 binds at 4.
		 */
		public final static f_2 Id = new f_2(0, Long.class, "id", true, "_id");
		public final static f_2 UserLeft = new f_2(1, String.class, "userLeft", false, "USER_LEFT");
		public final static f_2 UserRight = new f_2(2, String.class, "userRight", false, "USER_RIGHT");
		public final static f_2 Relation = new f_2(3, int.class, "relation", false, "RELATION");
	};

	public FriendsShipDao(n.b.b.h.a_2 config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(n.b.b.g.a_2 db, boolean ifNotExists) {
		String constraint = ifNotExists? "IF NOT EXISTS ": "";
		db.b("CREATE TABLE " + constraint + "\"FRIENDS_SHIP\" (" +
				"\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
				"\"USER_LEFT\" TEXT NOT NULL ," + // 1: userLeft
				"\"USER_RIGHT\" TEXT NOT NULL ," + // 2: userRight
				"\"RELATION\" INTEGER NOT NULL );"); // 3: relation
	}

	@Override
	public final void d(SQLiteStatement stmt, FriendsShip entity) {
		// The id is the only optional value here. Clearing keeps an id bound for an earlier entity
		// from carrying over when this one has none.
		stmt.clearBindings();
 
		Long id = entity.getId();
		// A null id leaves _id unbound, so SQLite assigns it.
		if (id != null) {
			stmt.bindLong(1, id);
		}
		// Both user columns are NOT NULL and bound without a check. bindString throws on null.
		stmt.bindString(2, entity.getUserLeft());
		stmt.bindString(3, entity.getUserRight());
		stmt.bindLong(4, entity.getRelation());
	}

	@Override
	public final void e(c_2 stmt, FriendsShip entity) {
		// Same values and indexes as d(). Change both together.
		stmt.e();
 
		Long id = entity.getId();
		if (id != null) {
			stmt.d(1, id);
		}
		stmt.c(2, entity.getUserLeft());
		stmt.c(3, entity.getUserRight());
		stmt.d(4, entity.getRelation());
	}

	@Override
	public Long I(Cursor cursor, int offset) {
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}    

	/** @inheritdoc */
	@Override
	public FriendsShip H(Cursor cursor, int offset) {
		FriendsShip entity = new FriendsShip();
		readEntity(cursor, entity, offset);
		return entity;
	}
	 
	/** Fills the given entity from the cursor row starting at the given column offset. */
	public void readEntity(Cursor cursor, FriendsShip entity, int offset) {
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setUserLeft(cursor.getString(offset + 1));
		entity.setUserRight(cursor.getString(offset + 2));
		entity.setRelation(cursor.getInt(offset + 3));
	}
	 
	/** @inheritdoc */
	@Override
	public final Long M(FriendsShip entity, long rowId) {
		// Writes the given row id into the entity and returns it as the key.
		entity.setId(rowId);
		return rowId;
	}
	
	/** @inheritdoc */
	@Override
	public Long p(FriendsShip entity) {
		if(entity != null) {
			return entity.getId();
		} else {
			return null;
		}
	}

	/** @inheritdoc */
	@Override    
	public final boolean x() {
		return true;
	}
	
}
