/*
 * Receives numeric connection state codes and a signal once the connection is up.
 */
package xmpp.client;

public interface ConnectionListener {
    void onStateChanged(int state);

    void onConnected();
}
