/*
 * Builds a dimmed, animated input dialog with a name label, a text field and yes/no buttons. The
 * no button only dismisses. The yes button does nothing until the caller supplies a listener
 * through setPositiveListnner. Nothing here closes the dialog on yes, so that listener must read
 * getInput and call dismissDialog if the dialog should close.
 */
package app.merchant.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.shop.app.merchants.R;

public class SettingDialog {
    public Dialog dialog;

    public Button yesButton;
    public Button noButton;
    public EditText msgEdit;
    public TextView nameView;

    public SettingDialog(Context context, String name){
        LayoutInflater lay = LayoutInflater.from(context);
        View v = lay.inflate(R.layout.settingdialog_layout, null);
        dialog = new Dialog(context, R.style.dialogDim);
        dialog.setContentView(v);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setWindowAnimations(R.style.dialogAnim);//设置窗口弹出动画
        this.nameView = (TextView) v.findViewById(R.id.nameTextView);
        this.msgEdit = (EditText) v.findViewById(R.id.msg);
        this.yesButton = (Button) v.findViewById(R.id.yes);
        this.noButton = (Button) v.findViewById(R.id.no);
        // A null or empty name leaves the label with whatever text the layout gives it.
        if(!TextUtils.isEmpty(name)){
            nameView.setText(name);
        }

        v.findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
    }

    public void dismissDialog(){
        dialog.dismiss();
    }

    public String getInput() {
        // Leading and trailing whitespace is removed, so input made only of spaces comes back as
        // an empty string.
        return this.msgEdit.getText().toString().trim();
    }

    public void showDialog(){
        dialog.show();
    }

    public void setPositiveListnner(View.OnClickListener listnner){
        yesButton.setOnClickListener(listnner);
    }



}
