/*
 * Shows a dialog that displays a phone number with a call action and a close icon. Tapping call
 * places the call directly when the CALL_PHONE permission is granted, and otherwise opens the
 * dialer with the number filled in. Either tap, and a tap outside, dismisses the dialog.
 * Everything is built in the constructor, so show only displays it.
 */
package app.dialog3;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import common.app.R;

public class CallPhoneDialog {
    private Dialog dialog;

    public CallPhoneDialog(Context context, String phoneNum) {
        // 获取布局
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.newcall_phone_dialog, null);
        TextView phoneNumView = v.findViewById(R.id.phone_num);
        TextView callTV = v.findViewById(R.id.call_phone);
        ImageView closeIV = v.findViewById(R.id.dialog_close);
        phoneNumView.setText(phoneNum);

        // 创建自定义样式dialog
        dialog = new Dialog(context, R.style.dialogDim);
        dialog.setContentView(v);
        // A tap outside the content closes the dialog the same way the close icon does.
        dialog.setCanceledOnTouchOutside(true);// 点击外部区域关闭
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.dialogAnim);
        closeIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        callTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tel: URI is built from the raw number string with no reformatting.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNum));
                // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed even when the context passed
                // in is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Without CALL_PHONE, ACTION_CALL would fail, so the intent is swapped for
                // ACTION_DIAL, which needs no permission and leaves the user to confirm the call.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE)!= PackageManager.PERMISSION_GRANTED) {
                    intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                dismiss();
            }
        });
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void show() {
        dialog.show();
    }

    /**
     * The dialog is created in the constructor, so the null check always passes here.
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener){
        if(dialog!=null){
            dialog.setOnDismissListener(onDismissListener);
        }
    }
}
