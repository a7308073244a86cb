/*
 * Plain holder for an account error's title, message and numeric code, all public and mutable.
 * toString prints the three fields for logging.
 */
package app.model.error;

public class AccountError {
    public String title;
    public String message;
    public int errorCode;

    public AccountError(String title, String message, int errorCode) {
        this.title = title;
        this.message = message;
        this.errorCode = errorCode;
    }

    @Override
    public String toString() {
        return "AccountError{" +
                "title='" + title + '\'' +
                ", message='" + message + '\'' +
                ", errorCode=" + errorCode +
                '}';
    }
}
