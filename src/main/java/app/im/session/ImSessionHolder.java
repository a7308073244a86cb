package app.im.session;

import app.core.db.DbManager;
import app.core.im.model.db.session.DaoSession;

public class ImSessionHolder {

    public DaoSession session;

    /**
     * Each new holder fetches the DAO session and calls prepare() on it.
     */
    public ImSessionHolder(){
        session = DbManager.getDaoSession();
        // Obtains the database once before the session is prepared
        DbManager.getDatabase();
        session.prepare();
    }
}
