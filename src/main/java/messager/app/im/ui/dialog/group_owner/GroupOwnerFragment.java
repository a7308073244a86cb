/*
 * Shows a confirmation dialog for handing group ownership to a named member. newInstance stores
 * the name in the arguments, and the caller registers an OnConfirmListener. onCreateView inflates
 * the layout and binds the three text views. initViews puts the name into the warning text and
 * wires both buttons, and onStart sizes the window. Confirm notifies the listener and then closes;
 * cancel only closes.
 */
package messager.app.im.ui.dialog.group_owner;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.core.base.dialog.BaseDialogFragment;

import messager.app.R;
import messager.app.R2;

public class GroupOwnerFragment extends BaseDialogFragment {
    @BindView(R2.id.group_owner_dialog_tips)
    public TextView mGroupOwnerDialogTips;
    @BindView(R2.id.group_owner_dialog_ok)
    public TextView mGroupOwnerDialogOk;
    @BindView(R2.id.group_owner_dialog_cancel)
    public TextView mGroupOwnerDialogCancel;
    /**
     * Optional; confirm still dismisses the dialog when no listener is set.
     */
    public OnConfirmListener listener;

    public static GroupOwnerFragment newInstance(String name){
        GroupOwnerFragment fragment = new GroupOwnerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("param_title",name);
        fragment.setArguments(bundle);
        return fragment ;
    }

    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    public interface OnConfirmListener {
        void onConfirm();
    }

    @Override
    public void initViews() {
        Bundle bundle = getArguments();
        // Without arguments there is no name to show, so the dialog closes itself instead of
        // wiring the buttons.
        if (bundle == null) {
            dismiss();
            return;
        }
        String name = bundle.getString("param_title");
        // The text warns that choosing this member as the new owner gives up the user's own owner
        // role; a null name would print as the word null.
        mGroupOwnerDialogTips.setText("选择" + name + "为新群主，您将自动放弃群主身份");
        mGroupOwnerDialogOk.setOnClickListener(v -> {
            if (listener != null) listener.onConfirm();
            dismiss();
        });
        mGroupOwnerDialogCancel.setOnClickListener(v -> dismiss());
    }

    @Override
    public void initEvents() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group_owner, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // 获取dialog
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            // 给dialog设置宽
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Width is 80% of the screen, truncated to an int, so a 1080-pixel-wide display gives
            // 864 pixels. Height follows the content.
            dialog.getWindow().setLayout((int) (dm.widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
