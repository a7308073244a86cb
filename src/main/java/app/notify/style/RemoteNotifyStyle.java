/*
 * Extends the parsed style with a custom RemoteViews layout. parseFields reads a layout id, view
 * ids for the icon, title and text, a large icon and an optional time view id. buildRemoteViews
 * fills that layout with the title, message and large icon when NotifyBuilder.build asks for
 * content. encode and toString append these six values to the base encoding.
 */
package app.notify.style;

import android.content.Context;
import android.widget.RemoteViews;

import app.push.core.AppGlobals;

public class RemoteNotifyStyle extends BaseNotifyStyle {
    public static final String[] strings2;
    public int iconViewId;
    /**
     * Stays AppGlobals.DEFAULT_ICON until parseFields replaces it.
     */
    public int largeIcon;
    public int layoutId;
    public int textViewId;
    /**
     * 0 means the layout has no time view to fill.
     */
    public int timeViewId;
    public int titleViewId;

    public RemoteNotifyStyle(Context context) {
        super(context);
        this.largeIcon = AppGlobals.DEFAULT_ICON;
    }

    @Override // app.notify.style.NotifyBuilder
    public RemoteViews buildRemoteViews(String message, String title) {
        // Every id comes from parseFields; before parsing, layoutId and the view ids are 0.
        RemoteViews remoteView = new RemoteViews(this.context.getPackageName(), this.layoutId);
        remoteView.setTextViewText(this.titleViewId, title);
        remoteView.setImageViewResource(this.iconViewId, this.largeIcon);
        remoteView.setTextViewText(this.textViewId, message);
        if (this.timeViewId != 0) {
            // Calls the long-valued view method named by strings2[2] with the current time in
            // milliseconds.
            remoteView.setLong(this.timeViewId, strings2[2], System.currentTimeMillis());
        }
        return remoteView;
    }

    @Override // app.notify.style.BaseNotifyStyle
    public final String encode() {
        // Appends the layout, icon, title and text view ids, the large icon and the time view id,
        // each preceded by the strings2[0] separator, in the order parseFields reads them.
        return new StringBuilder(super.encode()).append(strings2[0]).append(this.layoutId).append(strings2[0]).append(this.iconViewId).append(strings2[0]).append(this.titleViewId).append(strings2[0]).append(this.textViewId).append(strings2[0]).append(this.largeIcon).append(strings2[0]).append(this.timeViewId).toString();
    }

    @Override // app.notify.style.BaseNotifyStyle
    public final void parseFields(String[] field) throws NumberFormatException {
        // A remote entry has ten or eleven fields, so the base check for exactly five fields fails
        // and type keeps its constructor value. Fewer than ten fields throw
        // ArrayIndexOutOfBoundsException.
        super.parseFields(field);
        this.layoutId = Integer.parseInt(field[5]);
        this.iconViewId = Integer.parseInt(field[6]);
        this.titleViewId = Integer.parseInt(field[7]);
        this.textViewId = Integer.parseInt(field[8]);
        this.largeIcon = Integer.parseInt(field[9]);
        // The time view id is read only when exactly eleven fields are present; otherwise it stays
        // 0.
        if (field.length == 11) {
            this.timeViewId = Integer.parseInt(field[10]);
        }
    }

    @Override // app.notify.style.BaseNotifyStyle
    public String toString() {
        return new StringBuilder(strings2[1]).append(encode()).toString();
    }

    static {
        // Decodes the string table: every char is XORed with a key picked by its position modulo 5.
        String[] encoded = {"", "", ""};
        String[] strs = new String[3];
        for (int ki = 0; ki < encoded.length; ki++) {
            char[] fchars = encoded[ki].toCharArray();
            int fstart = 0;
            do {
                char ch = fchars[fstart];
                switch (fstart % 5) {
                    case 0:
                        ch = (char) (ch ^ 8);
                        break;
                    case 1:
                        ch = (char) (ch ^ 119);
                        break;
                    case 2:
                        ch = (char) (ch ^ 110);
                        break;
                    case 3:
                        ch = (char) (ch ^ 73);
                        break;
                    default:
                        ch = (char) (ch ^ 118);
                        break;
                }
                fchars[fstart] = ch;
                fstart++;
            } while (fstart < fchars.length);
            strs[ki] = new String(fchars).intern();
        }
        strings2 = strs;
    }
}
