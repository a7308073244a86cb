package common.app.base.model.http.exception;

/**
 * A failed request: the message shown to the user, a numeric code (the server's status, or
 * 1000-1006 for local failures) and whether it should be reported.
 */
public class ResponseThrowable extends Exception {
    public String errorInfo;
    public int code;
    public boolean needPush;

    public ResponseThrowable(Throwable cause, String errorInfo, int code, boolean needPush) {
        super(errorInfo, cause);
        this.errorInfo = errorInfo;
        this.code = code;
        this.needPush = needPush;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public int getCode() {
        return code;
    }

    public boolean isNeedPush() {
        return needPush;
    }
}
