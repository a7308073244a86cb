/*
 * Shows a dialog with a title, a message, a cancel button and a confirm button, sized to three
 * quarters of the screen width. Callers build its arguments with createArguments. onCreateView
 * reads those arguments into title and message, replacing null with an empty string, and then
 * binds the views. initViews puts the text on screen, and initEvents wires the buttons so that
 * confirm calls an optional OnConfirmListener before the dialog closes.
 */
package com.app.lg4e.ui.dialog.info;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytetro.app.R;

import app.core.base.dialog.BaseDialogFragment;

/**
 * @desc: 普通提示框
 */
public class InfoDialog extends BaseDialogFragment {

    //***************************************bind view begin*********************************************
    @BindView(R.id.info_title)
    public TextView mInfoTitle;
    @BindView(R.id.info_message)
    public TextView mInfoMessage;
    @BindView(R.id.info_cancel)
    public TextView mInfoCancel;
    @BindView(R.id.info_ok)
    public TextView mInfoOk;
    @BindView(R.id.info_layout_bottom)
    public LinearLayout mInfoLayoutBottom;
    //***************************************bind view end*********************************************

    //***************************************listeners begin*********************************************
    @Override
    public void initEvents() {
        // Cancel only closes the dialog, and the listener is not told.
        mInfoCancel.setOnClickListener(view -> dismiss());
        // Confirm calls the listener first and closes the dialog afterwards; with no listener set,
        // it just closes.
        mInfoOk.setOnClickListener(view -> {
            if (listener != null) {
                listener.onConfirm();
            }
            dismiss();
        });
    }

    /**
     * listener
     */
    public OnConfirmListener listener;

    /**
     * The tap reads this field at the moment it happens, so a later call replaces the callback for
     * every following tap.
     */
    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
    //***************************************listeners end*********************************************

    //***************************************init begin*********************************************
    @Override
    public void initViews() {
        // readArguments has already set both fields to non-null strings, so a missing argument
        // shows as empty text.
        mInfoTitle.setText(title);
        mInfoMessage.setText(message);
    }

    //***************************************init end*********************************************

    //***************************************data begin*********************************************

    /**
     * 创建参数
     */
    public static Bundle createArguments(String title, String msg) {
        Bundle bundle = new Bundle();
        // These keys must match the ones read in readArguments, or the dialog shows empty text.
        bundle.putString("PARAM_TITLE", title);
        bundle.putString("PARAM_MESSAGE", msg);
        return bundle;
    }

    /**
     * 读取参数数据
     */
    public String title;
    public String message;

    public final void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            title = bundle.getString("PARAM_TITLE");
            message = bundle.getString("PARAM_MESSAGE");
        }
        // This covers both a missing arguments bundle and a missing key: either way, the field
        // ends as an empty string.
        this.title = this.title != null ? this.title : "";
        this.message = this.message != null ? this.message : "";
    }

    //***************************************data end*********************************************

    //***************************************framwork begin*********************************************
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.dialog_info, container, false);
        // Arguments are read and views bound before the base call, so title, message and the bound
        // views are ready for whatever later calls initViews and initEvents.
        readArguments();
        ButterKnife.bind(this, contentView);
        super.onCreateView(inflater, container, savedInstanceState);
        return contentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog returns null when the fragment is not shown as a dialog, and then no width is
        // set.
        if (dialog != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // Example: a 1080-pixel-wide screen gives a width of 810 pixels, and the height
            // follows the content.
            int width = (int) (metrics.widthPixels * 0.75);
            dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
    //***************************************framwork end*********************************************
}
