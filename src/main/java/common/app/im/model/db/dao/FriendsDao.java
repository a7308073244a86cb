/*
 * Maps Friends entities to rows of the FRIENDS SQLite table through greenDAO's AbstractDao, which
 * calls these hooks when it inserts, updates and loads rows. createTable builds the
 * fourteen-column schema. The Properties ordinals, the CREATE TABLE column order, the bind indexes
 * in both bindValues overloads and the cursor offsets in readEntity all follow one order, so
 * adding or moving a column means changing all four together. After an insert,
 * updateKeyAfterInsert writes the new row id back into the entity, and getKey and hasKey read it
 * so the base class can decide between insert and update.
 */
package common.app.im.model.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import common.app.im.model.entity.Friends;

import app.core.im.model.db.session.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "FRIENDS".
 */
public class FriendsDao extends AbstractDao<Friends, Long> {

	public static final String TABLENAME = "FRIENDS";

	/** Properties of entity Friends.<br/>
	 * Can be used for referencing column names.
	 */
	public static class Properties {
		/**
		 * Each Property holds its ordinal, Java type, field name, whether it is the primary key
		 * and the column name; only Id is marked as key, and it maps to SQLite's "_id" column.
		 */
		public final static Property Id = new Property(0, Long.class, "id", true, "_id");
		public final static Property Account = new Property(1, String.class, "account", false, "ACCOUNT");
		public final static Property Owner = new Property(2, String.class, "owner", false, "OWNER");
		public final static Property NickName = new Property(3, String.class, "nickName", false, "NICK_NAME");
		public final static Property RemarkName = new Property(4, String.class, "remarkName", false, "REMARK_NAME");
		public final static Property Avatar = new Property(5, String.class, "avatar", false, "AVATAR");
		/**
		 * Relation, IsShield, IsBother and Hidden use primitive int, so they can never be null and
		 * are stored in NOT NULL INTEGER columns.
		 */
		public final static Property Relation = new Property(6, int.class, "relation", false, "RELATION");
		public final static Property Pinyin = new Property(7, String.class, "pinyin", false, "PINYIN");
		public final static Property FirstPinyin = new Property(8, String.class, "firstPinyin", false, "FIRST_PINYIN");
		public final static Property IsShield = new Property(9, int.class, "isShield", false, "IS_SHIELD");
		public final static Property IsBother = new Property(10, int.class, "isBother", false, "IS_BOTHER");
		public final static Property Mobile = new Property(11, String.class, "mobile", false, "MOBILE");
		public final static Property UserName = new Property(12, String.class, "userName", false, "USER_NAME");
		public final static Property Hidden = new Property(13, int.class, "hidden", false, "HIDDEN");
	};

	public FriendsDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(Database db, boolean ifNotExists) {
		// With ifNotExists true the statement starts "CREATE TABLE IF NOT EXISTS \"FRIENDS\"", so
		// calling it on an existing table does nothing; with false an existing table makes execSQL
		// throw.
		String constraint = ifNotExists? "IF NOT EXISTS ": "";
		// _id is INTEGER PRIMARY KEY, so it aliases SQLite's rowid; the columns without NOT NULL
		// here are exactly the ones bindValues and readEntity treat as nullable.
		db.execSQL("CREATE TABLE " + constraint + "\"FRIENDS\" (" +
				"\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
				"\"ACCOUNT\" TEXT NOT NULL ," + // 1: account
				"\"OWNER\" TEXT NOT NULL ," + // 2: owner
				"\"NICK_NAME\" TEXT NOT NULL ," + // 3: nickName
				"\"REMARK_NAME\" TEXT," + // 4: remarkName
				"\"AVATAR\" TEXT," + // 5: avatar
				"\"RELATION\" INTEGER NOT NULL ," + // 6: relation
				"\"PINYIN\" TEXT NOT NULL ," + // 7: pinyin
				"\"FIRST_PINYIN\" TEXT NOT NULL ," + // 8: firstPinyin
				"\"IS_SHIELD\" INTEGER NOT NULL ," + // 9: isShield
				"\"IS_BOTHER\" INTEGER NOT NULL ," + // 10: isBother
				"\"MOBILE\" TEXT," + // 11: mobile
				"\"USER_NAME\" TEXT," + // 12: userName
				"\"HIDDEN\" INTEGER NOT NULL );"); // 13: hidden
	}

	@Override
	public final void bindValues(SQLiteStatement stmt, Friends entity) {
		// greenDAO reuses compiled statements between entities, so clearing first stops a value
		// from the previous entity staying bound where this entity's optional field is null and
		// skipped.
		stmt.clearBindings();
 
		// A null id is left unbound, so SQLite receives NULL and AUTOINCREMENT assigns the next
		// key; each bind index is the property ordinal plus one, e.g. Account (ordinal 1) goes to
		// index 2.
		Long id = entity.getId();
		if (id != null) {
			stmt.bindLong(1, id);
		}
		// Account, owner and nickName are bound without a null check, so they must be non-null;
		// Android's bindString throws IllegalArgumentException on null.
		stmt.bindString(2, entity.getAccount());
		stmt.bindString(3, entity.getOwner());
		stmt.bindString(4, entity.getNickName());
 
		String remarkName = entity.getRemarkName();
		if (remarkName != null) {
			stmt.bindString(5, remarkName);
		}
 
		String avatar = entity.getAvatar();
		if (avatar != null) {
			stmt.bindString(6, avatar);
		}
		// The int fields are widened to long for bindLong and read back with getInt, so stored
		// values stay within the int range.
		stmt.bindLong(7, entity.getRelation());
		stmt.bindString(8, entity.getPinyin());
		stmt.bindString(9, entity.getFirstPinyin());
		stmt.bindLong(10, entity.getIsShield());
		stmt.bindLong(11, entity.getIsBother());
 
		String mobile = entity.getMobile();
		if (mobile != null) {
			stmt.bindString(12, mobile);
		}
 
		String userName = entity.getUserName();
		if (userName != null) {
			stmt.bindString(13, userName);
		}
		stmt.bindLong(14, entity.getHidden());
	}

	@Override
	public final void bindValues(DatabaseStatement stmt, Friends entity) {
		// Same binding as the SQLiteStatement overload, done through greenDAO's statement wrapper;
		// any column change has to be made in both.
		stmt.clearBindings();
 
		Long id = entity.getId();
		if (id != null) {
			stmt.bindLong(1, id);
		}
		stmt.bindString(2, entity.getAccount());
		stmt.bindString(3, entity.getOwner());
		stmt.bindString(4, entity.getNickName());
 
		String remarkName = entity.getRemarkName();
		if (remarkName != null) {
			stmt.bindString(5, remarkName);
		}
 
		String avatar = entity.getAvatar();
		if (avatar != null) {
			stmt.bindString(6, avatar);
		}
		stmt.bindLong(7, entity.getRelation());
		stmt.bindString(8, entity.getPinyin());
		stmt.bindString(9, entity.getFirstPinyin());
		stmt.bindLong(10, entity.getIsShield());
		stmt.bindLong(11, entity.getIsBother());
 
		String mobile = entity.getMobile();
		if (mobile != null) {
			stmt.bindString(12, mobile);
		}
 
		String userName = entity.getUserName();
		if (userName != null) {
			stmt.bindString(13, userName);
		}
		stmt.bindLong(14, entity.getHidden());
	}

	@Override
	public Long readKey(Cursor cursor, int offset) {
		// offset is where this entity's columns begin in the cursor row: 0 for a plain query,
		// larger when the row carries other columns first.
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}    

	/** @inheritdoc */
	@Override
	public Friends readEntity(Cursor cursor, int offset) {
		Friends entity = new Friends();
		// Delegates to the three-argument overload so a new object and an existing one are filled
		// the same way.
		readEntity(cursor, entity, offset);
		return entity;
	}
	 
	/** Fills the given entity from the cursor row starting at the given column offset. */
	public void readEntity(Cursor cursor, Friends entity, int offset) {
		// Nullable columns are tested with isNull before reading; NOT NULL text columns are read
		// directly, and the int columns use getInt.
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setAccount(cursor.getString(offset + 1));
		entity.setOwner(cursor.getString(offset + 2));
		entity.setNickName(cursor.getString(offset + 3));
		entity.setRemarkName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
		entity.setAvatar(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
		entity.setRelation(cursor.getInt(offset + 6));
		entity.setPinyin(cursor.getString(offset + 7));
		entity.setFirstPinyin(cursor.getString(offset + 8));
		entity.setIsShield(cursor.getInt(offset + 9));
		entity.setIsBother(cursor.getInt(offset + 10));
		entity.setMobile(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
		entity.setUserName(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
		entity.setHidden(cursor.getInt(offset + 13));
	}
	 
	/** @inheritdoc */
	@Override
	public final Long updateKeyAfterInsert(Friends entity, long rowId) {
		// Because _id aliases the rowid, the rowId SQLite returns from the insert is the new
		// primary key; e.g. the first insert into an empty table gives 1, stored as id 1.
		entity.setId(rowId);
		return rowId;
	}
	
	/** @inheritdoc */
	@Override
	public Long getKey(Friends entity) {
		// A null entity yields a null key rather than an exception.
		if(entity != null) {
			return entity.getId();
		} else {
			return null;
		}
	}

	@Override
	public boolean hasKey(Friends entity) {
		// Unlike getKey this dereferences entity, so it must not be null; false means no id has
		// been assigned yet.
		return entity.getId() != null;
	}

	/** @inheritdoc */
	@Override    
	public final boolean isEntityUpdateable() {
		// Reports Friends objects as updateable; updateKeyAfterInsert and the filling readEntity
		// overload both set fields on an existing object.
		return true;
	}
	
}
