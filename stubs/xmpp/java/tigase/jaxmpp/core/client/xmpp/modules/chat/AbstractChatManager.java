// Replacement for Tigase's XMPP client library jaxmpp (no registry here serves it), built on Smack 4.3 (org.igniterealtime.smack).
package tigase.jaxmpp.core.client.xmpp.modules.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import tigase.jaxmpp.core.client.BareJID;
import tigase.jaxmpp.core.client.Context;
import tigase.jaxmpp.core.client.JID;
import tigase.jaxmpp.core.client.exceptions.JaxmppException;

/**
 * Keeps the open chats of MessageModule. This base keeps them in memory, matched by bare JID;
 * subclasses may persist them.
 */
public abstract class AbstractChatManager {
    protected Context context;
    private final List<Chat> chats = new CopyOnWriteArrayList<>();
    private final AtomicLong nextId = new AtomicLong(1);

    public void setContext(Context context) {
        this.context = context;
    }

    public boolean close(Chat chat) throws JaxmppException {
        return chats.remove(chat);
    }

    public Chat createChat(JID jid, String threadId) throws JaxmppException {
        Chat chat = new Chat(nextId.getAndIncrement(), context);
        chat.setJid(jid);
        chat.setThreadId(threadId);
        chats.add(chat);
        return chat;
    }

    /** The open chat with jid's bare JID, whatever resource or thread; null when none. */
    public Chat getChat(JID jid, String threadId) {
        for (Chat chat : chats) {
            if (chat.getJid().getBareJid().equals(jid.getBareJid())) return chat;
        }
        return null;
    }

    public List<Chat> getChats() {
        return new ArrayList<>(chats);
    }

    public boolean isChatOpenFor(BareJID jid) {
        return getChat(JID.jidInstance(jid), null) != null;
    }
}
