package common.app.im.exception.db;

import common.app.im.exception.DbException;

/**
 * A failed read or write of the local account table.
 */
public class LoginException extends DbException {

    public LoginException(String message) {
        super(message);
    }
}
