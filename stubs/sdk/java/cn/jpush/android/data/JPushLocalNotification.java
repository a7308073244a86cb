// Stand-in for the JPush SDK JPushLocalNotification: a notification to post at a given time.
package cn.jpush.android.data;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Unlike the SDK class, it has no setters, so id and time stay 0 and title and content stay null.
 */
public class JPushLocalNotification implements Serializable {

    private long notificationId;
    private long broadcastTime;
    private String title;
    private String content;

    public long getNotificationId() {
        return notificationId;
    }

    public long getBroadcastTime() {
        return broadcastTime;
    }

    public String toJSON() {
        JSONObject o = new JSONObject();
        try {
            o.put("notificationId", notificationId);
            o.put("broadcastTime", broadcastTime);
            o.put("title", title);
            o.put("content", content);
        } catch (JSONException ignored) {
        }
        return o.toString();
    }
}
