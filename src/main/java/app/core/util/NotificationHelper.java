/*
 * A lazily created singleton that builds notifications. The two builders return ongoing,
 * low-importance notifications for callers to post, while showNotification posts a high-importance
 * message notification itself. Every path first ensures its channel exists, since on Android 8 and
 * later a notification in a missing channel is not shown. Message notifications always share one
 * id, so a new one replaces the previous one instead of stacking.
 */
package app.core.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * Builds the app's notifications: the silent ones of the foreground services, and the chat message
 * notifications, which open the app when tapped. Each channel is created on first use.
 */
public class NotificationHelper {

    /**
     * Also serves as the channel's display name in showNotification.
     */
    public static final String MESSAGE_CHANNEL_ID = "chat_message";
    public static final int MESSAGE_NOTIFY_ID = 0x155;

    /**
     * Volatile, so the double-checked locking in getInstance hands other threads a fully built
     * object.
     */
    public static volatile NotificationHelper instance;

    public static NotificationHelper getInstance() {
        if (instance == null) {
            synchronized (NotificationHelper.class) {
                if (instance == null) {
                    instance = new NotificationHelper();
                }
            }
        }
        return instance;
    }

    public final void ensureChannel(NotificationManager manager, String channelId, String channelName, int importance) {
        // Channels exist only from Android O on; older versions skip this step. An existing
        // channel is left alone, so its name and importance are never changed here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager != null
                && manager.getNotificationChannel(channelId) == null) {
            manager.createNotificationChannel(new NotificationChannel(channelId, channelName, importance));
        }
    }

    /**
     * Foreground-service notification titled title, in the low-importance channel channelId.
     */
    public Notification createNotification(Context context, NotificationManager manager, String title, String channelId, String channelName) {
        // Unlike buildNotification, this one sets the title from the title argument and has no
        // text. Note that channelId and channelName come in the opposite parameter order.
        ensureChannel(manager, channelId, channelName, NotificationManager.IMPORTANCE_LOW);
        return new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(title)
                .setOngoing(true)
                .build();
    }

    /**
     * Foreground-service notification showing text under the title channelName.
     */
    public Notification buildNotification(Context context, NotificationManager manager, String text, String channelName, String channelId) {
        ensureChannel(manager, channelId, channelName, NotificationManager.IMPORTANCE_LOW);
        return new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(channelName)
                .setContentText(text)
                .setOngoing(true)
                .build();
    }

    /**
     * Shows (or replaces) the chat message notification; a tap opens the app.
     */
    public void showNotification(Context context, String title, String ticker, String content, boolean autoCancel) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        ensureChannel(manager, MESSAGE_CHANNEL_ID, MESSAGE_CHANNEL_ID, NotificationManager.IMPORTANCE_HIGH);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, MESSAGE_CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(title)
                .setTicker(ticker)
                .setContentText(content)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(autoCancel)
                .setDefaults(Notification.DEFAULT_ALL);
        // This is null when the package has no launcher activity, and the notification then has no
        // tap action.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent. Android 12 and
            // later require a mutability flag such as FLAG_IMMUTABLE.
            builder.setContentIntent(PendingIntent.getActivity(context, 0, launch,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        manager.notify(MESSAGE_NOTIFY_ID, builder.build());
    }
}
