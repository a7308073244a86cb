package login.callback;

/**
 * Result of a third-party (WeChat) authorisation: the token or code on success, an error text, or
 * cancellation.
 */
public interface TokenListener {

    void onToken(String token);

    void onError(String error);

    void onCancel();
}
