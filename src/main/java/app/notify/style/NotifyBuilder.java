/*
 * Turns a map of push message values into an android.app.Notification, and lets subclasses hook
 * into the build by overriding buildRemoteViews, finishBuild, applyDefaults and getTag. The base
 * versions of these do nothing extra or return null. build reads each value under a key from the
 * decoded strings table and resolves a small icon. On API 11 and later it configures a
 * Notification.Builder, adding expanded styles, priority and a summary on API 16 and later, and
 * hands it to finishBuild; below API 11 it fills a legacy Notification and calls applyDefaults. It
 * depends on the shared AppGlobals.context and AppGlobals.DEFAULT_ICON.
 */
package app.notify.style;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.push.core.AppGlobals;
import app.push.util.Logger;

public class NotifyBuilder implements PushNotifier {
    public static final String logTag;
    public static final String[] strings;

    public String getTag() {
        return null;
    }

    /**
     * Returns null when the message value is missing or empty, when AppGlobals.context is null, or
     * when no icon can be resolved. Non-numeric priority or defaults values throw
     * NumberFormatException out of this method.
     */
    @Override
    public Notification build(Map<String, String> data) {
        Notification.Builder builder;
        String alertMsg = AppGlobals.DEFAULT_TITLE;
        // The message is the only required value; it also serves as the content text and the
        // ticker.
        String bigMessage = data.containsKey(strings[5]) ? data.get(strings[5]) : "";
        if (TextUtils.isEmpty(bigMessage)) {
            Logger.warn(logTag, strings[2]);
            return null;
        }
        String title = data.containsKey(strings[11]) ? data.get(strings[11]) : alertMsg;
        String bigTextStr = data.containsKey(strings[9]) ? data.get(strings[9]) : "";
        String lineTextStr = data.containsKey(strings[3]) ? data.get(strings[3]) : "";
        int notifyPriority = data.containsKey(strings[15]) ? Integer.parseInt(data.get(strings[15])) : 0;
        String msgSummary = data.containsKey(strings[12]) ? data.get(strings[12]) : "";
        String picturePath = data.containsKey(strings[21]) ? data.get(strings[21]) : "";
        int defaultsFlag = data.containsKey(strings[6]) ? Integer.parseInt(data.get(strings[6])) : -1;
        // The accepted range runs from -1 (Notification.DEFAULT_ALL) to 7 (sound, vibrate and
        // lights combined); anything else, such as 9 or -3, becomes -1.
        if (defaultsFlag < -1 || defaultsFlag > 7) {
            defaultsFlag = -1;
        }
        if (AppGlobals.context == null) {
            Logger.severe(logTag, strings[20]);
            return null;
        }
        Notification notification = null;
        // Icon lookup tries a resource found by name and type in the app's own package, then
        // AppGlobals.DEFAULT_ICON, then the application's icon; getIdentifier returns 0 when
        // nothing matches.
        int icon = AppGlobals.context.getResources().getIdentifier(strings[23], strings[0], AppGlobals.context.getPackageName());
        if (icon == 0) {
            icon = AppGlobals.DEFAULT_ICON;
            if (icon == 0) {
                try {
                    ApplicationInfo appInfo = AppGlobals.context.getPackageManager().getApplicationInfo(AppGlobals.context.getPackageName(), 0);
                    icon = appInfo.icon;
                    Logger.info(logTag, strings[4]);
                } catch (Throwable e) {
                    Logger.error(logTag, strings[19], e);
                    return null;
                }
            }
        }
        // Called on both paths; the base version returns null, so only subclasses such as
        // RemoteNotifyStyle supply a custom layout.
        RemoteViews remoteNv = buildRemoteViews(bigMessage, title);
        if (Build.VERSION.SDK_INT >= 11) {
            builder = new Notification.Builder(AppGlobals.context).setContentTitle(title).setContentText(bigMessage).setTicker(bigMessage).setSmallIcon(icon);
            if (Build.VERSION.SDK_INT >= 16) {
                // The big text, inbox and big picture blocks each call setStyle, and the builder
                // keeps only the last style set. A picture path therefore wins over inbox lines,
                // which win over big text.
                if (!TextUtils.isEmpty(bigTextStr)) {
                    Notification.BigTextStyle bigTextStyle = new Notification.BigTextStyle();
                    bigTextStyle.bigText(bigTextStr);
                    builder.setStyle(bigTextStyle);
                }
                if (!TextUtils.isEmpty(lineTextStr)) {
                    Notification.InboxStyle stringInboxStyle = new Notification.InboxStyle();
                    try {
                        // Each JSON value becomes one inbox line in key iteration order, and the
                        // summary embeds the key count, so three keys yield strings[1] + "3" +
                        // strings[7]. A parse error is only printed, and the style is still set,
                        // possibly with no lines.
                        JSONObject object = new JSONObject(lineTextStr);
                        Iterator<String> keys = object.keys();
                        while (keys.hasNext()) {
                            stringInboxStyle.addLine(object.optString(keys.next().toString()));
                        }
                        stringInboxStyle.setSummaryText(new StringBuilder(strings[1]).append(object.length()).append(strings[7]).toString());
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }
                    builder.setStyle(stringInboxStyle);
                }
                if (!TextUtils.isEmpty(picturePath)) {
                    Logger.info(logTag, new StringBuilder(strings[8]).append(picturePath).toString());
                    try {
                        Notification.BigPictureStyle bigPictureStyle = new Notification.BigPictureStyle();
                        // decodeFile returns null for an unreadable path, leaving the style
                        // without a picture. An OutOfMemoryError from a large image is caught, so
                        // the notification is still built.
                        Bitmap bm = BitmapFactory.decodeFile(picturePath);
                        bigPictureStyle.bigPicture(bm);
                        builder.setStyle(bigPictureStyle);
                    } catch (OutOfMemoryError e3) {
                        Logger.warn(logTag, strings[10]);
                        e3.printStackTrace();
                    } catch (Exception e4) {
                        Logger.warn(logTag, strings[22]);
                        e4.printStackTrace();
                    }
                }
                // 0 leaves the priority untouched; 1, 2, -1 and -2 map to HIGH, MAX, LOW and MIN,
                // and any other number maps to DEFAULT.
                if (notifyPriority != 0) {
                    if (notifyPriority == 1) {
                        builder.setPriority(Notification.PRIORITY_HIGH);
                    } else if (notifyPriority == 2) {
                        builder.setPriority(Notification.PRIORITY_MAX);
                    } else if (notifyPriority == -1) {
                        builder.setPriority(Notification.PRIORITY_LOW);
                    } else if (notifyPriority == -2) {
                        builder.setPriority(Notification.PRIORITY_MIN);
                    } else {
                        builder.setPriority(Notification.PRIORITY_DEFAULT);
                    }
                }
                if (!TextUtils.isEmpty(msgSummary)) {
                    // On API 21 and later the summary is set by calling a builder method looked up
                    // by name; any reflective failure is only printed and the build continues.
                    if (Build.VERSION.SDK_INT >= 21) {
                        try {
                            Class<?> builderClass = Class.forName(strings[18]);
                            Method method = builderClass.getDeclaredMethod(strings[16], String.class);
                            method.invoke(builder, msgSummary);
                        } catch (ClassNotFoundException e5) {
                            e5.printStackTrace();
                        } catch (NoSuchMethodException e6) {
                            e6.printStackTrace();
                        } catch (Exception e7) {
                            e7.printStackTrace();
                        }
                    } else {
                        Logger.warn(logTag, strings[14]);
                    }
                }
            }
            // A custom RemoteViews replaces the standard content layout made from the title and
            // text.
            if (remoteNv != null) {
                builder.setContent(remoteNv);
            } else {
                Logger.info(logTag, strings[13]);
            }
            // Set after the styles; BaseNotifyStyle.finishBuild may replace it with its own parsed
            // defaults.
            builder.setDefaults(defaultsFlag);
            return finishBuild(builder);
        }
        notification = new Notification(icon, bigMessage, System.currentTimeMillis());
        // applyDefaults runs first so that defaultsFlag overwrites the style's defaults while the
        // style's flags and icon stay.
        applyDefaults(notification);
        notification.defaults = defaultsFlag;
        // The map can hold the title key with a null value, and this restores the default title in
        // that case.
        if (title == null) {
            title = AppGlobals.DEFAULT_TITLE;
        }
        if (remoteNv != null) {
            notification.contentView = remoteNv;
        } else {
            try {
                // Without a custom view, title and message are applied through a Notification
                // method looked up by name, taking context, title, text and a null PendingIntent;
                // failures are only printed.
                Class<?> NotificationClass = Class.forName(strings[24]);
                Method method2 = NotificationClass.getDeclaredMethod(strings[17], Context.class, CharSequence.class, CharSequence.class, PendingIntent.class);
                method2.invoke(notification, AppGlobals.context, title, bigMessage, null);
            } catch (Exception e8) {
                e8.printStackTrace();
            }
        }
        return notification;
    }

    public RemoteViews buildRemoteViews(String message, String title) {
        return null;
    }

    /**
     * Uses build on API 16 and later, and the older getNotification below that.
     */
    public Notification finishBuild(Notification.Builder builder) {
        if (Build.VERSION.SDK_INT >= 16) {
            return builder.build();
        }
        return builder.getNotification();
    }

    /**
     * No-op here; subclasses copy their settings onto the legacy notification.
     */
    public void applyDefaults(Notification n) {
    }

    public String toString() {
        return "";
    }

    static {
        // Decodes the log tag followed by the string table: every char is XORed with a key picked by its position modulo 5.
        String[] encoded = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
        String[] strs = new String[25];
        String tag = null;
        for (int ki = 0; ki < encoded.length; ki++) {
            char[] fchars = encoded[ki].toCharArray();
            int fstart = 0;
            do {
                char ch = fchars[fstart];
                switch (fstart % 5) {
                    case 0:
                        ch = (char) (ch ^ 104);
                        break;
                    case 1:
                        ch = (char) (ch ^ 95);
                        break;
                    case 2:
                        ch = (char) (ch ^ 27);
                        break;
                    case 3:
                        ch = (char) (ch ^ 68);
                        break;
                    default:
                        ch = (char) (ch ^ 91);
                        break;
                }
                fchars[fstart] = ch;
                fstart++;
            } while (fstart < fchars.length);
            String decoded = new String(fchars).intern();
            // The first decoded entry becomes logTag, so encoded[k] lands in strings[k - 1] for
            // each later k, filling 25 slots from 26 entries.
            if (ki == 0) {
                tag = decoded;
            } else {
                strs[ki - 1] = decoded;
            }
        }
        logTag = tag;
        strings = strs;
    }
}
