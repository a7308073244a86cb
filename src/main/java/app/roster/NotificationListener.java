/*
 * Single callback that receives a notification as one string.
 */
package app.roster;

public interface NotificationListener {

    void onNotify(String t);
}
