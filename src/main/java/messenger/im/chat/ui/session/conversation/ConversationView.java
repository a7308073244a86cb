package messenger.im.chat.ui.session.conversation;

/**
 * Actions on one conversation of the list, called by its menu (ChatDialog).
 */
public interface ConversationView {

    /** Removes the conversation from the list; its messages stay stored. */
    void deleteConversation(String chatId);

    /** Removes the conversation and deletes its messages. */
    void deleteConversationWithMessages(String chatId);

    void markRead(String chatId, boolean isGroup);

    void markUnread(String chatId, boolean isGroup);
}
