/*
 * Builds an AlertDialog with a single-line EditText as its view. The positive button passes the
 * trimmed text to whichever listener was set before the tap. Cancel only dismisses.
 */
package messager.app.im.ui.dialog.transfer;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import messager.app.R;

/**
 * Asks for the note of a transfer. OK hands the trimmed text (possibly empty) to the listener.
 */
public class TranferDialogFragment extends DialogFragment {

    public interface OnTipsConfirmListener {
        void onTipsConfirm(String tips);
    }

    /**
     * May be null. OK then just closes the dialog, because AlertDialog buttons dismiss it after
     * their click handler.
     */
    public OnTipsConfirmListener listener;

    public void setOnTipsConfirmListener(OnTipsConfirmListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final EditText input = new EditText(requireContext());
        input.setSingleLine(true);
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.transfer_tips)
                .setView(input)
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> dismiss())
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (listener != null) {
                        // Trimming turns "  thanks " into "thanks" and turns a whitespace-only
                        // note into "".
                        listener.onTipsConfirm(input.getText().toString().trim());
                    }
                })
                .create();
    }
}
