/*
 * Presents a full-width password entry dialog at the bottom of the screen, built from
 * pwddialogs_layout with a title, a text field, yes and no views, a close view and a find-password
 * link. The constructor configures the window and keeps the views; callers attach handlers with
 * setOnPositiveClick and setOnNegativeClick, call show, then read the entry with getInputText. The
 * find-password link closes the dialog and starts a screen through ActivityRouter.
 */
package app.core.popup;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import common.app.ActivityRouter;
import common.app.R;

public class PasswordDialog {

    public Dialog dialog;
    public TextView titleView;
    public View closeView;
    public TextView yesView;
    public TextView noView;
    public EditText inputText;

    public PasswordDialog(final Context context, String title) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View layout = layoutInflater.inflate(R.layout.pwddialogs_layout, null);
        dialog = new Dialog(context, R.style.dialogDim);
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(true); //设置触摸弹窗外消失
        // Zero decor padding and a transparent decor background let the layout reach the screen
        // edges; MATCH_PARENT width with BOTTOM gravity pins it to the bottom, and none of this
        // applies until setAttributes writes the params back.
        Window w = dialog.getWindow();
        w.getDecorView().setPadding(0, 0, 0, 0);
        w.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        lp.windowAnimations = R.style.dialogAnim;
        w.setAttributes(lp);

        titleView = (TextView) layout.findViewById(R.id.dialog_title);
        titleView.setText(title);
        closeView = layout.findViewById(R.id.close);
        // The dialog is dismissed before the new activity starts, so it is not left open
        // underneath it.
        layout.findViewById(R.id.find_pwd).setOnClickListener(v -> {
            dialog.dismiss();
            context.startActivity(ActivityRouter.getEmptyContentIntent(context, "com.app.lg4e.ui.fragment.findPwd.RetrievePayPwdFragment"));
        });
        yesView = (TextView) layout.findViewById(R.id.yes);
        noView = (TextView) layout.findViewById(R.id.no);
        inputText = (EditText) layout.findViewById(R.id.input_text);
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public EditText getEditText() {
        return inputText;
    }

    public String getInputText() {
        return inputText.getText().toString();
    }

    /**
     * Switches the field to masked text; without this call the input type from the layout stays in
     * force.
     */
    public void setPasswordInputType() {
        inputText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    public void show() {
        dialog.show();
    }

    public void setOnNegativeClick(View.OnClickListener onClickListener) {
        // One listener serves both the no view and the close view, so a handler tells them apart
        // only by the id of the View it receives.
        noView.setOnClickListener(onClickListener);
        closeView.setOnClickListener(onClickListener);
    }

    public void setOnPositiveClick(View.OnClickListener onClickListener) {
        yesView.setOnClickListener(onClickListener);
    }

}
