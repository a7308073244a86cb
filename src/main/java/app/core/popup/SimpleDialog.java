/*
 * Puts a caller-supplied view into a dialogDim Dialog with the dialogAnim window animation that
 * closes on an outside touch.
 */
package app.core.popup;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import common.app.R;

public class SimpleDialog {
    public Dialog dialog;

    public SimpleDialog(Context context, View view, String title) {
        dialog = new Dialog(context, R.style.dialogDim);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setWindowAnimations(R.style.dialogAnim);
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * The constructor does not show the dialog; show and dismiss forward straight to it.
     */
    public void show() {
        dialog.show();
    }
}
