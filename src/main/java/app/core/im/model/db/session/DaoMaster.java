package app.core.im.model.db.session;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import common.app.im.model.db.dao.AccountDao;
import common.app.im.model.db.dao.AddNewFriendsDao;
import common.app.im.model.db.dao.BlackUserDao;
import common.app.im.model.db.dao.CityDao;
import common.app.im.model.db.dao.ConversionDao;
import common.app.im.model.db.dao.FileInfoDao;
import common.app.im.model.db.dao.FriendsDao;
import common.app.im.model.db.dao.FriendsGroupDao;
import common.app.im.model.db.dao.FriendsShipDao;
import common.app.im.model.db.dao.GroupMemberDao;
import common.app.im.model.db.dao.GroupShipDao;
import common.app.im.model.db.dao.ImGroupDao;
import common.app.im.model.db.dao.ImPicDao;
import common.app.im.model.db.dao.ImSettingDao;
import common.app.im.model.db.dao.LocalContactDao;
import common.app.im.model.db.dao.SearchEntityDao;
import common.app.im.model.db.dao.ZenmeLixCarEntityDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Entry point of the local database: knows every DAO, creates and drops their tables, and opens
 * DaoSessions.
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        AccountDao.createTable(db, ifNotExists);
        AddNewFriendsDao.createTable(db, ifNotExists);
        BlackUserDao.createTable(db, ifNotExists);
        CityDao.createTable(db, ifNotExists);
        ConversionDao.createTable(db, ifNotExists);
        FileInfoDao.createTable(db, ifNotExists);
        FriendsDao.createTable(db, ifNotExists);
        FriendsGroupDao.createTable(db, ifNotExists);
        FriendsShipDao.createTable(db, ifNotExists);
        GroupMemberDao.createTable(db, ifNotExists);
        GroupShipDao.createTable(db, ifNotExists);
        ImGroupDao.createTable(db, ifNotExists);
        ImPicDao.createTable(db, ifNotExists);
        ImSettingDao.createTable(db, ifNotExists);
        LocalContactDao.createTable(db, ifNotExists);
        SearchEntityDao.createTable(db, ifNotExists);
        ZenmeLixCarEntityDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        String[] tables = {
                AccountDao.TABLENAME,
                AddNewFriendsDao.TABLENAME,
                BlackUserDao.TABLENAME,
                CityDao.TABLENAME,
                ConversionDao.TABLENAME,
                FileInfoDao.TABLENAME,
                FriendsDao.TABLENAME,
                FriendsGroupDao.TABLENAME,
                FriendsShipDao.TABLENAME,
                GroupMemberDao.TABLENAME,
                GroupShipDao.TABLENAME,
                ImGroupDao.TABLENAME,
                ImPicDao.TABLENAME,
                ImSettingDao.TABLENAME,
                LocalContactDao.TABLENAME,
                SearchEntityDao.TABLENAME,
                ZenmeLixCarEntityDao.TABLENAME,
        };
        for (String table : tables) {
            db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + table + "\"");
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(AccountDao.class);
        registerDaoClass(AddNewFriendsDao.class);
        registerDaoClass(BlackUserDao.class);
        registerDaoClass(CityDao.class);
        registerDaoClass(ConversionDao.class);
        registerDaoClass(FileInfoDao.class);
        registerDaoClass(FriendsDao.class);
        registerDaoClass(FriendsGroupDao.class);
        registerDaoClass(FriendsShipDao.class);
        registerDaoClass(GroupMemberDao.class);
        registerDaoClass(GroupShipDao.class);
        registerDaoClass(ImGroupDao.class);
        registerDaoClass(ImPicDao.class);
        registerDaoClass(ImSettingDao.class);
        registerDaoClass(LocalContactDao.class);
        registerDaoClass(SearchEntityDao.class);
        registerDaoClass(ZenmeLixCarEntityDao.class);
    }

    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates all tables when the database file is first created.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }

    /** On an upgrade, drops all tables and creates them again: stored rows are lost. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
