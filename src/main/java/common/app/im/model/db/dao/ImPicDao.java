/*
 * Stores ImPic objects, each with a url, an owner, a long date value and a chat id under a long
 * key, as rows of the IM_PIC SQLite table through greenDAO. createTable builds five columns, and
 * every one except the key is NOT NULL. Both bindValues overloads write those values at their
 * Properties ordinal plus one. readEntity reads each value back at offset plus ordinal, so the
 * ordinals, the SQL column order and both mappings must stay in step.
 */
package common.app.im.model.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import common.app.im.model.entity.ImPic;

import app.core.im.model.db.session.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "IM_PIC".
 */
public class ImPicDao extends AbstractDao<ImPic, Long> {

	public static final String TABLENAME = "IM_PIC";

	/**
	 * Properties of entity ImPic.
	*/
	public static class Properties {
		public final static Property Id = new Property(0, Long.class, "id", true, "_id");
		public final static Property Url = new Property(1, String.class, "url", false, "URL");
		public final static Property Owner = new Property(2, String.class, "owner", false, "OWNER");
		/**
		 * A primitive long property, so R_DATE is always bound and read as a number with no null
		 * case.
		 */
		public final static Property RDate = new Property(3, long.class, "rDate", false, "R_DATE");
		public final static Property ChatId = new Property(4, String.class, "chatId", false, "CHAT_ID");
	}


	public ImPicDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(Database db, boolean ifNotExists) {
		String constraint = ifNotExists? "IF NOT EXISTS ": "";
		// Only _id may be NULL; a NULL key on insert lets AUTOINCREMENT pick the next id.
		db.execSQL("CREATE TABLE " + constraint + "\"IM_PIC\" (" +
				"\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
				"\"URL\" TEXT NOT NULL ," + // 1: url
				"\"OWNER\" TEXT NOT NULL ," + // 2: owner
				"\"R_DATE\" INTEGER NOT NULL ," + // 3: rDate
				"\"CHAT_ID\" TEXT NOT NULL );"); // 4: chatId
	}

	@Override
	public final void bindValues(SQLiteStatement stmt, ImPic entity) {
		// Clearing drops the previous entity's bindings, so an entity with a null id leaves index
		// 1 NULL instead of reusing an old key.
		stmt.clearBindings();
 
		Long id = entity.getId();
		if (id != null) {
			stmt.bindLong(1, id);
		}
		// The three strings are bound unconditionally to match their NOT NULL columns; Android's
		// bindString refuses null, so they must be set before writing.
		stmt.bindString(2, entity.getUrl());
		stmt.bindString(3, entity.getOwner());
		stmt.bindLong(4, entity.getRDate());
		stmt.bindString(5, entity.getChatId());
	}

	@Override
	public final void bindValues(DatabaseStatement stmt, ImPic entity) {
		stmt.clearBindings();
 
		Long id = entity.getId();
		if (id != null) {
			stmt.bindLong(1, id);
		}
		stmt.bindString(2, entity.getUrl());
		stmt.bindString(3, entity.getOwner());
		stmt.bindLong(4, entity.getRDate());
		stmt.bindString(5, entity.getChatId());
	}

	@Override
	public Long getKey(ImPic entity) {
		if(entity != null) {
			return entity.getId();
		} else {
			return null;
		}
	}

	@Override
	public boolean hasKey(ImPic entity) {
		return entity.getId() != null;
	}

	@Override
	public ImPic readEntity(Cursor cursor, int offset) {
		ImPic entity = new ImPic();
		readEntity(cursor, entity, offset);
		return entity;
	}
	 
	@Override
	public void readEntity(Cursor cursor, ImPic entity, int offset) {
		// Only the key gets an isNull check. With offset 0, CHAT_ID comes from column 4; with
		// offset 2 it comes from 6.
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setUrl(cursor.getString(offset + 1));
		entity.setOwner(cursor.getString(offset + 2));
		entity.setRDate(cursor.getLong(offset + 3));
		entity.setChatId(cursor.getString(offset + 4));
	 }
	
	@Override
	public Long readKey(Cursor cursor, int offset) {
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}    

	@Override
	public final Long updateKeyAfterInsert(ImPic entity, long rowId) {
		// The insert's rowid is the new _id, because an INTEGER PRIMARY KEY aliases it; it is
		// stored on the entity and returned.
		entity.setId(rowId);
		return rowId;
	}
	
	@Override
	public final boolean isEntityUpdateable() {
		return true;
	}
	
}
