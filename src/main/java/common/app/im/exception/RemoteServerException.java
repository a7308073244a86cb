package common.app.im.exception;

/**
 * The server answered with a status other than success: the message is its "info", the code its
 * "status", and mData its "data" when it sent any (e.g. which extra login checks it wants).
 */
public class RemoteServerException extends Exception {
    public int code;
    public Object mData;

    public RemoteServerException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
