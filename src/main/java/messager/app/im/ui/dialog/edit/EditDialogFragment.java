/*
 * Shows a dialog fragment with a title, an input box and OK and Cancel buttons, and passes the
 * trimmed text to an EditCallback when OK is pressed. newInstance stores the title, the hint and
 * an optional length-limit flag in the arguments. onCreateView loads those arguments, inflates
 * dialog_edit and binds the views with Butter Knife before calling super, so fields and views are
 * ready for initViews and initEvents. onStart sizes the window to 85% of the screen width and
 * gives it a transparent background.
 */
package messager.app.im.ui.dialog.edit;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.core.ui.base.BaseDialogFragment;

import messager.app.R;
import messager.app.R2;

public class EditDialogFragment extends BaseDialogFragment {

    private static final String PARAM_TITLE = "PARAM_TITLE";
    private static final String PARAM_HINT = "PARAM_HINT";
    private static final String PARAM_HAS_LIMIT = "PARAM_HAS_LIMIT";

    /**
     * This must be set through setListener before OK is pressed, because the OK handler calls it
     * without checking for null.
     */
    public EditCallback listener;
    public String title;
    public String hint;

    @BindView(R2.id.dialog_edit_ok)
    public Button mDialogEditOk;
    @BindView(R2.id.dialog_edit_cancel)
    public Button mDialogEditCancel;
    @BindView(R2.id.dialog_edit_content)
    public EditText mDialogEditContent;
    @BindView(R2.id.edit_title)
    public TextView mEditTitle;
    /**
     * When true, typing is capped at 16 characters and OK rejects trimmed text longer than 10
     * characters.
     */
    public boolean hasLimit;

    /**
     * @param : title you can pass string what you want
     * @param : hint you can pass string what you want
     */
    public static EditDialogFragment newInstance(String title, String hint) {
        EditDialogFragment editDialog = new EditDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_TITLE, title);
        bundle.putString(PARAM_HINT, hint);
        editDialog.setArguments(bundle);
        return editDialog;
    }

    /**
     * This is the limited variant; the two-argument form omits the flag, which loadArguments then
     * reads as false.
     */
    public static EditDialogFragment newInstance(String title, String hint, boolean hasLimit) {
        EditDialogFragment editDialog = new EditDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_TITLE, title);
        bundle.putString(PARAM_HINT, hint);
        bundle.putBoolean(PARAM_HAS_LIMIT, hasLimit);
        editDialog.setArguments(bundle);
        return editDialog;
    }


    public void setListener(EditCallback listener) {
        this.listener = listener;
    }

    @Override
    public void initEvents() {
        mDialogEditOk.setOnClickListener(v -> {
            // Example with hasLimit set: " hello world " trims to "hello world", which is 11
            // characters, so a message is shown and the dialog stays open.
            String s = mDialogEditContent.getText().toString().trim();
            if (hasLimit && s.length() > 10) {
                showMsg(R.string.input_content_too_long);
                return;
            }
            listener.onConfirm(v, s);
            dismiss();
        });

        mDialogEditCancel.setOnClickListener(v -> dismiss());
    }

    @Override
    public void initViews() {
        if (hasLimit) {
            // The filter allows 16 characters but OK accepts at most 10 after trimming, so text of
            // 11 to 16 characters can be typed but not confirmed.
            mDialogEditContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
        }
        mEditTitle.setText(title);
        mDialogEditContent.setHint(hint);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        loadArguments();
        View view = inflater.inflate(R.layout.dialog_edit, container, false);
        // The binding is stored in the unbinder field and made before super.onCreateView runs, so
        // the views already exist when the base class continues.
        unbinder = ButterKnife.bind(this, view);
        super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog returns null when the fragment is not shown as a dialog, and the resizing is
        // skipped in that case.
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Example: a 1080-pixel-wide display gives a dialog width of 918 pixels, while the
            // height wraps its content.
            int x = (int) (dm.widthPixels * 0.85);
            int y = ViewGroup.LayoutParams.WRAP_CONTENT;

            dialog.getWindow().setLayout(x, y);

            // This replaces the default window background with a transparent one, so only the
            // inflated layout draws the dialog's background.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(
                    Color.TRANSPARENT));
        }
    }

    public final void loadArguments() {
        Bundle bundle = getArguments();
        // With no arguments the host activity is finished and the fields keep their defaults.
        if (bundle == null) {
            activity.finish();
            return;
        }
        hasLimit = bundle.getBoolean(PARAM_HAS_LIMIT, false);
        title = bundle.getString(PARAM_TITLE);
        // A null title or hint becomes an empty string, so initViews never sets null text.
        title = (title == null ? "" : title);
        hint = bundle.getString(PARAM_HINT);
        hint = (hint == null ? "" : hint);
    }

    /**
     * onConfirm receives the clicked OK button and the trimmed input text.
     */
    public interface EditCallback {
        void onConfirm(View view, String content);
    }
}
