/*
 * Maps Account objects to rows of the ACCOUNT SQLite table through greenDAO's AbstractDao, with
 * Long ids as keys. The Properties ordinals fix each field's column position. createTable declares
 * the columns in that order, both bindValues overloads bind parameter ordinal + 1, and readEntity
 * reads cursor column offset + ordinal, so all four must change together. createTable has to run
 * before any DAO call touches the table. After an insert, updateKeyAfterInsert writes the new row
 * id back into the entity.
 */
package common.app.im.model.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import common.app.lg4e.entity.Account;

import app.core.im.model.db.session.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ACCOUNT".
 */
public class AccountDao extends AbstractDao<Account, Long> {

    /**
     * createTable spells the same table name literally, so both places must change together.
     */
    public static final String TABLENAME = "ACCOUNT";

    /**
     * Properties of entity Account.
     */
    public static class Properties {
        /**
         * The fourth argument marks the primary key; the last is the SQL column name, which for
         * the id is "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property InnerAccount = new Property(1, String.class, "innerAccount", false, "INNER_ACCOUNT");
        public final static Property UserName = new Property(2, String.class, "userName", false, "USER_NAME");
        public final static Property Account = new Property(3, String.class, "account", false, "ACCOUNT");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property NickName = new Property(5, String.class, "nickName", false, "NICK_NAME");
        public final static Property Ico = new Property(6, String.class, "ico", false, "ICO");
        public final static Property Bio = new Property(7, String.class, "bio", false, "BIO");
        public final static Property Gender = new Property(8, String.class, "gender", false, "GENDER");
        public final static Property AccessToken = new Property(9, String.class, "accessToken", false, "ACCESS_TOKEN");
        public final static Property Robot = new Property(10, String.class, "robot", false, "ROBOT");
        public final static Property Email = new Property(11, String.class, "email", false, "EMAIL");
        public final static Property CreateTime = new Property(12, Long.class, "createTime", false, "CREATE_TIME");
        /**
         * Stored as INTEGER NOT NULL and read back with getInt.
         */
        public final static Property Current = new Property(13, int.class, "current", false, "CURRENT");
        public final static Property LoginUser = new Property(14, String.class, "loginUser", false, "LOGIN_USER");
        public final static Property C2c_nickname = new Property(15, String.class, "c2c_nickname", false, "C2C_NICKNAME");
    }


    public AccountDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, the same prefix goes on the table and on both index
        // statements. Running this against an existing schema then does nothing instead of
        // failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"ACCOUNT\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"INNER_ACCOUNT\" TEXT NOT NULL ," + // 1: innerAccount
                "\"USER_NAME\" TEXT NOT NULL ," + // 2: userName
                "\"ACCOUNT\" TEXT," + // 3: account
                "\"NAME\" TEXT," + // 4: name
                "\"NICK_NAME\" TEXT NOT NULL ," + // 5: nickName
                "\"ICO\" TEXT," + // 6: ico
                "\"BIO\" TEXT," + // 7: bio
                "\"GENDER\" TEXT," + // 8: gender
                "\"ACCESS_TOKEN\" TEXT NOT NULL ," + // 9: accessToken
                "\"ROBOT\" TEXT," + // 10: robot
                "\"EMAIL\" TEXT," + // 11: email
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 12: createTime
                "\"CURRENT\" INTEGER NOT NULL ," + // 13: current
                "\"LOGIN_USER\" TEXT NOT NULL ," + // 14: loginUser
                "\"C2C_NICKNAME\" TEXT);"); // 15: c2c_nickname
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_ACCOUNT_INNER_ACCOUNT ON \"ACCOUNT\"" +
                " (\"INNER_ACCOUNT\" ASC);");
        // Together with the INNER_ACCOUNT index, this makes an insert fail with a constraint error
        // when another row already has the same user name or inner account.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_ACCOUNT_USER_NAME ON \"ACCOUNT\"" +
                " (\"USER_NAME\" ASC);");
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Account entity) {
        // The statement is reused across rows; clearing first leaves every skipped nullable column
        // as NULL instead of the previous row's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id stays unbound so SQLite's AUTOINCREMENT assigns one, which
        // updateKeyAfterInsert then copies back.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Columns bound without a null check are NOT NULL in the schema. Android's bindString
        // throws IllegalArgumentException on null, so these getters must return a value.
        stmt.bindString(2, entity.getInnerAccount());
        stmt.bindString(3, entity.getUserName());

        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(4, account);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
        stmt.bindString(6, entity.getNickName());

        String ico = entity.getIco();
        if (ico != null) {
            stmt.bindString(7, ico);
        }

        String bio = entity.getBio();
        if (bio != null) {
            stmt.bindString(8, bio);
        }

        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(9, gender);
        }
        stmt.bindString(10, entity.getAccessToken());

        String robot = entity.getRobot();
        if (robot != null) {
            stmt.bindString(11, robot);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(12, email);
        }
        // Positions 13 and 14 take the INTEGER columns CREATE_TIME and CURRENT; both are NOT NULL.
        stmt.bindLong(13, entity.getCreateTime());
        stmt.bindLong(14, entity.getCurrent());
        stmt.bindString(15, entity.getLoginUser());

        String c2c_nickname = entity.getC2c_nickname();
        if (c2c_nickname != null) {
            stmt.bindString(16, c2c_nickname);
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, Account entity) {
        // Same binding order and null handling as the SQLiteStatement overload; the two must stay
        // in step.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getInnerAccount());
        stmt.bindString(3, entity.getUserName());

        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(4, account);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
        stmt.bindString(6, entity.getNickName());

        String ico = entity.getIco();
        if (ico != null) {
            stmt.bindString(7, ico);
        }

        String bio = entity.getBio();
        if (bio != null) {
            stmt.bindString(8, bio);
        }

        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(9, gender);
        }
        stmt.bindString(10, entity.getAccessToken());

        String robot = entity.getRobot();
        if (robot != null) {
            stmt.bindString(11, robot);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(12, email);
        }
        stmt.bindLong(13, entity.getCreateTime());
        stmt.bindLong(14, entity.getCurrent());
        stmt.bindString(15, entity.getLoginUser());

        String c2c_nickname = entity.getC2c_nickname();
        if (c2c_nickname != null) {
            stmt.bindString(16, c2c_nickname);
        }
    }

    @Override
    public Long getKey(Account entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Account entity) {
        // Unlike getKey, this needs a non-null entity.
        return entity.getId() != null;
    }

    @Override
    public Account readEntity(Cursor cursor, int offset) {
        Account entity = new Account();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /**
     * Fills an existing entity, so a caller can refresh one in place. The column index is offset
     * plus the property ordinal: with offset 0, ACCOUNT is read from column 3 and C2C_NICKNAME
     * from column 15.
     */
    public void readEntity(Cursor cursor, Account entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // NOT NULL columns are read without an isNull check; nullable ones map SQL NULL to a Java
        // null.
        entity.setInnerAccount(cursor.getString(offset + 1));
        entity.setUserName(cursor.getString(offset + 2));
        entity.setAccount(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setNickName(cursor.getString(offset + 5));
        entity.setIco(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setBio(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setGender(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAccessToken(cursor.getString(offset + 9));
        entity.setRobot(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setEmail(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCreateTime(cursor.getLong(offset + 12));
        entity.setCurrent(cursor.getInt(offset + 13));
        entity.setLoginUser(cursor.getString(offset + 14));
        entity.setC2c_nickname(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the id column and gives null when it holds NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public final Long updateKeyAfterInsert(Account entity, long rowId) {
        // Copies the database-assigned row id into the entity so later updates and deletes find
        // the row.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public final boolean isEntityUpdateable() {
        // True tells AbstractDao it may refresh existing Account objects through
        // readEntity(cursor, entity, offset).
        return true;
    }

}
