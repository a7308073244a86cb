package common.app.im.exception.db;

import common.app.im.exception.DbException;

/**
 * A failed read or write of the local blacklist table.
 */
public class ImBlackUserException extends DbException {

    public ImBlackUserException(String message) {
        super(message);
    }
}
