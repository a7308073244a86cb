package app.wallet.ui;

import android.app.Activity;

import app.core.popup.AlertDialogHelper;

/**
 * For the message shown when a withdrawal was refused: closing it keeps the form open so the user
 * can correct it and try again.
 */
public class WithdrawDialogListener implements AlertDialogHelper.AlertListener {

    public final Activity activity;
    public final AlertDialogHelper dialog;

    public WithdrawDialogListener(Activity activity, AlertDialogHelper dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onYes() {
        dialog.dismiss();
    }

    @Override
    public void onNo() {
        dialog.dismiss();
    }
}
