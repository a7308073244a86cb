/*
 * Shows a centered confirmation dialog that, when its submit button is pressed, dismisses itself
 * and then calls the optional RefundConfirmListener; the close button only dismisses. The listener
 * is kept in a field and read at click time, so it may be set after construction.
 */
package app.merchant.refund;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.shop.app.merchants.R;

public class RefundDialog extends Dialog {
    public RefundConfirmListener confirmListener;
    public RefundDialog(@NonNull Context context) {
        super(context);
        setupView(context);
    }

    /**
     * Final because the constructor calls it, so a subclass cannot override it and run before its
     * own fields are set.
     */
    public final void setupView(Context context){
        Activity activity = (Activity) context;
        View dialogView = getLayoutInflater().inflate(R.layout.tuihuo_dialog, null);
        setContentView(dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = getWindow();
        window.setWindowAnimations(R.style.dialogAnim);
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        // setCanceledOnTouchOutside(true) a few lines down also makes a non-cancelable dialog
        // cancelable again, so the order of these two calls decides the end state.
        setCancelable(false);
        getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.alpha = 1.0f;
        getWindow().setAttributes(attributes);
        setCanceledOnTouchOutside(true);

        dialogView.findViewById(R.id.submit).setOnClickListener(v -> {
            dismiss();
            if(confirmListener != null){
                confirmListener.onClick();
            }
        });

        //关闭
        dialogView.findViewById(R.id.dialog_close).setOnClickListener(v -> {
            dismiss();
        });
    }

    public void setConfirmListener(RefundConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public interface RefundConfirmListener{
        void onClick();
    }
}
