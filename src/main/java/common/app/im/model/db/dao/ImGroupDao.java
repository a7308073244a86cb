/*
 * Stores ImGroup objects, with their group identity, name, type, several int flags and counts,
 * owner fields, creation time and optional display fields, as rows of the IM_GROUP SQLite table
 * through greenDAO. createTable declares nineteen columns. Thirteen of them, including the key,
 * are bound or read unconditionally. Six (GROUP_LOGO, GROUP_DESC, M_AVATAR_ORIGIN, NICK_NAME,
 * BACKGROUND, AUTH_SEE) are nullable and get a null check on both the write and read paths. The
 * Properties ordinals fix the order that createTable, both bindValues overloads (ordinal plus one)
 * and readEntity (offset plus ordinal) must all follow. A column added or moved has to be changed
 * in all four places at once.
 */
package common.app.im.model.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import common.app.im.model.entity.ImGroup;

import app.core.im.model.db.session.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "IM_GROUP".
*/
public class ImGroupDao extends AbstractDao<ImGroup, Long> {

    public static final String TABLENAME = "IM_GROUP";

    /**
     * Properties of entity ImGroup.
*/
    public static class Properties {
        /**
         * Ordinal 0 is the primary key on _id; every later ordinal N is bound at statement index
         * N+1 and read at cursor position offset+N.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property GroupId = new Property(1, String.class, "groupId", false, "GROUP_ID");
        public final static Property GroupName = new Property(2, String.class, "groupName", false, "GROUP_NAME");
        public final static Property GType = new Property(3, String.class, "gType", false, "G_TYPE");
        /**
         * Declared with primitive int, so AUTH, like the other int-typed properties, has no null
         * state and is read and written without a null check.
         */
        public final static Property Auth = new Property(4, int.class, "auth", false, "AUTH");
        public final static Property Allowinvites = new Property(5, int.class, "allowinvites", false, "ALLOWINVITES");
        public final static Property Invite_need_confirm = new Property(6, int.class, "invite_need_confirm", false, "INVITE_NEED_CONFIRM");
        public final static Property GroupLogo = new Property(7, String.class, "groupLogo", false, "GROUP_LOGO");
        public final static Property GroupDesc = new Property(8, String.class, "groupDesc", false, "GROUP_DESC");
        public final static Property GroupOwner = new Property(9, String.class, "groupOwner", false, "GROUP_OWNER");
        /**
         * Typed as a boxed Long, but its column is NOT NULL and the binders pass it straight to
         * bindLong, so a stored row always carries a value here.
         */
        public final static Property CreateTime = new Property(10, Long.class, "createTime", false, "CREATE_TIME");
        public final static Property IsShield = new Property(11, int.class, "isShield", false, "IS_SHIELD");
        public final static Property IsBother = new Property(12, int.class, "isBother", false, "IS_BOTHER");
        public final static Property MMemberCount = new Property(13, int.class, "mMemberCount", false, "M_MEMBER_COUNT");
        public final static Property RowOwner = new Property(14, String.class, "rowOwner", false, "ROW_OWNER");
        public final static Property MAvatarOrigin = new Property(15, String.class, "mAvatarOrigin", false, "M_AVATAR_ORIGIN");
        public final static Property NickName = new Property(16, String.class, "nickName", false, "NICK_NAME");
        public final static Property Background = new Property(17, String.class, "background", false, "BACKGROUND");
        /**
         * Unlike the other int columns this one is a boxed Integer on a nullable column, so "not
         * set" is kept apart from any number.
         */
        public final static Property Auth_see = new Property(18, Integer.class, "auth_see", false, "AUTH_SEE");
    }


    public ImGroupDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns without NOT NULL are exactly the ones the binders skip when null; a column made
        // nullable here also needs a null check added in both bindValues methods and in
        // readEntity.
        db.execSQL("CREATE TABLE " + constraint + "\"IM_GROUP\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"GROUP_ID\" TEXT NOT NULL ," + // 1: groupId
                "\"GROUP_NAME\" TEXT NOT NULL ," + // 2: groupName
                "\"G_TYPE\" TEXT NOT NULL ," + // 3: gType
                "\"AUTH\" INTEGER NOT NULL ," + // 4: auth
                "\"ALLOWINVITES\" INTEGER NOT NULL ," + // 5: allowinvites
                "\"INVITE_NEED_CONFIRM\" INTEGER NOT NULL ," + // 6: invite_need_confirm
                "\"GROUP_LOGO\" TEXT," + // 7: groupLogo
                "\"GROUP_DESC\" TEXT," + // 8: groupDesc
                "\"GROUP_OWNER\" TEXT NOT NULL ," + // 9: groupOwner
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 10: createTime
                "\"IS_SHIELD\" INTEGER NOT NULL ," + // 11: isShield
                "\"IS_BOTHER\" INTEGER NOT NULL ," + // 12: isBother
                "\"M_MEMBER_COUNT\" INTEGER NOT NULL ," + // 13: mMemberCount
                "\"ROW_OWNER\" TEXT NOT NULL ," + // 14: rowOwner
                "\"M_AVATAR_ORIGIN\" TEXT," + // 15: mAvatarOrigin
                "\"NICK_NAME\" TEXT," + // 16: nickName
                "\"BACKGROUND\" TEXT," + // 17: background
                "\"AUTH_SEE\" INTEGER);"); // 18: auth_see
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, ImGroup entity) {
        // The statement may still hold values from the previous entity; clearing makes every
        // skipped optional column, and a null id, go in as NULL instead of a stale value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The NOT NULL strings are bound unconditionally; Android's bindString refuses null, so
        // these getters must return a value before insert or update.
        stmt.bindString(2, entity.getGroupId());
        stmt.bindString(3, entity.getGroupName());
        stmt.bindString(4, entity.getGType());
        // The int fields widen to long for bindLong; SQLite stores them as INTEGER, and readEntity
        // narrows them back with getInt.
        stmt.bindLong(5, entity.getAuth());
        stmt.bindLong(6, entity.getAllowinvites());
        stmt.bindLong(7, entity.getInvite_need_confirm());
 
        // Optional text follows one pattern: bind only when present, otherwise leave the cleared
        // slot NULL. GroupLogo has ordinal 7 and therefore binds at index 8.
        String groupLogo = entity.getGroupLogo();
        if (groupLogo != null) {
            stmt.bindString(8, groupLogo);
        }
 
        String groupDesc = entity.getGroupDesc();
        if (groupDesc != null) {
            stmt.bindString(9, groupDesc);
        }
        stmt.bindString(10, entity.getGroupOwner());
        stmt.bindLong(11, entity.getCreateTime());
        stmt.bindLong(12, entity.getIsShield());
        stmt.bindLong(13, entity.getIsBother());
        stmt.bindLong(14, entity.getMMemberCount());
        stmt.bindString(15, entity.getRowOwner());
 
        String mAvatarOrigin = entity.getMAvatarOrigin();
        if (mAvatarOrigin != null) {
            stmt.bindString(16, mAvatarOrigin);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(17, nickName);
        }
 
        String background = entity.getBackground();
        if (background != null) {
            stmt.bindString(18, background);
        }
 
        // An unset Integer is skipped so AUTH_SEE stays NULL; a value such as 1 is bound at index
        // 19 as a long.
        Integer auth_see = entity.getAuth_see();
        if (auth_see != null) {
            stmt.bindLong(19, auth_see);
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, ImGroup entity) {
        // Same bindings as the SQLiteStatement overload but through greenDAO's database
        // abstraction; the two must list identical indexes and null checks.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getGroupId());
        stmt.bindString(3, entity.getGroupName());
        stmt.bindString(4, entity.getGType());
        stmt.bindLong(5, entity.getAuth());
        stmt.bindLong(6, entity.getAllowinvites());
        stmt.bindLong(7, entity.getInvite_need_confirm());
 
        String groupLogo = entity.getGroupLogo();
        if (groupLogo != null) {
            stmt.bindString(8, groupLogo);
        }
 
        String groupDesc = entity.getGroupDesc();
        if (groupDesc != null) {
            stmt.bindString(9, groupDesc);
        }
        stmt.bindString(10, entity.getGroupOwner());
        stmt.bindLong(11, entity.getCreateTime());
        stmt.bindLong(12, entity.getIsShield());
        stmt.bindLong(13, entity.getIsBother());
        stmt.bindLong(14, entity.getMMemberCount());
        stmt.bindString(15, entity.getRowOwner());
 
        String mAvatarOrigin = entity.getMAvatarOrigin();
        if (mAvatarOrigin != null) {
            stmt.bindString(16, mAvatarOrigin);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(17, nickName);
        }
 
        String background = entity.getBackground();
        if (background != null) {
            stmt.bindString(18, background);
        }
 
        Integer auth_see = entity.getAuth_see();
        if (auth_see != null) {
            stmt.bindLong(19, auth_see);
        }
    }

    @Override
    public Long getKey(ImGroup entity) {
        // Returns null both for a null entity and for one not yet inserted.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ImGroup entity) {
        // Requires a non-null entity, since it calls getId() directly; a null id means the entity
        // has no row yet.
        return entity.getId() != null;
    }

    @Override
    public ImGroup readEntity(Cursor cursor, int offset) {
        ImGroup entity = new ImGroup();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ImGroup entity, int offset) {
        // offset is where this entity's columns begin in the row. With offset 0, GROUP_ID is read
        // at 1 and AUTH_SEE at 18; with offset 5, they are read at 6 and 23.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGroupId(cursor.getString(offset + 1));
        entity.setGroupName(cursor.getString(offset + 2));
        entity.setGType(cursor.getString(offset + 3));
        // NOT NULL int columns are read without an isNull check, since the table never stores NULL
        // in them.
        entity.setAuth(cursor.getInt(offset + 4));
        entity.setAllowinvites(cursor.getInt(offset + 5));
        entity.setInvite_need_confirm(cursor.getInt(offset + 6));
        // Nullable columns are tested with isNull first, so a stored NULL reaches the entity as
        // Java null.
        entity.setGroupLogo(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setGroupDesc(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setGroupOwner(cursor.getString(offset + 9));
        entity.setCreateTime(cursor.getLong(offset + 10));
        entity.setIsShield(cursor.getInt(offset + 11));
        entity.setIsBother(cursor.getInt(offset + 12));
        entity.setMMemberCount(cursor.getInt(offset + 13));
        entity.setRowOwner(cursor.getString(offset + 14));
        entity.setMAvatarOrigin(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setNickName(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setBackground(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        // The isNull test keeps a NULL AUTH_SEE as a null Integer instead of the number getInt
        // would report.
        entity.setAuth_see(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
     }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public final Long updateKeyAfterInsert(ImGroup entity, long rowId) {
        // _id aliases SQLite's rowid, so the id returned by the insert becomes the entity's key; a
        // rowId of 7 makes getId() return 7.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run update statements against existing rows of this table.
        return true;
    }
    
}
