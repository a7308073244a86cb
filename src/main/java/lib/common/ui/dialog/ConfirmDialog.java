package lib.common.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * A message with confirm and cancel buttons. Both buttons only report to the listener; the
 * listener decides whether to dismiss. Call init once before show.
 */
public class ConfirmDialog {

    public interface OnDialogClickListener {
        void onConfirm();

        void onCancel();
    }

    private final Context context;
    private String message;
    private AlertDialog dialog;
    private OnDialogClickListener listener;

    public ConfirmDialog(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    public void init() {
        dialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        // The buttons are wired after show so that a click does not dismiss on its own.
        dialog.setOnShowListener(d -> {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
                if (listener != null) {
                    listener.onConfirm();
                }
            });
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(v -> {
                if (listener != null) {
                    listener.onCancel();
                }
            });
        });
    }

    public void setMessage(String message) {
        this.message = message;
        if (dialog != null) {
            dialog.setMessage(message);
        }
    }

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
