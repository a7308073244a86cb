/*
 * Builds and shows a dimmed, untitled Dialog from the material_alert_dialog layout with a title,
 * body text and up to three buttons. Callers set texts, visibility flags and a
 * DialogClickListener, then call show. show looks up the views, copies the stored values into them
 * and forwards button clicks to the listener. Setters called after show also update the live
 * buttons, because show keeps the view references.
 */
package app.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.cytetro.app.R;

public class AlertDialogHelper {

    public Dialog dialog;
    public View contentView;
    public LayoutInflater inflater;
    public DialogClickListener clickListener;
    public String titleText, contentText, positiveText, negativeText, neutralText;
    /**
     * Defaults: positive and negative buttons shown, neutral hidden; show applies these flags each
     * time it runs.
     */
    public boolean showPositive = true, showNegative = true, showNeutral = false;
    public TextView contentTextView;
    public Button positiveButton, negativeButton, neutralButton;
    public TextView titleView;
    public SpannableString spannedContent;

    public AlertDialogHelper(Context context, String titleText, SpannableString spannedContent) {
        this.titleText = titleText;
        this.spannedContent = spannedContent;

        // FEATURE_NO_TITLE has to be requested before content is set, and show only sets content
        // later.
        this.dialog = new Dialog(context, R.style.dialogDim);
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.inflater = LayoutInflater.from(context);
    }

    public void dismiss() {
        if (null != this.dialog) {
            this.dialog.dismiss();
        }
    }

    /**
     * Stores the flag for the next show and, once show has run, updates the button immediately.
     */
    public void setNegativeVisible(boolean visible) {
        this.showNegative = visible;
        if (negativeButton != null) {
            negativeButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * An empty or null text is stored but not applied, so the button keeps its current label.
     */
    public void setPositiveText(String text) {
        this.positiveText = text;
        if (positiveButton != null && !TextUtils.isEmpty(text)) {
            positiveButton.setText(text);
        }
    }

    public void show() {
        // The layout is inflated only once, so later show calls reuse the same views.
        if (this.contentView == null) {
            this.contentView = this.inflater.inflate(R.layout.material_alert_dialog, null);
        }
        titleView = contentView.findViewById(com.od.R.id.title);
        contentTextView = contentView.findViewById(com.od.R.id.content);
        positiveButton = contentView.findViewById(R.id.positive_btn);
        negativeButton = contentView.findViewById(R.id.negative_btn);
        neutralButton = contentView.findViewById(R.id.neutral_btn);
        // 设置标题
        if (titleView != null && !TextUtils.isEmpty(titleText)) titleView.setText(titleText);
        // 设置内容（普通文本或富文本）
        if (contentTextView != null) {
            if (!TextUtils.isEmpty(contentText)) contentTextView.setText(contentText);
            // When both plain and spanned content are set, the spanned text is applied last and
            // wins.
            if (!TextUtils.isEmpty(spannedContent)) contentTextView.setText(spannedContent);
        }
        // 设置按钮
        if (positiveButton != null) {
            // The listener is read at click time, so one set after show still receives clicks, and
            // with none set a click does nothing. Clicks do not close the dialog by themselves;
            // the listener can call dismiss.
            positiveButton.setOnClickListener(v -> {
                if (clickListener != null) clickListener.onPositiveClick();
            });
            if (!TextUtils.isEmpty(positiveText)) positiveButton.setText(positiveText);
        }
        if (negativeButton != null) {
            negativeButton.setOnClickListener(v -> {
                if (clickListener != null) clickListener.onNegativeClick();
            });
            if (!TextUtils.isEmpty(negativeText)) negativeButton.setText(negativeText);
        }
        if (neutralButton != null) {
            neutralButton.setOnClickListener(v -> {
                if (clickListener != null) clickListener.onNeutralClick();
            });
            if (!TextUtils.isEmpty(neutralText)) neutralButton.setText(neutralText);
        }
        // 设置可见性
        positiveButton.setVisibility(showPositive ? View.VISIBLE : View.GONE);
        negativeButton.setVisibility(showNegative ? View.VISIBLE : View.GONE);
        neutralButton.setVisibility(showNeutral ? View.VISIBLE : View.GONE);
        // Content is set on every show, after the views have been filled in.
        dialog.setContentView(this.contentView);
        dialog.show();
    }

    public void setOnBtnClickListener(DialogClickListener clickLinstener) {
        this.clickListener = clickLinstener;
    }


    public interface DialogClickListener {
        void onPositiveClick();

        void onNegativeClick();

        void onNeutralClick();
    }

}
