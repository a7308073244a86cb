package common.app.im.exception;

/**
 * A failure of the local database. ErrorSubscriber shows no message for it.
 */
public class DbException extends Exception {

    public DbException(String message) {
        super(message);
    }
}
