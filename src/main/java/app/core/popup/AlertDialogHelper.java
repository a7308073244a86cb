/*
 * Builds a yes/no alert from the myalertdialog layout inside a Dialog with the dialogDim style, so
 * callers can adjust the title, description and buttons before it appears. The constructor
 * inflates the layout, keeps its views in public fields, sets the description and wires both
 * buttons to whatever AlertListener is held in listener. Callers then use the setters and
 * setListener, and finally call show, because the constructor never shows the dialog itself.
 */
package app.core.popup;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import common.app.R;

public class AlertDialogHelper {

    public Context context;
    public Dialog dialog;

    public TextView titleView;
    public TextView descriptionView;

    public Button noButton;
    public Button yesButton;

    public View noView;
    public AlertListener listener;

    public AlertDialogHelper(Context context, String description) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View layout = layoutInflater.inflate(R.layout.myalertdialog, null);

        this.context = context;
        titleView = (TextView) layout.findViewById(R.id.title);
        descriptionView = (TextView) layout.findViewById(R.id.descTextView);
        yesButton = (Button) layout.findViewById(R.id.yes);
        noButton = (Button) layout.findViewById(R.id.no);
        noView = layout.findViewById(R.id.no_view);

        descriptionView.setText(description);

        dialog = new Dialog(context, R.style.dialogDim);
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(true); //设置触摸弹窗外消失
        dialog.getWindow().setWindowAnimations(R.style.dialogAnim);    //设置动画
        // Taps only forward to listener and never dismiss the dialog, so setListener must run
        // before the user can tap, and the listener calls dismiss itself when the alert should
        // close.
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onNo();
            }
        });
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onYes();
            }
        });
        // 需要手动调用show
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void setCancelable(boolean cancelable) {
        // dialog is assigned in the constructor, so this check only matters if a caller has
        // cleared the public field.
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        }
    }

    public void setDescription(String description) {
        // Null or empty text is ignored and the constructor's description stays; otherwise the
        // view is made visible again before the new text is set.
        if (TextUtils.isEmpty(description)) return;
        descriptionView.setVisibility(View.VISIBLE);
        descriptionView.setText(description);
    }

    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * Hides only the no button and the no_view next to it; the yes button stays visible unless
     * hideYesButton is also called.
     */
    public void hideButtons() {
        noButton.setVisibility(View.GONE);
        noView.setVisibility(View.GONE);
    }

    public void setNoText(String text) {
        noButton.setText(text);
    }

    public void hideTitle() {
        // setTextSize without a unit uses sp, so the description becomes 15sp and takes the
        // default_text_color resource once the title is gone.
        titleView.setVisibility(View.GONE);
        descriptionView.setTextSize(15);
        descriptionView.setTextColor(context.getResources().getColor(R.color.default_text_color));
    }

    public void hideYesButton() {
        yesButton.setVisibility(View.GONE);
    }

    public void setYesText(String text) {
        yesButton.setText(text);
    }

    public void setListener(AlertListener listener) {
        this.listener = listener;
    }

    public void show() {
        dialog.show();
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        if (dialog != null) {
            dialog.setOnDismissListener(listener);
        }
    }

    /**
     * Receives a tap on either button; neither callback is followed by an automatic dismiss.
     */
    public interface AlertListener {
        void onYes();
        void onNo();
    }

}
