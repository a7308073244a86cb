/*
 * Stores ImSetting objects, each a set of int flag fields, a begin and end time as longs, and an
 * optional owner string under a long key, as rows of the IM_SETTING SQLite table through greenDAO.
 * createTable declares thirteen columns. All are NOT NULL except the key and OWNER, so those two
 * are the only values the binders and readEntity null-check. The Properties ordinals tie
 * everything together: each value is bound at ordinal plus one and read at offset plus ordinal. A
 * reordered or added column must therefore change createTable, both bindValues overloads and
 * readEntity together.
 */
package common.app.im.model.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import common.app.im.model.entity.ImSetting;

import app.core.im.model.db.session.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "IM_SETTING".
 */
public class ImSettingDao extends AbstractDao<ImSetting, Long> {

	public static final String TABLENAME = "IM_SETTING";

	/**
	 * Properties of entity ImSetting.
	*/
	public static class Properties {
		public final static Property Id = new Property(0, Long.class, "id", true, "_id");
		/**
		 * The int-typed properties from here through AutoTransfer are primitives, so each is
		 * always written and read as a number with no null state.
		 */
		public final static Property RNotice = new Property(1, int.class, "rNotice", false, "R_NOTICE");
		public final static Property SNotice = new Property(2, int.class, "sNotice", false, "S_NOTICE");
		public final static Property VoiceAvailable = new Property(3, int.class, "voiceAvailable", false, "VOICE_AVAILABLE");
		public final static Property VibrateAvailable = new Property(4, int.class, "vibrateAvailable", false, "VIBRATE_AVAILABLE");
		public final static Property DisturbPattern = new Property(5, int.class, "disturbPattern", false, "DISTURB_PATTERN");
		/**
		 * BeginTime and EndTime are primitive longs stored in INTEGER columns and read back with
		 * getLong, so their full 64-bit range is kept.
		 */
		public final static Property BeginTime = new Property(6, long.class, "beginTime", false, "BEGIN_TIME");
		public final static Property EndTime = new Property(7, long.class, "endTime", false, "END_TIME");
		public final static Property Receiver2Voice = new Property(8, int.class, "receiver2Voice", false, "RECEIVER2_VOICE");
		public final static Property Enter4SendMsg = new Property(9, int.class, "enter4SendMsg", false, "ENTER4_SEND_MSG");
		public final static Property CanTalkStrange = new Property(10, int.class, "canTalkStrange", false, "CAN_TALK_STRANGE");
		public final static Property AutoTransfer = new Property(11, int.class, "autoTransfer", false, "AUTO_TRANSFER");
		/**
		 * OWNER is the only nullable data column, and the only one after the key that the binders
		 * skip and the reader tests with isNull.
		 */
		public final static Property Owner = new Property(12, String.class, "owner", false, "OWNER");
	}


	public ImSettingDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(Database db, boolean ifNotExists) {
		String constraint = ifNotExists? "IF NOT EXISTS ": "";
		// With ifNotExists false the SQL is a plain CREATE TABLE "IM_SETTING", which fails if the
		// table already exists.
		db.execSQL("CREATE TABLE " + constraint + "\"IM_SETTING\" (" +
				"\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
				"\"R_NOTICE\" INTEGER NOT NULL ," + // 1: rNotice
				"\"S_NOTICE\" INTEGER NOT NULL ," + // 2: sNotice
				"\"VOICE_AVAILABLE\" INTEGER NOT NULL ," + // 3: voiceAvailable
				"\"VIBRATE_AVAILABLE\" INTEGER NOT NULL ," + // 4: vibrateAvailable
				"\"DISTURB_PATTERN\" INTEGER NOT NULL ," + // 5: disturbPattern
				"\"BEGIN_TIME\" INTEGER NOT NULL ," + // 6: beginTime
				"\"END_TIME\" INTEGER NOT NULL ," + // 7: endTime
				"\"RECEIVER2_VOICE\" INTEGER NOT NULL ," + // 8: receiver2Voice
				"\"ENTER4_SEND_MSG\" INTEGER NOT NULL ," + // 9: enter4SendMsg
				"\"CAN_TALK_STRANGE\" INTEGER NOT NULL ," + // 10: canTalkStrange
				"\"AUTO_TRANSFER\" INTEGER NOT NULL ," + // 11: autoTransfer
				"\"OWNER\" TEXT);"); // 12: owner
	}

	@Override
	public final void bindValues(SQLiteStatement stmt, ImSetting entity) {
		// Reused statements keep old bindings until cleared; clearing lets a null id or null owner
		// go in as NULL rather than a previous entity's value.
		stmt.clearBindings();
 
		Long id = entity.getId();
		if (id != null) {
			stmt.bindLong(1, id);
		}
		// The int fields widen to long for bindLong. For example, an rNotice of 1 is bound at
		// index 2 and read back at offset+1 with getInt.
		stmt.bindLong(2, entity.getRNotice());
		stmt.bindLong(3, entity.getSNotice());
		stmt.bindLong(4, entity.getVoiceAvailable());
		stmt.bindLong(5, entity.getVibrateAvailable());
		stmt.bindLong(6, entity.getDisturbPattern());
		stmt.bindLong(7, entity.getBeginTime());
		stmt.bindLong(8, entity.getEndTime());
		stmt.bindLong(9, entity.getReceiver2Voice());
		stmt.bindLong(10, entity.getEnter4SendMsg());
		stmt.bindLong(11, entity.getCanTalkStrange());
		stmt.bindLong(12, entity.getAutoTransfer());
 
		// Owner is bound only when present; a null owner leaves index 13 NULL, which readEntity
		// turns back into null.
		String owner = entity.getOwner();
		if (owner != null) {
			stmt.bindString(13, owner);
		}
	}

	@Override
	public final void bindValues(DatabaseStatement stmt, ImSetting entity) {
		// Mirror of the SQLiteStatement overload through greenDAO's database abstraction; indexes
		// and null checks must match it exactly.
		stmt.clearBindings();
 
		Long id = entity.getId();
		if (id != null) {
			stmt.bindLong(1, id);
		}
		stmt.bindLong(2, entity.getRNotice());
		stmt.bindLong(3, entity.getSNotice());
		stmt.bindLong(4, entity.getVoiceAvailable());
		stmt.bindLong(5, entity.getVibrateAvailable());
		stmt.bindLong(6, entity.getDisturbPattern());
		stmt.bindLong(7, entity.getBeginTime());
		stmt.bindLong(8, entity.getEndTime());
		stmt.bindLong(9, entity.getReceiver2Voice());
		stmt.bindLong(10, entity.getEnter4SendMsg());
		stmt.bindLong(11, entity.getCanTalkStrange());
		stmt.bindLong(12, entity.getAutoTransfer());
 
		String owner = entity.getOwner();
		if (owner != null) {
			stmt.bindString(13, owner);
		}
	}

	@Override
	public Long getKey(ImSetting entity) {
		// Null-safe: a null entity and an entity not yet inserted both give null.
		if(entity != null) {
			return entity.getId();
		} else {
			return null;
		}
	}

	@Override
	public boolean hasKey(ImSetting entity) {
		// Calls getId() directly, so the entity must be non-null; the result is true only after an
		// id has been set, such as by updateKeyAfterInsert.
		return entity.getId() != null;
	}

	@Override
	public ImSetting readEntity(Cursor cursor, int offset) {
		ImSetting entity = new ImSetting();
		readEntity(cursor, entity, offset);
		return entity;
	}
	 
	@Override
	public void readEntity(Cursor cursor, ImSetting entity, int offset) {
		// Positions are relative to offset. With offset 0, BEGIN_TIME is column 6 and OWNER is 12;
		// a nonzero offset shifts every position by the same amount.
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setRNotice(cursor.getInt(offset + 1));
		entity.setSNotice(cursor.getInt(offset + 2));
		entity.setVoiceAvailable(cursor.getInt(offset + 3));
		entity.setVibrateAvailable(cursor.getInt(offset + 4));
		entity.setDisturbPattern(cursor.getInt(offset + 5));
		entity.setBeginTime(cursor.getLong(offset + 6));
		entity.setEndTime(cursor.getLong(offset + 7));
		entity.setReceiver2Voice(cursor.getInt(offset + 8));
		entity.setEnter4SendMsg(cursor.getInt(offset + 9));
		entity.setCanTalkStrange(cursor.getInt(offset + 10));
		entity.setAutoTransfer(cursor.getInt(offset + 11));
		// The isNull test makes a stored NULL owner arrive as Java null.
		entity.setOwner(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
	 }
	
	@Override
	public Long readKey(Cursor cursor, int offset) {
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}    

	@Override
	public final Long updateKeyAfterInsert(ImSetting entity, long rowId) {
		// The insert's rowid is the AUTOINCREMENT _id, so assigning it here gives the in-memory
		// entity the same key as its row.
		entity.setId(rowId);
		return rowId;
	}
	
	@Override
	public final boolean isEntityUpdateable() {
		return true;
	}
	
}
