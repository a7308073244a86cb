package app.wallet.ui;

import android.app.Activity;

import app.core.popup.AlertDialogHelper;

/**
 * For the message shown when the withdrawal form could not be loaded: closing it also closes the
 * screen, since nothing can be withdrawn without the form data.
 */
public class ResultDialogListener implements AlertDialogHelper.AlertListener {

    public final Activity activity;
    public final AlertDialogHelper dialog;

    public ResultDialogListener(Activity activity, AlertDialogHelper dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onYes() {
        dialog.dismiss();
        activity.finish();
    }

    @Override
    public void onNo() {
        dialog.dismiss();
        activity.finish();
    }
}
