package xmpp.client;

public interface LoginCallback {
    void onSuccess();
    void onStatus(int status, String message);
    /**
     * XmppClient reports 110 when it is not initialized. Code 202 triggers a new login instead of
     * reaching this method.
     */
    void onError (int status, String message);

    /** Progress of a transfer, 0 to 100; ignored unless overridden. */
    default void onProgress(int progress, String status) {
    }
}
