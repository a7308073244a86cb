package shop.module.mall.helper.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;

/**
 * Shows a titled message, such as a product agreement, with one button that closes it. The
 * message may be HTML. The listener, if any, runs when that button is pressed.
 */
public class MessageDialog {

    private final AlertDialog dialog;

    public MessageDialog(Context context, String title, String message, DialogInterface.OnClickListener listener) {
        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message == null ? "" : Html.fromHtml(message))
                .setPositiveButton(android.R.string.ok, listener)
                .create();
    }

    public void show() {
        dialog.show();
    }
}
