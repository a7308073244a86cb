/*
 * Persists AddNewFriends objects in the ADD_NEW_FRIENDS table through greenDAO's AbstractDao, with
 * Long ids as keys. Each Properties ordinal gives its column's position. createTable declares the
 * columns in that order, bindValues binds parameter ordinal + 1, and readEntity reads cursor
 * column offset + ordinal, so a column change must touch all of them. The table has no index
 * beyond its primary key, so rows with equal ACCOUNT and OWNER values can coexist.
 */
package common.app.im.model.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import common.app.im.model.entity.AddNewFriends;

import app.core.im.model.db.session.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ADD_NEW_FRIENDS".
 */
public class AddNewFriendsDao extends AbstractDao<AddNewFriends, Long> {

    public static final String TABLENAME = "ADD_NEW_FRIENDS";

    /**
     * Properties of entity AddNewFriends.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Account = new Property(1, String.class, "account", false, "ACCOUNT");
        public final static Property Owner = new Property(2, String.class, "owner", false, "OWNER");
        public final static Property NickName = new Property(3, String.class, "nickName", false, "NICK_NAME");
        public final static Property RemarkName = new Property(4, String.class, "remarkName", false, "REMARK_NAME");
        public final static Property Avatar = new Property(5, String.class, "avatar", false, "AVATAR");
        /**
         * Declared Integer here, but the column is INTEGER NOT NULL and is written with bindLong,
         * so a relation value is required on write.
         */
        public final static Property Relation = new Property(6, Integer.class, "relation", false, "RELATION");
        public final static Property Pinyin = new Property(7, String.class, "pinyin", false, "PINYIN");
        public final static Property FirstPinyin = new Property(8, String.class, "firstPinyin", false, "FIRST_PINYIN");
        public final static Property Mobile = new Property(9, String.class, "mobile", false, "MOBILE");
        public final static Property UserName = new Property(10, String.class, "userName", false, "USER_NAME");
        /**
         * A primitive long stored as INTEGER NOT NULL.
         */
        public final static Property Timestamp = new Property(11, long.class, "timestamp", false, "TIMESTAMP");
        /**
         * Kept as TEXT rather than a boolean column, and nullable.
         */
        public final static Property IsRead = new Property(12, String.class, "isRead", false, "IS_READ");
    }


    public AddNewFriendsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left alone instead of raising an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"ADD_NEW_FRIENDS\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ACCOUNT\" TEXT NOT NULL ," + // 1: account
                "\"OWNER\" TEXT NOT NULL ," + // 2: owner
                "\"NICK_NAME\" TEXT NOT NULL ," + // 3: nickName
                "\"REMARK_NAME\" TEXT," + // 4: remarkName
                "\"AVATAR\" TEXT," + // 5: avatar
                "\"RELATION\" INTEGER NOT NULL ," + // 6: relation
                "\"PINYIN\" TEXT NOT NULL ," + // 7: pinyin
                "\"FIRST_PINYIN\" TEXT NOT NULL ," + // 8: firstPinyin
                "\"MOBILE\" TEXT," + // 9: mobile
                "\"USER_NAME\" TEXT," + // 10: userName
                "\"TIMESTAMP\" INTEGER NOT NULL ," + // 11: timestamp
                "\"IS_READ\" TEXT);"); // 12: isRead
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, AddNewFriends entity) {
        // Clearing matters because the statement is reused: skipped nullable columns then stay
        // NULL instead of keeping an earlier row's values.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id stays unbound so AUTOINCREMENT chooses it.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // ACCOUNT, OWNER and NICK_NAME are NOT NULL, and bindString rejects null with
        // IllegalArgumentException, so these fields must be set before an insert.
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
        // Positions 7 to 9 hold RELATION, PINYIN and FIRST_PINYIN, all NOT NULL and bound
        // unconditionally.
        stmt.bindLong(7, entity.getRelation());
        stmt.bindString(8, entity.getPinyin());
        stmt.bindString(9, entity.getFirstPinyin());

        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(10, mobile);
        }

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(11, userName);
        }
        // The timestamp is bound as an INTEGER at position 12.
        stmt.bindLong(12, entity.getTimestamp());

        String isRead = entity.getIsRead();
        if (isRead != null) {
            stmt.bindString(13, isRead);
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, AddNewFriends entity) {
        // Mirrors the SQLiteStatement overload parameter for parameter; a change to one must be
        // copied to the other.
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

        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(10, mobile);
        }

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(11, userName);
        }
        stmt.bindLong(12, entity.getTimestamp());

        String isRead = entity.getIsRead();
        if (isRead != null) {
            stmt.bindString(13, isRead);
        }
    }

    @Override
    public Long getKey(AddNewFriends entity) {
        // A null entity gives a null key.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AddNewFriends entity) {
        // Requires a non-null entity, unlike getKey.
        return entity.getId() != null;
    }

    @Override
    public AddNewFriends readEntity(Cursor cursor, int offset) {
        AddNewFriends entity = new AddNewFriends();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /**
     * Example with offset 0: MOBILE comes from column 9 and IS_READ from column 12. A non-zero
     * offset shifts every read by the same amount.
     */
    public void readEntity(Cursor cursor, AddNewFriends entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAccount(cursor.getString(offset + 1));
        entity.setOwner(cursor.getString(offset + 2));
        entity.setNickName(cursor.getString(offset + 3));
        entity.setRemarkName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAvatar(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // RELATION is read with getInt and no null check because the column is NOT NULL.
        entity.setRelation(cursor.getInt(offset + 6));
        entity.setPinyin(cursor.getString(offset + 7));
        entity.setFirstPinyin(cursor.getString(offset + 8));
        entity.setMobile(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setUserName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setTimestamp(cursor.getLong(offset + 11));
        entity.setIsRead(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Gives null when the id column holds NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public final Long updateKeyAfterInsert(AddNewFriends entity, long rowId) {
        // Stores the new row id on the entity and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public final boolean isEntityUpdateable() {
        // True lets AbstractDao reuse readEntity(cursor, entity, offset) to refresh objects it
        // already holds.
        return true;
    }

}
