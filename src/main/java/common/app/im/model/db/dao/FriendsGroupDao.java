/*
 * Maps FriendsGroup entities to rows of the FRIENDS_GROUP table for greenDAO's AbstractDao, which
 * calls these methods on insert, update and load. The nine columns appear in the same order in the
 * Properties ordinals, the CREATE TABLE text, the bind indexes of both bindValues overloads and
 * the readEntity offsets, so any column change has to touch all of them. The auto-incremented _id
 * is written back into the entity by updateKeyAfterInsert and read by getKey and hasKey.
 */
package common.app.im.model.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import common.app.im.model.entity.FriendsGroup;

import app.core.im.model.db.session.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "FRIENDS_GROUP".
 */
public class FriendsGroupDao extends AbstractDao<FriendsGroup, Long> {

	public static final String TABLENAME = "FRIENDS_GROUP";

	/** Properties of entity FriendsGroup.<br/>
	 * Can be used for referencing column names.
	 */
	public static class Properties {
		/**
		 * Id is the only primary-key property and maps to "_id"; UnreadCount is a primitive int,
		 * while CreateTime is a nullable Long.
		 */
		public final static Property Id = new Property(0, Long.class, "id", true, "_id");
		public final static Property GID = new Property(1, String.class, "gID", false, "G_ID");
		public final static Property Gname = new Property(2, String.class, "gname", false, "GNAME");
		public final static Property Ico = new Property(3, String.class, "ico", false, "ICO");
		public final static Property Content = new Property(4, String.class, "content", false, "CONTENT");
		public final static Property UnreadCount = new Property(5, int.class, "unreadCount", false, "UNREAD_COUNT");
		public final static Property GroupDesc = new Property(6, String.class, "groupDesc", false, "GROUP_DESC");
		public final static Property GroupOwner = new Property(7, String.class, "groupOwner", false, "GROUP_OWNER");
		public final static Property CreateTime = new Property(8, Long.class, "createTime", false, "CREATE_TIME");
	};

	public FriendsGroupDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(Database db, boolean ifNotExists) {
		// ifNotExists true produces "CREATE TABLE IF NOT EXISTS \"FRIENDS_GROUP\" (...)", making
		// repeated calls harmless; false makes creation fail if the table already exists.
		String constraint = ifNotExists? "IF NOT EXISTS ": "";
		// The nullable columns ICO, CONTENT, GROUP_DESC and CREATE_TIME match the null-checked
		// fields in bindValues and the isNull checks in readEntity.
		db.execSQL("CREATE TABLE " + constraint + "\"FRIENDS_GROUP\" (" +
				"\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
				"\"G_ID\" TEXT NOT NULL ," + // 1: gID
				"\"GNAME\" TEXT NOT NULL ," + // 2: gname
				"\"ICO\" TEXT," + // 3: ico
				"\"CONTENT\" TEXT," + // 4: content
				"\"UNREAD_COUNT\" INTEGER NOT NULL ," + // 5: unreadCount
				"\"GROUP_DESC\" TEXT," + // 6: groupDesc
				"\"GROUP_OWNER\" TEXT NOT NULL ," + // 7: groupOwner
				"\"CREATE_TIME\" INTEGER);"); // 8: createTime
	}

	@Override
	public final void bindValues(SQLiteStatement stmt, FriendsGroup entity) {
		// The statement is reused across entities, so clearing prevents an optional field left
		// unbound here from keeping the previous entity's value.
		stmt.clearBindings();
 
		Long id = entity.getId();
		if (id != null) {
			stmt.bindLong(1, id);
		}
		// gID, gname and groupOwner are bound unchecked, so they must be set; Android's bindString
		// rejects null with IllegalArgumentException.
		stmt.bindString(2, entity.getGID());
		stmt.bindString(3, entity.getGname());
 
		String ico = entity.getIco();
		if (ico != null) {
			stmt.bindString(4, ico);
		}
 
		String content = entity.getContent();
		if (content != null) {
			stmt.bindString(5, content);
		}
		stmt.bindLong(6, entity.getUnreadCount());
 
		String groupDesc = entity.getGroupDesc();
		if (groupDesc != null) {
			stmt.bindString(7, groupDesc);
		}
		stmt.bindString(8, entity.getGroupOwner());
 
		// A null createTime is skipped, leaving parameter 9 as NULL after clearBindings.
		Long createTime = entity.getCreateTime();
		if (createTime != null) {
			stmt.bindLong(9, createTime);
		}
	}

	@Override
	public final void bindValues(DatabaseStatement stmt, FriendsGroup entity) {
		// Mirrors the SQLiteStatement overload for greenDAO's statement abstraction; both must
		// bind identical indexes.
		stmt.clearBindings();
 
		Long id = entity.getId();
		if (id != null) {
			stmt.bindLong(1, id);
		}
		stmt.bindString(2, entity.getGID());
		stmt.bindString(3, entity.getGname());
 
		String ico = entity.getIco();
		if (ico != null) {
			stmt.bindString(4, ico);
		}
 
		String content = entity.getContent();
		if (content != null) {
			stmt.bindString(5, content);
		}
		stmt.bindLong(6, entity.getUnreadCount());
 
		String groupDesc = entity.getGroupDesc();
		if (groupDesc != null) {
			stmt.bindString(7, groupDesc);
		}
		stmt.bindString(8, entity.getGroupOwner());
 
		Long createTime = entity.getCreateTime();
		if (createTime != null) {
			stmt.bindLong(9, createTime);
		}
	}

	@Override
	public Long readKey(Cursor cursor, int offset) {
		// Column offset+0 holds _id; offset is non-zero when this entity's columns follow other
		// columns in the row.
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}    

	/** @inheritdoc */
	@Override
	public FriendsGroup readEntity(Cursor cursor, int offset) {
		FriendsGroup entity = new FriendsGroup();
		readEntity(cursor, entity, offset);
		return entity;
	}
	 
	/** Fills the given entity from the cursor row starting at the given column offset. */
	public void readEntity(Cursor cursor, FriendsGroup entity, int offset) {
		// Only ICO, CONTENT, GROUP_DESC and CREATE_TIME are null-checked; gID, gname and
		// groupOwner are NOT NULL text and read directly.
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setGID(cursor.getString(offset + 1));
		entity.setGname(cursor.getString(offset + 2));
		entity.setIco(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
		entity.setContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
		entity.setUnreadCount(cursor.getInt(offset + 5));
		entity.setGroupDesc(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
		entity.setGroupOwner(cursor.getString(offset + 7));
		entity.setCreateTime(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
	}
	 
	/** @inheritdoc */
	@Override
	public final Long updateKeyAfterInsert(FriendsGroup entity, long rowId) {
		// _id is an INTEGER PRIMARY KEY, so the insert's rowId is the key; e.g. rowId 7 sets id to
		// 7 and is returned as the key.
		entity.setId(rowId);
		return rowId;
	}
	
	/** @inheritdoc */
	@Override
	public Long getKey(FriendsGroup entity) {
		// A null entity gives a null key instead of throwing.
		if(entity != null) {
			return entity.getId();
		} else {
			return null;
		}
	}

	@Override
	public boolean hasKey(FriendsGroup entity) {
		// Needs a non-null entity; false means no id has been assigned yet.
		return entity.getId() != null;
	}

	/** @inheritdoc */
	@Override    
	public final boolean isEntityUpdateable() {
		return true;
	}
	
}
