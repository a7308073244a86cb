/*
 * Adds action buttons, described by a JSON array, to a notification built through NotifyBuilder.
 * fromJson parses the array into a new instance bound to the global app context. finishBuild turns
 * each array element into a button whose tap either opens PopWinActivity or broadcasts to
 * PushReceiver, with the element's uri value as an intent extra. toString returns the array text,
 * which fromJson can parse again, and the static initializer fills the log tag, the three JSON key
 * names and the message table first.
 */
package app.notify.style;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import cn.jpush.android.service.PushReceiver;
import cn.jpush.android.ui.PopWinActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.base.config.SdkSettings;
import app.push.core.AppGlobals;
import app.push.util.Logger;

public class NotificationActions extends NotifyBuilder {
    public static final String[] strings;
    /**
     * Starts empty, so an instance whose JSON failed to parse builds a notification with no
     * buttons.
     */
    public JSONArray actions = new JSONArray();
    public Context context;
    /**
     * Key names read from each action object: uri feeds the intent extra, title the button label
     * and icon the button's icon resource id.
     */
    public static final String uri;
    public static final String title;
    public static final String icon;
    public static final String logTag;

    public NotificationActions(Context context) {
        this.context = context;
    }

    /**
     * On malformed JSON the warning is logged and the instance is still returned with an empty
     * actions array, so callers never receive null.
     */
    public static PushNotifier fromJson(String json) {
        NotificationActions notificationActions = new NotificationActions(AppGlobals.appContext);
        try {
            notificationActions.actions = new JSONArray(json);
        } catch (JSONException ex) {
            Logger.warn(logTag, strings[8]);
            ex.printStackTrace();
        }
        return notificationActions;
    }

    @Override
    @TargetApi(11)
    public Notification finishBuild(Notification.Builder builder) {
        // Action buttons need API level 16. Older devices get the notification as built so far,
        // with no actions, through the older getNotification call.
        if (Build.VERSION.SDK_INT < 16) {
            Logger.info(logTag, strings[7]);
            return builder.getNotification();
        }
        for (int i = 0; i < this.actions.length(); i++) {
            try {
                // A missing key or an element that is not an object throws JSONException, which
                // skips only this button; the remaining elements are still added.
                JSONObject action = this.actions.getJSONObject(i);
                Intent intent = new Intent(strings[5]);
                intent.putExtra(strings[6], action.getString(uri));
                PendingIntent pendingIntent;
                if (SdkSettings.isPopWindowEnabled()) {
                    intent.setClass(this.context, PopWinActivity.class);
                    intent.putExtra(strings[3], true);
                    // The loop index is the request code, so each button gets its own
                    // PendingIntent. Android ignores extras when it matches PendingIntents, so
                    // with a shared code FLAG_UPDATE_CURRENT would give every button the last
                    // one's uri extra.
                    pendingIntent = PendingIntent.getActivity(this.context, i, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                } else {
                    intent.setClass(this.context, PushReceiver.class);
                    pendingIntent = PendingIntent.getBroadcast(this.context, i, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                }
                Logger.info(logTag, new StringBuilder(strings[4]).append(action.getInt(icon)).append(strings[2]).append(action.getString(title)).append(strings[1]).append(action.getString(uri)).toString());
                // Auto-cancel is set once per added action, so a notification with no valid
                // actions never has it set here.
                builder.addAction(action.getInt(icon), action.getString(title), pendingIntent).setAutoCancel(true);
            } catch (JSONException ex) {
                Logger.warn(logTag, strings[0]);
                ex.printStackTrace();
            }
        }
        return builder.build();
    }

    @Override
    public String toString() {
        return this.actions.toString();
    }

    static {
        // Decodes the XOR-obfuscated string table
        String[] decoded = new String[10];
        String tagValue = null;
        String iconValue = null;
        String titleValue = null;
        String uriValue = null;
        String string = "";
        // Decoding starts at state 9, so the first four values fill the log tag and the three JSON
        // keys in that order without moving slot. State -1 then passes to the default branch,
        // which fills slot 0, and states 0 to 8 fill slots 1 to 9.
        int state = 9;
        int slot = 0;
        decode:
        while (true) {
            char[] charArray = string.toCharArray();
            int length = charArray.length;
            int pos = 0;
            do {
                char c = charArray[pos];
                switch (pos % 5) {
                    case 0:
                        c = (char) (c ^ 108);
                        break;
                    case 1:
                        c = (char) (c ^ 114);
                        break;
                    case 2:
                        c = (char) (c ^ 38);
                        break;
                    case 3:
                        c = (char) (c ^ 65);
                        break;
                    default:
                        c = (char) (c ^ 6);
                        break;
                }
                charArray[pos] = c;
                pos++;
            } while (pos < length);
            String intern = new String(charArray).intern();
            switch (state) {
                case 0:
                    decoded[slot] = intern;
                    state = 1;
                    string = "";
                    slot = 2;
                    break;
                case 1:
                    decoded[slot] = intern;
                    state = 2;
                    string = "";
                    slot = 3;
                    break;
                case 2:
                    decoded[slot] = intern;
                    state = 3;
                    string = "";
                    slot = 4;
                    break;
                case 3:
                    decoded[slot] = intern;
                    state = 4;
                    string = "";
                    slot = 5;
                    break;
                case 4:
                    decoded[slot] = intern;
                    state = 5;
                    string = "";
                    slot = 6;
                    break;
                case 5:
                    decoded[slot] = intern;
                    state = 6;
                    string = "";
                    slot = 7;
                    break;
                case 6:
                    decoded[slot] = intern;
                    state = 7;
                    string = "";
                    slot = 8;
                    break;
                case 7:
                    decoded[slot] = intern;
                    state = 8;
                    string = "";
                    slot = 9;
                    break;
                case 8:
                    decoded[slot] = intern;
                    break decode;
                case 9:
                    tagValue = intern;
                    state = 10;
                    string = "";
                    break;
                case 10:
                    iconValue = intern;
                    state = 11;
                    string = "";
                    break;
                case 11:
                    titleValue = intern;
                    state = 12;
                    string = "";
                    break;
                case 12:
                    uriValue = intern;
                    state = -1;
                    string = "";
                    break;
                default:
                    decoded[slot] = intern;
                    state = 0;
                    string = "";
                    slot = 1;
                    break;
            }
        }
        logTag = tagValue;
        icon = iconValue;
        title = titleValue;
        uri = uriValue;
        strings = decoded;
    }
}
