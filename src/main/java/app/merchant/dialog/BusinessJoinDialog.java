/*
 * Shows a dimmed, animated dialog whose submit button closes it and then finishes the hosting
 * activity with RESULT_OK, so whatever started that activity for a result sees success. Callers
 * open and close it through showDialog and dismissDialog.
 */
package app.merchant.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.shop.app.merchants.R;

public class BusinessJoinDialog {
    public Dialog dialog;

    public TextView submitView;
    /**
     * The context must be an Activity, because the submit handler casts it to one.
     */
    public BusinessJoinDialog(Context context){
        LayoutInflater lay = LayoutInflater.from(context);
        View v = lay.inflate(R.layout.dialog_business_join, null);
        dialog = new Dialog(context, R.style.dialogDim);
        dialog.setContentView(v);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setWindowAnimations(R.style.dialogAnim);//设置窗口弹出动画
        submitView = (TextView) v.findViewById(R.id.submit);
        submitView.setOnClickListener(view -> {
            dismissDialog();
            Activity activity = (Activity) context;
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        });
    }

    public void dismissDialog(){
        dialog.dismiss();
    }

    public void showDialog(){
        dialog.show();
    }

}
