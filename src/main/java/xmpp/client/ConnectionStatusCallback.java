/*
 * Receives a single integer state code reported by a connection attempt.
 */
package xmpp.client;

public interface ConnectionStatusCallback {
    void onState(int state);
}
