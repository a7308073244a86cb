/*
 * Wraps a dialogDim Dialog around settingdialogs_layout with a title, one text field and yes and
 * no views. Callers attach handlers, optionally prefill the field with setInputText, call show,
 * and read the text back with getInputText; a tap does not close the dialog, so handlers call
 * dismiss.
 */
package app.core.popup;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import common.app.R;

public class SettingDialog {

    public Dialog dialog;

    public TextView titleView;
    public TextView yesView;
    public TextView noView;
    public EditText inputText;

    public SettingDialog(final Context context, String title) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View layout = layoutInflater.inflate(R.layout.settingdialogs_layout, null);

        dialog = new Dialog(context, R.style.dialogDim);
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(true); //设置触摸弹窗外消失
        dialog.getWindow().setWindowAnimations(R.style.dialogAnim);

        titleView = (TextView) layout.findViewById(R.id.dialog_title);
        titleView.setText(title);

        yesView = (TextView) layout.findViewById(R.id.yes);
        noView = (TextView) layout.findViewById(R.id.no);
        inputText = (EditText) layout.findViewById(R.id.input_text);

        // 需要手动调用show
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Returns "" when the field is empty.
     */
    public String getInputText() {
        return inputText.getText().toString();
    }

    public void setInputText(String text) {
        // Null or empty text is skipped, so the field keeps its current contents rather than being
        // cleared.
        if (TextUtils.isEmpty(text)) return;
        inputText.setText(text);
    }

    public void show() {
        dialog.show();
    }

    public void setOnNegativeClick(View.OnClickListener onClickListener) {
        noView.setOnClickListener(onClickListener);
    }

    public void setOnPositiveClick(View.OnClickListener onClickListener) {
        yesView.setOnClickListener(onClickListener);
    }

}
