/*
 * Builds the dialog in onCreateDialog from the arguments that newInstance stores. It does not call
 * back to its host: a tap posts ShareNotice with the tapped index and the channel type on the app
 * EventBus, then dismisses the dialog. Whoever subscribes maps the index back to its own item
 * list.
 */
package messager.app.im.ui.dialog.share;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

import app.core.EventBus;
import app.core.ui.base.BaseDialogFragment;
import chat.im.manager.event.ShareNotice;

/**
 * Lists the share targets of one channel (type 0 WeChat, 1 QQ). A tap posts
 * ShareNotice(position, type) on the app EventBus, where the inviting page shares.
 */
public class ShareDialogFragment extends BaseDialogFragment<Object> {

    public static final String PARAM_TYPE = "PARAM_TYPE";
    public static final String PARAM_ITEMS = "PARAM_ITEMS";

    public static ShareDialogFragment newInstance(int type, ArrayList<String> items) {
        ShareDialogFragment fragment = new ShareDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(PARAM_TYPE, type);
        bundle.putStringArrayList(PARAM_ITEMS, items);
        fragment.setArguments(bundle);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // Missing arguments act as type 0.
        final int type = bundle != null ? bundle.getInt(PARAM_TYPE, 0) : 0;
        ArrayList<String> items = bundle != null ? bundle.getStringArrayList(PARAM_ITEMS) : null;
        // A null item list gives a dialog with no rows rather than a crash in toArray.
        if (items == null) {
            items = new ArrayList<>();
        }
        return new AlertDialog.Builder(requireContext())
                .setItems(items.toArray(new String[0]), (dialog, which) -> {
                    // which is the index of the tapped row in items; for example, the third entry
                    // posts 2.
                    EventBus.getInstance().post(new ShareNotice(which, type));
                    dismiss();
                })
                .create();
    }
}
