/*
 * Contract for building an Android Notification from a string map, with a tag accessor.
 */
package app.notify.style;

import android.app.Notification;

import java.util.Map;

public interface PushNotifier {
    Notification build(Map<String, String> map);

    String getTag();
}
