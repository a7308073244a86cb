/*
 * Shows a web page as a notice and reads its arguments with ErrorDialog's keys. MESSAGE holds the
 * address to load, while CANCELABLE and CODE behave as they do in ErrorDialog. Views are bound in
 * onCreateView, set up in onViewCreated and unbound in onDestroyView.
 */
package common.app.im.ui.dialog.error;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import common.app.R;

/**
 * A notice whose message is a web address: the page is shown in the dialog, and the close button
 * reports the notice code to the confirm listener. Arguments come from ErrorDialog.createArguments.
 */
public class ErrorUrlDialog extends DialogFragment {

    public interface OnConfirmListener {
        void onConfirm(int code);
    }

    public WebView mWebView;
    public ImageView closeDialog;
    public Unbinder unbinder;
    public OnConfirmListener onConfirmListener;

    public void setOnConfirmListener(OnConfirmListener listener) {
        onConfirmListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_error_url, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A missing bundle falls back to an empty one, which gives a cancelable dialog, code 0 and
        // an empty address passed to loadUrl.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        setCancelable(args.getBoolean(ErrorDialog.CANCELABLE, true));
        int code = args.getInt(ErrorDialog.CODE);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser app.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(args.getString(ErrorDialog.MESSAGE, ""));
        // As in ErrorDialog, a set listener receives the code, but the dialog stays open unless
        // the listener dismisses it.
        closeDialog.setOnClickListener(v -> {
            if (onConfirmListener != null) {
                onConfirmListener.onConfirm(code);
            } else {
                dismiss();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings once; a later call finds the unbinder null and does
        // nothing.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
