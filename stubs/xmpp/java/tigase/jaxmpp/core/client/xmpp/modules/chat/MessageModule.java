// Replacement for Tigase's XMPP client library jaxmpp (no registry here serves it), built on Smack 4.3 (org.igniterealtime.smack).
package tigase.jaxmpp.core.client.xmpp.modules.chat;

import java.util.List;

import tigase.jaxmpp.core.client.Context;
import tigase.jaxmpp.core.client.JID;
import tigase.jaxmpp.core.client.SessionObject;
import tigase.jaxmpp.core.client.UIDGenerator;
import tigase.jaxmpp.core.client.criteria.Criteria;
import tigase.jaxmpp.core.client.eventbus.EventBus;
import tigase.jaxmpp.core.client.exceptions.JaxmppException;
import tigase.jaxmpp.core.client.xml.Element;
import tigase.jaxmpp.core.client.xmpp.modules.AbstractStanzaModule;
import tigase.jaxmpp.core.client.xmpp.stanzas.Message;
import tigase.jaxmpp.core.client.xmpp.stanzas.StanzaType;

/**
 * One-to-one messages. Every incoming message that is not groupchat is tied to the chat with its
 * sender (opened when missing for a chat message; others, such as error replies and a room's
 * invitation, only look an existing one up) and fired as a MessageReceivedEvent.
 */
public class MessageModule extends AbstractStanzaModule<Message> {
    private final AbstractChatManager chatManager;

    public MessageModule(AbstractChatManager chatManager) {
        this.chatManager = chatManager;
    }

    @Override
    public void setContext(Context context) {
        super.setContext(context);
        chatManager.setContext(context);
    }

    @Override
    public Criteria getCriteria() {
        return new Criteria() {
            @Override
            public boolean match(Element element) {
                return "message".equals(element.getName())
                        && !StanzaType.groupchat.name().equals(element.getAttribute("type"));
            }
        };
    }

    @Override
    public String[] getFeatures() {
        return new String[0];
    }

    @Override
    public void process(Message message) throws JaxmppException {
        JID from = message.getFrom();
        Chat chat = null;
        if (from != null) {
            chat = chatManager.getChat(from, message.getThread());
            if (chat == null && message.getType() == StanzaType.chat) {
                // The chat is added without notice: this stub fires no
                // ChatCreatedHandler.ChatCreatedEvent when it opens a chat, whereas jaxmpp
                // announces each new chat with that event.
                chat = chatManager.createChat(from, message.getThread());
            }
        }
        fireEvent(new MessageReceivedHandler.MessageReceivedEvent(context.getSessionObject(), message, chat));
    }

    public List<Chat> getChats() {
        return chatManager.getChats();
    }

    /** Opens a chat with jid under a new thread id. */
    public Chat createChat(JID jid) throws JaxmppException {
        return chatManager.createChat(jid, UIDGenerator.next());
    }

    public void sendMessage(Message message) throws JaxmppException {
        write(message);
    }

    public interface ChatClosedHandler extends EventBus.Handler {
        void onChatClosed(SessionObject sessionObject, Chat chat);

        class ChatClosedEvent extends EventBus.Event<ChatClosedHandler> {
            private final Chat chat;

            public ChatClosedEvent(SessionObject sessionObject, Chat chat) {
                super(sessionObject);
                this.chat = chat;
            }

            @Override
            protected void dispatch(ChatClosedHandler handler) {
                handler.onChatClosed(sessionObject, chat);
            }
        }
    }

    public interface ChatCreatedHandler extends EventBus.Handler {
        void onChatCreated(SessionObject sessionObject, Chat chat, Message message);

        class ChatCreatedEvent extends EventBus.Event<ChatCreatedHandler> {
            private final Chat chat;
            private final Message message;

            public ChatCreatedEvent(SessionObject sessionObject, Chat chat, Message message) {
                super(sessionObject);
                this.chat = chat;
                this.message = message;
            }

            @Override
            protected void dispatch(ChatCreatedHandler handler) {
                handler.onChatCreated(sessionObject, chat, message);
            }
        }
    }

    /** An incoming one-to-one message; chat is null only for errors about no open chat. */
    public interface MessageReceivedHandler extends EventBus.Handler {
        void onMessageReceived(SessionObject sessionObject, Chat chat, Message message);

        class MessageReceivedEvent extends EventBus.Event<MessageReceivedHandler> {
            private final Message message;
            private final Chat chat;

            public MessageReceivedEvent(SessionObject sessionObject, Message message, Chat chat) {
                super(sessionObject);
                this.message = message;
                this.chat = chat;
            }

            @Override
            protected void dispatch(MessageReceivedHandler handler) {
                handler.onMessageReceived(sessionObject, chat, message);
            }
        }
    }
}
