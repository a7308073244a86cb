/*
 * Holds a notification's defaults, flags, small icon and type, and applies them to notifications
 * built by NotifyBuilder.build: through finishBuild when a Notification.Builder is used, and
 * through applyDefaults when the legacy constructor is used. Instances come from parse, which
 * splits a delimited string and picks this class or RemoteNotifyStyle by its first field. The
 * chosen class then reads the remaining fields through parseFields. encode and toString write the
 * settings back out as a delimited string.
 */
package app.notify.style;

import android.annotation.TargetApi;
import android.app.Notification;
import android.content.Context;
import android.os.Build;

import app.push.core.AppGlobals;

public class BaseNotifyStyle extends NotifyBuilder {
    public static final String[] lookupStrings;
    public Context context;
    /**
     * -2 marks defaults as unset, so finishBuild leaves the defaults that NotifyBuilder.build
     * already put on the builder.
     */
    public int defaults;
    /**
     * 16 is Notification.FLAG_AUTO_CANCEL; parseFields replaces it.
     */
    public int flags;
    public int icon;
    public String type;

    public BaseNotifyStyle(Context context) {
        this.defaults = -2;
        this.flags = 16;
        this.icon = AppGlobals.DEFAULT_ICON;
        this.type = lookupStrings[3];
        // Rejecting null here keeps context non-null for RemoteNotifyStyle.buildRemoteViews, which
        // reads its package name.
        if (context == null) {
            throw new IllegalArgumentException(lookupStrings[4]);
        }
        this.context = context;
    }

    public static PushNotifier parse(String nstr) {
        // split treats the separator as a regular expression. Fewer than four fields make
        // parseFields throw ArrayIndexOutOfBoundsException, and a non-numeric field throws
        // NumberFormatException; neither is caught here. A null AppGlobals.context makes the
        // constructor throw.
        String[] fields = nstr.split(lookupStrings[2]);
        BaseNotifyStyle ret = null;
        if (lookupStrings[1].equals(fields[0])) {
            ret = new BaseNotifyStyle(AppGlobals.context);
        } else if (lookupStrings[0].equals(fields[0])) {
            ret = new RemoteNotifyStyle(AppGlobals.context);
        } else {
            ret = new BaseNotifyStyle(AppGlobals.context);
        }
        // parseFields is overridden, so a RemoteNotifyStyle also reads its extra layout fields
        // here.
        ret.parseFields(fields);
        return ret;
    }

    @Override // app.notify.style.NotifyBuilder
    public String getTag() {
        return this.type;
    }

    @TargetApi(11)
    @Override // app.notify.style.NotifyBuilder
    public Notification finishBuild(Notification.Builder builder) {
        // Only an explicitly parsed value overrides the defaults already on the builder, while the
        // icon always replaces the one build resolved.
        if (this.defaults != -2) {
            builder.setDefaults(this.defaults);
        }
        builder.setSmallIcon(this.icon);
        Notification notification = null;
        if (Build.VERSION.SDK_INT >= 16) {
            notification = builder.build();
        } else {
            notification = builder.getNotification();
        }
        // Replaces the builder's flags and ORs in FLAG_SHOW_LIGHTS (1), so the default 16 becomes
        // 17 and a parsed 0 becomes 1.
        notification.flags = this.flags | 1;
        return notification;
    }

    @Override // app.notify.style.NotifyBuilder
    public void applyDefaults(Notification n) {
        // On the legacy path NotifyBuilder.build overwrites n.defaults right after this call, so
        // only flags and icon survive there.
        n.defaults = this.defaults;
        n.flags = this.flags;
        n.icon = this.icon;
    }

    public String encode() {
        // Writes defaults, flags, icon and type in that order, joined by the lookupStrings[2]
        // separator.
        return new StringBuilder().append(this.defaults).append(lookupStrings[2]).append(this.flags).append(lookupStrings[2]).append(this.icon).append(lookupStrings[2]).append(this.type).toString();
    }

    public void parseFields(String[] field) throws NumberFormatException {
        this.defaults = Integer.parseInt(field[1]);
        this.flags = Integer.parseInt(field[2]);
        this.icon = Integer.parseInt(field[3]);
        // The type is optional; with exactly four fields it keeps its constructor value.
        if (5 == field.length) {
            this.type = field[4];
        }
    }

    public String toString() {
        return new StringBuilder(lookupStrings[5]).append(encode()).toString();
    }

    static {
        // Decodes the string table: every char is XORed with a key picked by its position modulo 5.
        String[] encoded = {"", "", "", "", "", ""};
        String[] strs = new String[6];
        for (int ki = 0; ki < encoded.length; ki++) {
            char[] fchars = encoded[ki].toCharArray();
            int fstart = 0;
            do {
                char ch = fchars[fstart];
                switch (fstart % 5) {
                    case 0:
                        ch = (char) (ch ^ 44);
                        break;
                    case 1:
                        ch = (char) (ch ^ 81);
                        break;
                    case 2:
                        ch = (char) (ch ^ 108);
                        break;
                    case 3:
                        ch = (char) (ch ^ 34);
                        break;
                    default:
                        ch = (char) (ch ^ 18);
                        break;
                }
                fchars[fstart] = ch;
                fstart++;
            } while (fstart < fchars.length);
            strs[ki] = new String(fchars).intern();
        }
        lookupStrings = strs;
    }
}
