/*
 * Maps GroupMember entities to rows of the twelve-column GROUP_MEMBER table for greenDAO's
 * AbstractDao, which drives inserts, updates and loads through these hooks. Each row ties an
 * account to a gid and an owner, with optional display fields and required pinyin strings. The
 * same column order runs through the Properties ordinals, the CREATE TABLE text, both bindValues
 * overloads and readEntity, and a change to one has to be repeated in all. updateKeyAfterInsert
 * stores the new _id in the entity so getKey and hasKey can report it.
 */
package common.app.im.model.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import common.app.im.model.entity.GroupMember;

import app.core.im.model.db.session.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "GROUP_MEMBER".
 */
public class GroupMemberDao extends AbstractDao<GroupMember, Long> {

	public static final String TABLENAME = "GROUP_MEMBER";

	/** Properties of entity GroupMember.<br/>
	 * Can be used for referencing column names.
	 */
	public static class Properties {
		/**
		 * Only Id is a key; Relation is the sole primitive int, and every other non-key property
		 * is a String.
		 */
		public final static Property Id = new Property(0, Long.class, "id", true, "_id");
		public final static Property Account = new Property(1, String.class, "account", false, "ACCOUNT");
		public final static Property NickName = new Property(2, String.class, "nickName", false, "NICK_NAME");
		public final static Property Avatar = new Property(3, String.class, "avatar", false, "AVATAR");
		public final static Property UserName = new Property(4, String.class, "userName", false, "USER_NAME");
		public final static Property GroupNickName = new Property(5, String.class, "groupNickName", false, "GROUP_NICK_NAME");
		public final static Property Relation = new Property(6, int.class, "relation", false, "RELATION");
		public final static Property Gid = new Property(7, String.class, "gid", false, "GID");
		public final static Property Owner = new Property(8, String.class, "owner", false, "OWNER");
		public final static Property Role = new Property(9, String.class, "role", false, "ROLE");
		public final static Property Pinyin = new Property(10, String.class, "pinyin", false, "PINYIN");
		public final static Property FirstPinyin = new Property(11, String.class, "firstPinyin", false, "FIRST_PINYIN");
	};

	public GroupMemberDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(Database db, boolean ifNotExists) {
		// true gives "CREATE TABLE IF NOT EXISTS \"GROUP_MEMBER\" (...)"; false fails on an
		// existing table.
		String constraint = ifNotExists? "IF NOT EXISTS ": "";
		// The nullable text columns are NICK_NAME, AVATAR, USER_NAME, GROUP_NICK_NAME and ROLE;
		// these and _id are the only values bindValues may skip.
		db.execSQL("CREATE TABLE " + constraint + "\"GROUP_MEMBER\" (" +
				"\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
				"\"ACCOUNT\" TEXT NOT NULL ," + // 1: account
				"\"NICK_NAME\" TEXT," + // 2: nickName
				"\"AVATAR\" TEXT," + // 3: avatar
				"\"USER_NAME\" TEXT," + // 4: userName
				"\"GROUP_NICK_NAME\" TEXT," + // 5: groupNickName
				"\"RELATION\" INTEGER NOT NULL ," + // 6: relation
				"\"GID\" TEXT NOT NULL ," + // 7: gid
				"\"OWNER\" TEXT NOT NULL ," + // 8: owner
				"\"ROLE\" TEXT," + // 9: role
				"\"PINYIN\" TEXT NOT NULL ," + // 10: pinyin
				"\"FIRST_PINYIN\" TEXT NOT NULL );"); // 11: firstPinyin
	}

	@Override
	public final void bindValues(SQLiteStatement stmt, GroupMember entity) {
		// The statement is reused, so without clearing, a skipped optional field such as role
		// would carry over the previous member's value.
		stmt.clearBindings();
 
		Long id = entity.getId();
		if (id != null) {
			stmt.bindLong(1, id);
		}
		// account is bound without a check and must be non-null; bindString throws
		// IllegalArgumentException on null.
		stmt.bindString(2, entity.getAccount());
 
		String nickName = entity.getNickName();
		if (nickName != null) {
			stmt.bindString(3, nickName);
		}
 
		String avatar = entity.getAvatar();
		if (avatar != null) {
			stmt.bindString(4, avatar);
		}
 
		String userName = entity.getUserName();
		if (userName != null) {
			stmt.bindString(5, userName);
		}
 
		String groupNickName = entity.getGroupNickName();
		if (groupNickName != null) {
			stmt.bindString(6, groupNickName);
		}
		// relation is widened from int to long; gid and owner are required text and bound
		// unchecked.
		stmt.bindLong(7, entity.getRelation());
		stmt.bindString(8, entity.getGid());
		stmt.bindString(9, entity.getOwner());
 
		String role = entity.getRole();
		if (role != null) {
			stmt.bindString(10, role);
		}
		// pinyin and firstPinyin are NOT NULL in the schema, so both must be set before insert.
		stmt.bindString(11, entity.getPinyin());
		stmt.bindString(12, entity.getFirstPinyin());
	}

	@Override
	public final void bindValues(DatabaseStatement stmt, GroupMember entity) {
		// Same indexes as the SQLiteStatement overload; edit both together.
		stmt.clearBindings();
 
		Long id = entity.getId();
		if (id != null) {
			stmt.bindLong(1, id);
		}
		stmt.bindString(2, entity.getAccount());
 
		String nickName = entity.getNickName();
		if (nickName != null) {
			stmt.bindString(3, nickName);
		}
 
		String avatar = entity.getAvatar();
		if (avatar != null) {
			stmt.bindString(4, avatar);
		}
 
		String userName = entity.getUserName();
		if (userName != null) {
			stmt.bindString(5, userName);
		}
 
		String groupNickName = entity.getGroupNickName();
		if (groupNickName != null) {
			stmt.bindString(6, groupNickName);
		}
		stmt.bindLong(7, entity.getRelation());
		stmt.bindString(8, entity.getGid());
		stmt.bindString(9, entity.getOwner());
 
		String role = entity.getRole();
		if (role != null) {
			stmt.bindString(10, role);
		}
		stmt.bindString(11, entity.getPinyin());
		stmt.bindString(12, entity.getFirstPinyin());
	}

	@Override
	public Long readKey(Cursor cursor, int offset) {
		// offset marks where GROUP_MEMBER's columns start in the row; _id is the first of them.
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}    

	/** @inheritdoc */
	@Override
	public GroupMember readEntity(Cursor cursor, int offset) {
		GroupMember entity = new GroupMember();
		readEntity(cursor, entity, offset);
		return entity;
	}
	 
	/** Fills the given entity from the cursor row starting at the given column offset. */
	public void readEntity(Cursor cursor, GroupMember entity, int offset) {
		// isNull is checked only for the nullable columns; account, gid, owner, pinyin and
		// firstPinyin are read directly and relation with getInt.
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setAccount(cursor.getString(offset + 1));
		entity.setNickName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
		entity.setAvatar(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
		entity.setUserName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
		entity.setGroupNickName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
		entity.setRelation(cursor.getInt(offset + 6));
		entity.setGid(cursor.getString(offset + 7));
		entity.setOwner(cursor.getString(offset + 8));
		entity.setRole(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
		entity.setPinyin(cursor.getString(offset + 10));
		entity.setFirstPinyin(cursor.getString(offset + 11));
	}
	 
	/** @inheritdoc */
	@Override
	public final Long updateKeyAfterInsert(GroupMember entity, long rowId) {
		// The insert's rowId is the _id, because an INTEGER PRIMARY KEY column is SQLite's rowid;
		// e.g. after two earlier inserts into a new table, rowId 3 becomes the entity's id.
		entity.setId(rowId);
		return rowId;
	}
	
	/** @inheritdoc */
	@Override
	public Long getKey(GroupMember entity) {
		// A null entity gives a null key.
		if(entity != null) {
			return entity.getId();
		} else {
			return null;
		}
	}

	@Override
	public boolean hasKey(GroupMember entity) {
		// entity must be non-null; returns false until an id is assigned.
		return entity.getId() != null;
	}

	/** @inheritdoc */
	@Override    
	public final boolean isEntityUpdateable() {
		// Reports the entity as mutable; updateKeyAfterInsert and the filling readEntity overload
		// both set its fields in place.
		return true;
	}
	
}
