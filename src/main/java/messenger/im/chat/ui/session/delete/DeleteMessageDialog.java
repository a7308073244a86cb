/*
 * Builds its two rows in onCreate with BottomMenuDialog.createRow and pins the window to the
 * bottom at full width. The confirm callback receives the tapped row and runs before dismiss, so
 * it runs while the dialog is still open; a null onConfirm makes confirm just close it.
 */
package messenger.im.chat.ui.session.delete;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import messager.app.R;
import messenger.im.chat.ui.session.dialog.BottomMenuDialog;

/**
 * Bottom dialog that confirms clearing a chat's messages: the confirm row runs onConfirm, then
 * the dialog closes; the cancel row only closes it.
 */
public class DeleteMessageDialog extends Dialog {

    /**
     * Public and read only when the row is tapped, so it can be replaced after construction.
     */
    public View.OnClickListener onConfirm;

    public DeleteMessageDialog(Context context, int themeResId, View.OnClickListener onConfirm) {
        super(context, themeResId);
        this.onConfirm = onConfirm;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        root.addView(BottomMenuDialog.createRow(context, context.getString(R.string.delete_message), v -> {
            if (onConfirm != null) {
                onConfirm.onClick(v);
            }
            dismiss();
        }));
        root.addView(BottomMenuDialog.createRow(context, context.getString(android.R.string.cancel), v -> dismiss()));
        setContentView(root);
        Window window = getWindow();
        // The window can be null, so gravity and size are applied only when one exists.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Full width, and only as tall as the two rows.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
