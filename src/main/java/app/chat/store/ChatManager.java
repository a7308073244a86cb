/*
 * Manages chats held by a ChatStore and caches Chat objects in memory by bare JID. getChat checks
 * that map first, then queries the store and builds the Chat with readChat, which also registers
 * it in the map. close and createChat fire closed and created events on the context's event bus.
 * createChat does not add to the map, so the next getChat for that JID goes to the store.
 */
package app.chat.store;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tigase.jaxmpp.core.client.BareJID;
import tigase.jaxmpp.core.client.JID;
import tigase.jaxmpp.core.client.SessionObject;
import tigase.jaxmpp.core.client.exceptions.JaxmppException;
import tigase.jaxmpp.core.client.xmpp.modules.chat.AbstractChatManager;
import tigase.jaxmpp.core.client.xmpp.modules.chat.Chat;
import tigase.jaxmpp.core.client.xmpp.modules.chat.MessageModule;

public class ChatManager extends AbstractChatManager {
    /**
     * Keyed by bare JID only, so every resource and thread of one contact shares a single cached
     * Chat.
     */
    public final Map<BareJID, Chat> chatsByJid = new HashMap<BareJID, Chat>();
    public ChatStore store;

    public ChatManager(ChatStore store) {
        this.store = store;
    }

    /**
     * Expects the cursor positioned on a row with _id, jid, thread_id and resource columns; a
     * later row for the same bare JID replaces the earlier map entry.
     */
    public final Chat readChat(Cursor c) {
        long databaseId = c.getLong(c.getColumnIndex("_id"));
        Chat chat = new Chat(databaseId, context);

        BareJID jid = BareJID.bareJIDInstance(c.getString(c.getColumnIndex("jid")));
        chat.setThreadId(c.getString(c.getColumnIndex("thread_id")));
        String resource = c.getString(c.getColumnIndex("resource"));
        // A null or empty resource gives a bare JID: jid a@b with resource r becomes a@b/r,
        // otherwise a@b.
        if (resource != null && !resource.isEmpty()) {
            chat.setJid(JID.jidInstance(jid, resource));
        } else {
            chat.setJid(JID.jidInstance(jid));
        }

        chatsByJid.put(jid, chat);
        return chat;
    }

    @Override
    public boolean close(Chat chat) throws JaxmppException {
        boolean result = store.closeChat(context.getSessionObject(), chat.getId());
        // The map entry is dropped and the event fired only when the store reports the chat
        // closed.
        if (result) {
            chatsByJid.remove(chat.getJid().getBareJid());
            MessageModule.ChatClosedHandler.ChatClosedEvent event = new MessageModule.ChatClosedHandler.ChatClosedEvent(context.getSessionObject(), chat);
            context.getEventBus().fire(event);
        }
        return result;
    }

    @Override
    public Chat createChat(JID jid, String threadId) throws JaxmppException {
        SessionObject sessionObject = context.getSessionObject();
        long databaseId = store.openChat(sessionObject, jid, threadId);
        Chat chat = new Chat(databaseId, context);
        chat.setJid(jid);
        chat.setThreadId(threadId);

        MessageModule.ChatCreatedHandler.ChatCreatedEvent event = new MessageModule.ChatCreatedHandler.ChatCreatedEvent(context.getSessionObject(), chat, null);
        context.getEventBus().fire(event);

        return chat;
    }

    @Override
    public Chat getChat(JID jid, String threadId) {
        // threadId plays no part in a map hit; it only reaches the store query below.
        Chat chat = chatsByJid.containsKey(jid.getBareJid()) ? chatsByJid.get(jid.getBareJid()) : null;
        if (chat != null) {
            return chat;
        }

        SessionObject sessionObject = context.getSessionObject();
        Cursor c = store.getChat(sessionObject, jid, threadId);
        try {
            // Only the first row is read, and it is cached for later calls.
            if (c.moveToNext()) {
                chat = readChat(c);
                return chat;
            } else {
                return null;
            }
        } finally {
            c.close();
        }
    }

    @Override
    public List<Chat> getChats() {
        List<Chat> result = new ArrayList<Chat>();
        SessionObject sessionObject = context.getSessionObject();
        Cursor c = store.getChats(sessionObject);
        try {
            while (c.moveToNext()) {
                // Each row read also replaces that bare JID's map entry.
                Chat chat = readChat(c);
                result.add(chat);
            }
        } finally {
            c.close();
        }
        return result;
    }

    @Override
    public boolean isChatOpenFor(BareJID jid) {
        // Answered from the store alone, not from the in-memory map.
        return store.isChatOpenFor(context.getSessionObject(), jid);
    }
}
