package common.app.im.exception.db;

import common.app.im.exception.DbException;

/**
 * A failed read or write of the local group table.
 */
public class ImGroupException extends DbException {

    public ImGroupException(String message) {
        super(message);
    }
}
