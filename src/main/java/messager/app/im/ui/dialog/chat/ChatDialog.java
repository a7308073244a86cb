package messager.app.im.ui.dialog.chat;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.core.ui.base.BaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

import messenger.im.chat.ui.session.conversation.ConversationView;
import messenger.im.chat.ui.session.conversation.ConversationPresenter;
import messenger.im.chat.ui.session.conversation.ConversationPresenterImpl;
import app.chat.picture2.action.ChatActionAdapter;

import messager.app.R;
import messager.app.R2;

/**
 * Menu of actions for one conversation, built from the arguments set by newInstance.
 */
public class ChatDialog extends BaseDialogFragment<ConversationView> implements ConversationPresenter {

    public ChatActionAdapter adapter;
    public List<String> menuItems;
    @BindView(R2.id.dialog_chat)
    public ListView mDialogChat;
    public String chatId;
    public String readLabel;
    public String unreadLabel;
    public String clearLabel;
    public String deleteLabel;

    private static final String PARAM_CHAT_ID = "PARAM_CHAT_ID";
    private static final String PARAM_CHAT_HASUNREAD = "PARAM_CHAT_HASUNREAD";
    private static final String PARAM_CHAT_GROUP = "PARAM_CHAT_GROUP";
    public Boolean isGroup = false;

    public ChatDialog() {
        super();
    }

    /**
     * The values go into the arguments Bundle so they survive recreation of the fragment. A null
     * uid makes initViews close the dialog.
     */
    public static ChatDialog newInstance(String uid, boolean hasUnread, boolean isGroup) {
        ChatDialog chatDialog = new ChatDialog();
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_CHAT_ID, uid);
        bundle.putBoolean(PARAM_CHAT_HASUNREAD, hasUnread);
        bundle.putBoolean(PARAM_CHAT_GROUP, isGroup);
        chatDialog.setArguments(bundle);
        return chatDialog;

    }

    @Override
    public void initEvents() {
        // Actions are matched by label text, not by position, so the menu order can change freely.
        // An item that matches no label does nothing and leaves the dialog open.
        mDialogChat.setOnItemClickListener((parent, view, position, id) -> {
            if (position >= 0 && position < menuItems.size()) {
                if (menuItems.get(position).equals(clearLabel)) {
                    presenter.deleteConversation(chatId);
                    dismiss();
                } else if (menuItems.get(position).equals(deleteLabel)) {
                    presenter.deleteConversationWithMessages(chatId);
                    dismiss();
                } else if (menuItems.get(position).equals(readLabel)) {
                    presenter.markRead(chatId,isGroup);
                    dismiss();
                } else if (menuItems.get(position).equals(unreadLabel)) {
                    presenter.markUnread(chatId,isGroup);
                    dismiss();
                }
            }
        });
    }

    @Override
    public void initViews() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            chatId = bundle.getString(PARAM_CHAT_ID);
            bundle.getBoolean(PARAM_CHAT_HASUNREAD, false);
            isGroup = bundle.getBoolean(PARAM_CHAT_GROUP, false);
        }

        // With no arguments or no chat id, the dialog closes before the menu is built, and
        // menuItems and adapter stay null.
        if (bundle == null || chatId == null) {
            dismiss();
        } else {
            // creates the presenter for this view
            new ConversationPresenterImpl(this);
            readLabel = getString(R.string.read_conversion);
            unreadLabel = getString(R.string.unread_conversion);
            deleteLabel = getString(R.string.delete_message);
            // Only the delete entry is listed, so only the deleteLabel branch can be picked from
            // this list.
            menuItems = new ArrayList<>();
            menuItems.add(deleteLabel);
            adapter = new ChatActionAdapter(activity, menuItems);
            mDialogChat.setAdapter(adapter);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_chat, container, false);
        // ButterKnife fills mDialogChat from the inflated view; the stored Unbinder clears it
        // again.
        unbinder = ButterKnife.bind(this, view);
        super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // The width is 75% of the screen and the height follows the content. For example, 1080
            // px wide gives 810 px. This is done in onStart, where getDialog() already returns the
            // window.
            int x = (int) (dm.widthPixels * 0.75);
            int y = ViewGroup.LayoutParams.WRAP_CONTENT;

            dialog.getWindow().setLayout(x, y);
        }
    }
}
