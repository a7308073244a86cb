package common.app.im.exception.db;

import common.app.im.exception.DbException;

/**
 * A failed read or write of the local search-history table.
 */
public class ImSearchEntityException extends DbException {

    public ImSearchEntityException(String message) {
        super(message);
    }
}
