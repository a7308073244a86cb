package common.app.im.exception.db;

import common.app.im.exception.DbException;

/**
 * A failed read or write of the local group-member table.
 */
public class ImGroupMemberException extends DbException {

    public ImGroupMemberException(String message) {
        super(message);
    }
}
