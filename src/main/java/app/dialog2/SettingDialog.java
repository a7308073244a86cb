/*
 * Wraps a dimmed, animated Dialog with a label, a text field and yes/no buttons, all built once in
 * the constructor. The no button always dismisses the dialog. The yes button does nothing until a
 * caller sets a listener through setPositiveListnner, so the caller decides when to read
 * getInputText and when to call dismiss.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cytetro.app.R;

public class SettingDialog {

    public Dialog dialog;//对话框
    public TextView nameTextView;
    public Button noButton;
    public Button yesButton;
    public EditText messageEdit;

    /**
     * Despite its name, cancelBtnName fills nameTextView; a null or empty value keeps the text
     * from the layout.
     */
    public SettingDialog(Context context, String cancelBtnName) {

        View contentView = LayoutInflater.from(context).inflate(R.layout.settingdialog_layout, null);
        dialog = new Dialog(context, R.style.dialogDim);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(true);//点击外面可以取消
        dialog.getWindow().setWindowAnimations(R.style.dialogAnim);

        //缓存对话框里面的控件
        nameTextView = (TextView) contentView.findViewById(R.id.nameTextView);
        messageEdit = (EditText) contentView.findViewById(R.id.msg);
        yesButton = (Button) contentView.findViewById(R.id.yes);

        noButton = (Button) contentView.findViewById(R.id.no);
        if (!TextUtils.isEmpty(cancelBtnName)){
            nameTextView.setText(cancelBtnName);
        }

        //关闭按钮的点击事件
        contentView.findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Returns the text with leading and trailing whitespace trimmed, so "  abc " comes back as
     * "abc" and blank input comes back as "".
     */
    public String getInputText(){
        return messageEdit.getText().toString().trim();
    }

    /**
     * Null or empty text leaves the current field content as it is rather than clearing it.
     */
    public void setInputText(String text){
        if (!TextUtils.isEmpty(text)){
            messageEdit.setText(text);
        }
    }

    public void show() {
        dialog.show();
    }

    /**
     * This replaces any earlier listener, and the dialog does not dismiss itself when yes is
     * tapped.
     */
    public void setPositiveListnner(View.OnClickListener listener) {
        yesButton.setOnClickListener(listener);
    }
}
