/*
 * The static show methods copy the target and the staged data into public fields of a new
 * DialogFragment, and onCreateDialog builds an AlertDialog titled with the name and showing
 * preview(). OK calls send, which dispatches by data type to ImDataRepository, clears
 * ThreadLocalForward, dismisses, and finishes the host activity with a success toast. Cancel only
 * dismisses, so the staged data is kept.
 */
package messenger.im.chat.ui.session.forward;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.im.data.ImDataRepository;
import common.app.im.model.entity.Friends;
import messager.app.R;
import messager.app.im.pojo.ForwardData;
import messager.app.im.pojo.ThreadLocalForward;

/**
 * Asks to confirm a forward to one chat (a friend or a group), then sends the staged ForwardData
 * there: an image path (CON_IMG), a text (CON_TEXT) or a share card (CON_SHARE).
 */
public class ForwardDialog extends DialogFragment {

    public static final String TAG = "ForwardDialog";

    public String chatId;
    public String name;
    public String ico;
    public boolean group;
    public ForwardData forwardData;

    public static void showForwardToFriend(Friends friend, ForwardData data, FragmentManager manager) {
        // TextUtils.isEmpty covers null and "", so a missing remark name falls back to the
        // nickname.
        String name = TextUtils.isEmpty(friend.remarkName) ? friend.getNickName() : friend.remarkName;
        // A friend is always a single chat, with the account as the chat id and the avatar as the
        // icon.
        showForward(friend.getAccount(), name, friend.avatar, false, data, manager);
    }

    public static void showForward(String chatId, String name, String ico, boolean group, ForwardData data, FragmentManager manager) {
        // Nothing staged: there is nothing to forward.
        if (data == null) {
            return;
        }
        ForwardDialog dialog = new ForwardDialog();
        dialog.chatId = chatId;
        dialog.name = name;
        dialog.ico = ico;
        dialog.group = group;
        dialog.forwardData = data;
        dialog.show(manager, TAG);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(name)
                .setMessage(preview())
                .setNegativeButton(android.R.string.cancel, (d, which) -> dismiss())
                .setPositiveButton(android.R.string.ok, (d, which) -> send())
                .create();
    }

    public final String preview() {
        if (forwardData == null) {
            return "";
        }
        // A share card shows its title; a share with no share data, an image (its path) or a text
        // shows getData().
        if (forwardData.getType() == ForwardData.CON_SHARE && forwardData.getShareData() != null) {
            return forwardData.getShareData().mTitle;
        }
        return forwardData.getData();
    }

    public final void send() {
        // Without its fields (e.g. recreated after a process restart) there is no target.
        if (forwardData == null || chatId == null) {
            dismiss();
            return;
        }
        // 1 for a group and 0 for a single chat, the chat type code the repository methods
        // receive.
        int chatType = group ? 1 : 0;
        ImDataRepository repository = ImDataRepository.getInstance();
        switch (forwardData.getType()) {
            case ForwardData.CON_IMG:
                repository.sendImageMessage(chatType, chatId, forwardData.getData(), false);
                break;
            case ForwardData.CON_TEXT:
                repository.sendTextMessage(chatType, chatId, forwardData.getData());
                break;
            case ForwardData.CON_SHARE:
                repository.shareToConversation(chatType, chatId, forwardData.getShareData());
                // A type other than these three sends nothing, but the code below still clears the
                // stage, shows the toast and closes the screen.
                break;
        }
        ThreadLocalForward.getInstance().clear();
        // Taken before dismiss, so the toast and finish still have an activity if the fragment
        // detaches on dismissal.
        FragmentActivity activity = getActivity();
        dismiss();
        if (activity != null) {
            Toast.makeText(activity, R.string.forward_success, Toast.LENGTH_SHORT).show();
            activity.finish();
        }
    }
}
