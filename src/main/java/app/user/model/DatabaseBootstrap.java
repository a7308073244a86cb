/*
 * Requests the account DAO from the DbManager singleton when constructed, discarding the result.
 */
package app.user.model;

import app.core.db.DbManager;

public class DatabaseBootstrap {

    public DatabaseBootstrap(){

        DbManager.getInstance().getAccountDao();
    }
}
