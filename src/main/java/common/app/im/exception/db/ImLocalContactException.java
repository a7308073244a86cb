package common.app.im.exception.db;

import common.app.im.exception.DbException;

/**
 * A failed read or write of the local phone-contact table.
 */
public class ImLocalContactException extends DbException {

    public ImLocalContactException(String message) {
        super(message);
    }
}
