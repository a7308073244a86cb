package app.core.db;

import app.core.AppHolder;
import app.core.im.model.db.session.DaoMaster;
import app.core.im.model.db.session.DaoSession;

import common.app.im.model.db.dao.AccountDao;

import org.greenrobot.greendao.database.Database;

/**
 * Opens the app's greenDAO database once, on first use, with the application context, and hands
 * out the shared DaoSession, its Database (for transactions) and the account DAO.
 */
public class DbManager {

    public static final String DB_NAME = "app-db";

    private static DbManager instance;

    private final DaoSession daoSession;

    private DbManager() {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(AppHolder.getApplication(), DB_NAME);
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static synchronized DbManager getInstance() {
        if (instance == null) {
            instance = new DbManager();
        }
        return instance;
    }

    public static DaoSession getDaoSession() {
        return getInstance().daoSession;
    }

    public static Database getDatabase() {
        return getInstance().daoSession.getDatabase();
    }

    public AccountDao getAccountDao() {
        return daoSession.getAccountDao();
    }
}
