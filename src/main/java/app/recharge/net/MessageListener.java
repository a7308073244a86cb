/*
 * Receives a numeric code and an optional message from a hub.
 */
package app.recharge.net;

public interface MessageListener {
    void onMessage(int code, String message);
}
