/*
 * Shows a one-button notice whose title, message, cancelability and code come from the fragment
 * arguments that createArguments builds. ButterKnife binds the view in onCreateView, onViewCreated
 * fills it from the arguments, and onDestroyView unbinds it. The click outcome depends on whether
 * a dismiss listener was set.
 */
package common.app.im.ui.dialog.error;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import common.app.R;

/**
 * A notice with a title, a message and one button. The button closes it and reports the notice
 * code to the dismiss listener; when not cancelable, back and outside taps do not close it.
 */
public class ErrorDialog extends DialogFragment {

    /**
     * ErrorUrlDialog reads the same bundle through these keys, so renaming one affects both
     * dialogs.
     */
    public static final String TITLE = "title";
    public static final String MESSAGE = "message";
    public static final String CANCELABLE = "cancelable";
    public static final String CODE = "code";

    public interface OnDismissListener {
        void onDismiss(int code);
    }

    public TextView mErrorTitle;
    public TextView mErrorMessage;
    public TextView mResentCancel;
    public Unbinder unbinder;
    public OnDismissListener onDismissListener;

    public static Bundle createArguments(String title, String message, boolean cancelable, int code) {
        Bundle bundle = new Bundle();
        bundle.putString(TITLE, title);
        bundle.putString(MESSAGE, message);
        bundle.putBoolean(CANCELABLE, cancelable);
        bundle.putInt(CODE, code);
        return bundle;
    }

    public void setOnDismissListener(OnDismissListener listener) {
        onDismissListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_error, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no arguments an empty bundle is used instead, which gives a cancelable dialog with
        // empty texts and code 0.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        setCancelable(args.getBoolean(CANCELABLE, true));
        mErrorTitle.setText(args.getString(TITLE, ""));
        mErrorMessage.setText(args.getString(MESSAGE, ""));
        int code = args.getInt(CODE);
        // When a listener is set, the click only reports the code and does not dismiss, so closing
        // the dialog is up to the listener. Without a listener the button just dismisses.
        mResentCancel.setOnClickListener(v -> {
            if (onDismissListener != null) {
                onDismissListener.onDismiss(code);
            } else {
                dismiss();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound view references, and setting the unbinder to null makes a
        // repeated onDestroyView a no-op.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
