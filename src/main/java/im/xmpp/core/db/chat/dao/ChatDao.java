/*
 * Clears the unread state of incoming messages through the chat content provider. Single chats and
 * group rooms differ only in the base URI, and both take account and contact paths under it.
 */
package im.xmpp.core.db.chat.dao;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import org.tigase.messenger.phone.pro.providers.ChatProvider;

import tigase.jaxmpp.core.client.BareJID;
import tigase.jaxmpp.core.client.JID;

/**
 * Marks the received messages of one conversation as read: state 2 (received, unread) becomes 0.
 */
public class ChatDao {

    private final Context context;

    public ChatDao(Context context) {
        this.context = context;
    }

    public int markChatRead(long chatId, BareJID account, JID jid) {
        // The provider row is found from the account and the contact's bare JID.
        return markRead(ChatProvider.CHAT_HISTORY_URI, account, jid);
    }

    public int markRoomRead(long roomId, BareJID account, JID roomJid) {
        return markRead(ChatProvider.MUC_HISTORY_URI, account, roomJid);
    }

    private int markRead(Uri base, BareJID account, JID jid) {
        // Any missing input gives 0 rows instead of an update.
        if (context == null || account == null || jid == null) {
            return 0;
        }
        // Builds base/account/bareJid. The bare JID leaves out the resource, so every resource of
        // the contact is covered.
        Uri uri = Uri.parse(base + "/" + account + "/" + jid.getBareJid());
        ContentValues values = new ContentValues();
        values.put("state", 0);
        // Only rows in state 2 are changed. The return value is the number of rows updated, and 0
        // means nothing was unread.
        return context.getContentResolver().update(uri, values, "state=?", new String[]{"2"});
    }
}
