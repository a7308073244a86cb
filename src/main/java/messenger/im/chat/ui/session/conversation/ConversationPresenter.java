package messenger.im.chat.ui.session.conversation;

/**
 * The menu side: it receives the object that carries out the conversation actions.
 */
public interface ConversationPresenter {

    void setPresenter(ConversationView presenter);
}
