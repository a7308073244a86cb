/*
 * Callbacks for subscribe, unsubscribe and remove events, each naming a username.
 */
package app.roster;

public interface PresenceListener {

    void onSubscribe(String username);

    void onUnsubscribe(String username);

    void onRemove(String username);
}
