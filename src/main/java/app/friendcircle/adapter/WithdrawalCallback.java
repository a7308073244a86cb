/*
 * Handles the answer to a confirmation dialog for one withdrawal record: yes passes that record to
 * the adapter's cancel callback when one is set, and both answers close the dialog.
 */
package app.friendcircle.adapter;

import com.app.pojo.WithdrawalsInfo;

import app.core.popup.AlertDialogHelper;

public class WithdrawalCallback implements AlertDialogHelper.AlertListener {
    public final WithdrawalAdapter adapter;
    public final WithdrawalsInfo.History history;
    public final AlertDialogHelper callback;

    public WithdrawalCallback(WithdrawalAdapter adapter, WithdrawalsInfo.History history, AlertDialogHelper callback) {
        this.adapter = adapter;
        this.history = history;
        this.callback = callback;
    }

    @Override
    public void onYes() {
        // With no callback registered, the record is not forwarded, but the dialog is still
        // dismissed below.
        if (WithdrawalAdapter.getCallback(adapter) != null) {
            WithdrawalAdapter.getCallback(adapter).onCancel(history);
        }
        callback.dismiss();
    }

    @Override
    public void onNo() {
        callback.dismiss();
    }
}
