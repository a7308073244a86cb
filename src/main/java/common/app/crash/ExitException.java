package common.app.crash;

/**
 * Thrown on the main looper to leave CrashHandler's catching loop when the handler is uninstalled.
 */
public class ExitException extends RuntimeException {

    public ExitException(String message) {
        super(message);
    }
}
