/*
 * Payload for showDialogEvent: the message plus optional confirm and cancel handlers.
 */
package app.base.ui;

import android.view.View;

public class DialogData {
    public String message;
    public View.OnClickListener confirmListener;
    public View.OnClickListener cancelListener;
}
