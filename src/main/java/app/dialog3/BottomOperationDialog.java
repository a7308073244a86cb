/*
 * Shows a full-width dialog anchored to the screen bottom with up to three labelled action buttons
 * and a cancel button. The labels come from the constructor, while click listeners can be set
 * before or after the views exist. The first show inflates the layout, wires it and caches the
 * dialog, and later shows only re-display that cached dialog. An empty label hides its button, so
 * the sheet shrinks to the actions that have text.
 */
package app.dialog3;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import common.app.R;

public class BottomOperationDialog {

    /**
     * Held so the layout can be inflated lazily on the first show, not in the constructor.
     */
    private Context context;
    private Dialog dialog;
    private View contentView;
    /**
     * Null until the first show, which is why the listener setters check them before applying.
     */
    private Button operation1Button, operation2Button, operation3Button;
    private String operation1Text,operation2Text,operation3Text;
    private View.OnClickListener operation1Listener,operation2Listener,operation3Listener;
    private View operation2Layout;

    /**
     * Only the first two labels are stored here, and the layout is not built until show.
     */
    public BottomOperationDialog(Context context, Window window,String operation1,String operation2) {
        this.context = context;
        this.operation1Text = operation1;
        this.operation2Text = operation2;
    }

    /**
     * Must follow a show, because before the first show the dialog field is still null and this
     * throws NullPointerException.
     */
    public void dismiss() {
        dialog.dismiss();
    }

    public void show() {
        buildAndShow();
    }



    /**
     * On the first call this inflates and configures everything. On later calls the cached dialog
     * is reused, so labels and visibility chosen on the first show stay as they were.
     */
    private void buildAndShow() {
        if (dialog == null) {
            if (contentView == null) {
                // Inflating with a null parent drops the root's XML layout parameters, so
                // match-parent width and wrap-content height are supplied again at setContentView.
                contentView = LayoutInflater.from(context).inflate(R.layout.bottom_operation_dialog, null);
                operation1Button = (Button) contentView.findViewById(R.id.operation1);
                // Applies whatever listener was stored before the build; a setter called later
                // replaces it directly on the button.
                operation1Button.setOnClickListener(operation1Listener);
                if (!TextUtils.isEmpty(operation1Text)) {
                    operation1Button.setText(operation1Text);
                } else {
                    operation1Button.setVisibility(View.GONE);
                    // An empty first label hides both the button and the operation1_view sibling.
                    contentView.findViewById(R.id.operation1_view).setVisibility(View.GONE);
                }

                operation2Button = (Button) contentView.findViewById(R.id.operation2);
                operation2Layout = (View) contentView.findViewById(R.id.operation2_lin);
                operation2Button.setOnClickListener(operation2Listener);
                if (!TextUtils.isEmpty(operation2Text)) {
                    operation2Button.setText(operation2Text);
                } else {
                    operation2Button.setVisibility(View.GONE);
                }
                operation3Button = (Button) contentView.findViewById(R.id.operation3);
                operation3Button.setOnClickListener(operation3Listener);
                if (!TextUtils.isEmpty(operation3Text)) {
                    operation3Button.setText(operation3Text);
                } else {
                    operation3Button.setVisibility(View.GONE);
                    // An empty third label hides the third button and also the whole
                    // operation2_lin view found above.
                    operation2Layout.setVisibility(View.GONE);
                }
                View cancelButton = contentView.findViewById(R.id.cancel);
                cancelButton.setOnClickListener(v -> {
                    dialog.dismiss();
                });
            }

            // The local variable shadows the field, and the field is only assigned just before
            // show, so the cancel lambda, which reads the field, sees the dialog by the time it
            // can be clicked.
            Dialog dialog = new Dialog(context);

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.setContentView(contentView, layoutParams);
            Window dialogWindow = dialog.getWindow();
            // Zero padding and a transparent decor background let the content reach the screen
            // edges instead of sitting inside the default dialog frame.
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            dialogWindow.getDecorView().setBackgroundColor(Color.TRANSPARENT);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框// 当前的窗口参数
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT; //宽度
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT; //高度
            // Full width, wrapped height and bottom gravity together pin the sheet to the bottom
            // edge, and dialogAnim is the enter and exit animation.
            lp.gravity = Gravity.BOTTOM;
            lp.windowAnimations = R.style.dialogAnim;
            dialogWindow.setAttributes(lp);
            this.dialog = dialog;
            dialog.show();
        } else {
            dimBackground(0.5f);
            dialog.show();
        }

    }

    void dimBackground(float dimAmount) {
    }

    /**
     * Stores the listener for the first build and, once the button exists, applies it at once so
     * the setter works before or after show.
     */
    public void setOperation1ClickListerner(View.OnClickListener listener) {
        operation1Listener = listener;
        if (operation1Button != null) {
            operation1Button.setOnClickListener(operation1Listener);
        }
    }


    public void setOperation2ClickListerner(View.OnClickListener listener) {
        operation2Listener = listener;
        if (operation2Button != null) {
            operation2Button.setOnClickListener(operation2Listener);
        }
    }


    public void setOperation3ClickListerner(View.OnClickListener listener) {
        operation3Listener = listener;
        if (operation3Button != null) {
            operation3Button.setOnClickListener(operation3Listener);
        }
    }

}
