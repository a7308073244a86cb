/*
 * Shows a platform AlertDialog built from the title, message and listener that Builder.confirm
 * stores; confirm has to be called before show for the dialog to have any content.
 */
package app.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

/**
 * A two-button confirmation dialog: the listener runs only when the user confirms.
 */
public class ConfirmDialog {

    public interface OnConfirmListener {
        void onConfirm();
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        private OnConfirmListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder confirm(String title, String message, OnConfirmListener listener) {
            this.title = title;
            this.message = message;
            this.listener = listener;
            return this;
        }

        /**
         * Cancel only dismisses. OK dismisses first and then calls the listener when one is set. A
         * null or empty title leaves the dialog without a title.
         */
        public AlertDialog show() {
            AlertDialog.Builder builder = new AlertDialog.Builder(context)
                    .setMessage(message)
                    .setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.dismiss())
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onConfirm();
                        }
                    });
            if (!TextUtils.isEmpty(title)) {
                builder.setTitle(title);
            }
            // builder.show creates and displays the dialog in one step; the returned instance lets
            // the caller dismiss it later.
            return builder.show();
        }
    }
}
