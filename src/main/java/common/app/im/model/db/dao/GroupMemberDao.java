package common.app.im.model.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import common.app.im.model.entity.GroupMember;

import app.core.im.model.db.dao.DaoSession;

import n.b.b.a_2;
import n.b.b.f_2;
import n.b.b.g.c_2;

/**
 * DAO for table "GROUP_MEMBER".
 */
public class GroupMemberDao extends a_2<GroupMember, Long> {

	public static final String TABLENAME = "GROUP_MEMBER";

	/** Properties of entity GroupMember.<br/>
	 * Can be used for referencing column names.
	 */
	public static class Properties {
		/**
		 * Each ordinal matches the createTable column order and the readEntity offset. Bind
		 * indexes are one higher, so Role at 9 binds at 10. Reordering one place means reordering
		 * all three.
		 */
		public final static f_2 Id = new f_2(0, Long.class, "id", true, "_id");
		public final static f_2 Account = new f_2(1, String.class, "account", false, "ACCOUNT");
		public final static f_2 NickName = new f_2(2, String.class, "nickName", false, "NICK_NAME");
		public final static f_2 Avatar = new f_2(3, String.class, "avatar", false, "AVATAR");
		public final static f_2 UserName = new f_2(4, String.class, "userName", false, "USER_NAME");
		public final static f_2 GroupNickName = new f_2(5, String.class, "groupNickName", false, "GROUP_NICK_NAME");
		public final static f_2 Relation = new f_2(6, int.class, "relation", false, "RELATION");
		public final static f_2 Gid = new f_2(7, String.class, "gid", false, "GID");
		public final static f_2 Owner = new f_2(8, String.class, "owner", false, "OWNER");
		public final static f_2 Role = new f_2(9, String.class, "role", false, "ROLE");
		public final static f_2 Pinyin = new f_2(10, String.class, "pinyin", false, "PINYIN");
		public final static f_2 FirstPinyin = new f_2(11, String.class, "firstPinyin", false, "FIRST_PINYIN");
	};

	public GroupMemberDao(n.b.b.h.a_2 config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(n.b.b.g.a_2 db, boolean ifNotExists) {
		// With the flag set, an existing GROUP_MEMBER table keeps its old columns.
		String constraint = ifNotExists? "IF NOT EXISTS ": "";
		db.b("CREATE TABLE " + constraint + "\"GROUP_MEMBER\" (" +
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
	public final void d(SQLiteStatement stmt, GroupMember entity) {
		// NickName, avatar, userName, groupNickName and role are skipped when null. Clearing stops
		// an earlier entity's values staying bound at those indexes.
		stmt.clearBindings();
 
		Long id = entity.getId();
		if (id != null) {
			// A null id leaves _id unbound, so SQLite picks the next row id.
			stmt.bindLong(1, id);
		}
		// Account, gid, owner, pinyin and firstPinyin are NOT NULL and bound without checks. A
		// null one makes bindString throw.
		stmt.bindString(2, entity.getAccount());
 
		// Unlike in FRIENDS, NICK_NAME is nullable here, so a member without a nickname is stored
		// as NULL.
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
	public final void e(c_2 stmt, GroupMember entity) {
		// Same values and indexes as d(). Any column change goes in both.
		stmt.e();
 
		Long id = entity.getId();
		if (id != null) {
			stmt.d(1, id);
		}
		stmt.c(2, entity.getAccount());
 
		String nickName = entity.getNickName();
		if (nickName != null) {
			stmt.c(3, nickName);
		}
 
		String avatar = entity.getAvatar();
		if (avatar != null) {
			stmt.c(4, avatar);
		}
 
		String userName = entity.getUserName();
		if (userName != null) {
			stmt.c(5, userName);
		}
 
		String groupNickName = entity.getGroupNickName();
		if (groupNickName != null) {
			stmt.c(6, groupNickName);
		}
		stmt.d(7, entity.getRelation());
		stmt.c(8, entity.getGid());
		stmt.c(9, entity.getOwner());
 
		String role = entity.getRole();
		if (role != null) {
			stmt.c(10, role);
		}
		stmt.c(11, entity.getPinyin());
		stmt.c(12, entity.getFirstPinyin());
	}

	@Override
	public Long I(Cursor cursor, int offset) {
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}    

	/** @inheritdoc */
	@Override
	public GroupMember H(Cursor cursor, int offset) {
		GroupMember entity = new GroupMember();
		readEntity(cursor, entity, offset);
		return entity;
	}
	 
	/** Fills the given entity from the cursor row starting at the given column offset. */
	public void readEntity(Cursor cursor, GroupMember entity, int offset) {
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		// NOT NULL columns skip the isNull check. Nullable ones come back as null, not as an empty
		// string.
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
	public final Long M(GroupMember entity, long rowId) {
		// Writes the given row id into the entity and returns it as the key.
		entity.setId(rowId);
		return rowId;
	}
	
	/** @inheritdoc */
	@Override
	public Long p(GroupMember entity) {
		// A null entity gives a null key instead of throwing.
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
