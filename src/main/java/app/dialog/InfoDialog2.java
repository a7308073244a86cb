/*
 * Builds a dimmed, animated confirm/cancel popup from the info layout and fills its title and
 * message once, at construction. Callers construct it, call setListener, then show. A confirm tap
 * is forwarded to the listener, while the cancel button or a tap outside closes the dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.cytetro.app.R;

public class InfoDialog2 {
    
    public Dialog dialog;
    /**
     * Read on every confirm tap with no null check, so set it through setListener before the
     * dialog is shown.
     */
    public OnConfirmListener listener;

    public TextView titleText;
    public TextView messageText;
    public TextView confirmButton;
    public TextView cancelButton;

    public InfoDialog2(Context context, String title, String message) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_info, null);
        titleText = view.findViewById(R.id.info_title);
        messageText = view.findViewById(R.id.info_message);
        confirmButton = view.findViewById(R.id.info_ok);
        cancelButton = view.findViewById(R.id.info_cancel);

        titleText.setText(title);
        messageText.setText(message);

        dialog = new Dialog(context, R.style.dialogDim);
        dialog.setContentView(view);
        // Tapping outside the content cancels the dialog, which has the same visible result as the
        // cancel button.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.dialogAnim);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm does not dismiss the dialog; the listener must call dismiss itself if
                // the dialog should close.
                listener.onConfirm();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
