package common.app.im.exception.db;

import common.app.im.exception.DbException;

/**
 * A failed read or write of the local friends or friend-request table.
 */
public class ImFriendsException extends DbException {

    public ImFriendsException(String message) {
        super(message);
    }
}
