/*
 * Maps BlackUser objects to rows of the BLACK_USER table through greenDAO, with a Long id that
 * SQLite assigns on insert. The Properties ordinals, the column order in createTable, the bind
 * indexes in both bindValues methods and the cursor offsets in readEntity all follow one
 * eight-column order. A column that is added or moved must therefore be changed in all four places
 * together. Writes go through bindValues, and updateKeyAfterInsert then copies the new row id back
 * into the entity. Reads go through readEntity, and readKey reads the id alone.
 */
package common.app.im.model.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import common.app.im.model.entity.BlackUser;

import app.core.im.model.db.session.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BLACK_USER".
 */
public class BlackUserDao extends AbstractDao<BlackUser, Long> {

    /**
     * The table name is written out again inside createTable's SQL, so the two must stay the same.
     */
    public static final String TABLENAME = "BLACK_USER";

    /**
     * Properties of entity BlackUser.
     */
    public static class Properties {
        /**
         * This is the only property marked as the primary key, and its column is named _id rather
         * than ID.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Account = new Property(1, String.class, "account", false, "ACCOUNT");
        public final static Property NickName = new Property(2, String.class, "nickName", false, "NICK_NAME");
        public final static Property Avatar = new Property(3, String.class, "avatar", false, "AVATAR");
        /**
         * Relation is a primitive int, so it has no null state and its column is NOT NULL.
         */
        public final static Property Relation = new Property(4, int.class, "relation", false, "RELATION");
        public final static Property Owner = new Property(5, String.class, "owner", false, "OWNER");
        public final static Property Pinyin = new Property(6, String.class, "pinyin", false, "PINYIN");
        public final static Property FirstPinYin = new Property(7, String.class, "firstPinYin", false, "FIRST_PIN_YIN");
    }


    public BlackUserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, the statement does nothing if the table already exists. When
        // it is false, CREATE TABLE fails in that case.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"BLACK_USER\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ACCOUNT\" TEXT," + // 1: account
                "\"NICK_NAME\" TEXT," + // 2: nickName
                "\"AVATAR\" TEXT," + // 3: avatar
                "\"RELATION\" INTEGER NOT NULL ," + // 4: relation
                "\"OWNER\" TEXT," + // 5: owner
                "\"PINYIN\" TEXT," + // 6: pinyin
                "\"FIRST_PIN_YIN\" TEXT);"); // 7: firstPinYin
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, BlackUser entity) {
        // Statements can be reused across entities, and each null branch below skips its bind.
        // Without clearing first, a null field would keep the previous entity's value instead of
        // NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // The bind index is the property ordinal plus one, so id (ordinal 0) goes to index 1.
            // A null id leaves the parameter NULL, and SQLite then picks the next AUTOINCREMENT
            // value.
            stmt.bindLong(1, id);
        }

        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(2, account);
        }

        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(3, nickName);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(4, avatar);
        }
        // This is bound without a null check because getRelation returns a primitive int.
        stmt.bindLong(5, entity.getRelation());

        String owner = entity.getOwner();
        if (owner != null) {
            stmt.bindString(6, owner);
        }

        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(7, pinyin);
        }

        String firstPinYin = entity.getFirstPinYin();
        if (firstPinYin != null) {
            stmt.bindString(8, firstPinYin);
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, BlackUser entity) {
        // This binds the same values as the SQLiteStatement version, for greenDAO's database
        // abstraction, so change both methods together.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(2, account);
        }

        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(3, nickName);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(4, avatar);
        }
        stmt.bindLong(5, entity.getRelation());

        String owner = entity.getOwner();
        if (owner != null) {
            stmt.bindString(6, owner);
        }

        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(7, pinyin);
        }

        String firstPinYin = entity.getFirstPinYin();
        if (firstPinYin != null) {
            stmt.bindString(8, firstPinYin);
        }
    }

    @Override
    public Long getKey(BlackUser entity) {
        // A null entity gives a null key instead of an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BlackUser entity) {
        // Unlike getKey, this dereferences the entity directly. A null id means the entity has no
        // key yet.
        return entity.getId() != null;
    }

    @Override
    public BlackUser readEntity(Cursor cursor, int offset) {
        BlackUser entity = new BlackUser();
        readEntity(cursor, entity, offset);
        return entity;
    }

    public void readEntity(Cursor cursor, BlackUser entity, int offset) {
        // offset is the cursor index of this entity's first column. With offset 8, id is read from
        // column 8 and firstPinYin from column 15.
        int cursorOffset = offset + 0;
        entity.setId(cursor.isNull(cursorOffset) ? null : cursor.getLong(cursorOffset));
        int cursorOffset1 = offset + 1;
        entity.setAccount(cursor.isNull(cursorOffset1) ? null : cursor.getString(cursorOffset1));
        int cursorOffset2 = offset + 2;
        entity.setNickName(cursor.isNull(cursorOffset2) ? null : cursor.getString(cursorOffset2));
        int cursorOffset3 = offset + 3;
        entity.setAvatar(cursor.isNull(cursorOffset3) ? null : cursor.getString(cursorOffset3));
        int cursorOffset4 = offset + 4;
        // RELATION is NOT NULL, so it is read without an isNull check.
        entity.setRelation(cursor.getInt(cursorOffset4));
        int cursorOffset5 = offset + 5;
        entity.setOwner(cursor.isNull(cursorOffset5) ? null : cursor.getString(cursorOffset5));
        int cursorOffset6 = offset + 6;
        entity.setPinyin(cursor.isNull(cursorOffset6) ? null : cursor.getString(cursorOffset6));
        int cursorOffset7 = offset + 7;
        entity.setFirstPinYin(cursor.isNull(cursorOffset7) ? null : cursor.getString(cursorOffset7));
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        int cursorOffset = offset + 0;
        return cursor.isNull(cursorOffset) ? null : cursor.getLong(cursorOffset);
    }

    @Override
    public final Long updateKeyAfterInsert(BlackUser entity, long rowId) {
        // The rowId SQLite returns is the _id value, because an INTEGER PRIMARY KEY column stands
        // for the rowid. It is written into the entity and returned as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
}
