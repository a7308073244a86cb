/*
 * Implements ConversationView by looking the conversation up in the chat manager of the XmppClient
 * singleton on every call, so nothing is cached between actions. The constructor hands itself to
 * the given ConversationPresenter, which then calls these actions from its menu. markRead marks
 * every message read and clears the unread flag; markUnread only sets the flag on the last
 * message.
 */
package messenger.im.chat.ui.session.conversation;

import org.tigase.messenger.chat.XsyImConversation;
import org.tigase.messenger.chat.XsyMessage;

import app.roster.ChatManager;
import xmpp.client.XmppClient;

/**
 * Carries out the conversation menu's actions on the local chat store. The conversation list
 * follows through the chat manager's status listeners.
 */
public class ConversationPresenterImpl implements ConversationView {

    public ConversationPresenter view;

    public ConversationPresenterImpl(ConversationPresenter view) {
        this.view = view;
        // Passes this out of the constructor, so the given object must be non-null and ready to
        // receive it.
        view.setPresenter(this);
    }

    public final ChatManager chatManager() {
        return XmppClient.getInstance().getChatManager();
    }

    @Override
    public void deleteConversation(String chatId) {
        // An unknown chatId gives null and the delete does nothing.
        XsyImConversation conversation = chatManager().getConversation2(chatId);
        if (conversation != null) {
            conversation.deleteConversation();
        }
    }

    @Override
    public void deleteConversationWithMessages(String chatId) {
        // Unlike deleteConversation, this goes through the chat manager with true so the messages
        // are removed as well.
        chatManager().deleteConversation(chatId, true);
    }

    @Override
    public void markRead(String chatId, boolean isGroup) {
        XsyImConversation conversation = chatManager().getConversation2(chatId);
        if (conversation == null) {
            return;
        }
        conversation.markAllMessagesAsRead();
        setUnreadFlag(conversation, false);
    }

    @Override
    public void markUnread(String chatId, boolean isGroup) {
        XsyImConversation conversation = chatManager().getConversation2(chatId);
        if (conversation != null) {
            setUnreadFlag(conversation, true);
        }
    }

    /**
     * The "marked unread" flag lives on the last message (see MessageUtils.isUnreadUpdate).
     */
    public final void setUnreadFlag(XsyImConversation conversation, boolean unread) {
        XsyMessage last = conversation.getLastMessage();
        // A conversation with no last message has nowhere to keep the flag, so markUnread has no
        // effect on it.
        if (last != null) {
            last.putBooleanAttribute("UPDATE_MESSAGE_UNREAD", unread);
            // Writes the changed attribute back through the conversation.
            conversation.updateMessage(last);
        }
    }
}
