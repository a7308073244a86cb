// Replacement for Tigase's XMPP client library jaxmpp (no registry here serves it), built on Smack 4.3 (org.igniterealtime.smack).
package tigase.jaxmpp.core.client.xmpp.modules.chat;

import tigase.jaxmpp.core.client.Context;
import tigase.jaxmpp.core.client.JID;

/** A one-to-one conversation with a JID, identified by id. */
public class Chat {
    private final long id;
    private final Context context;
    private JID jid;
    private String threadId;

    public Chat(long id, Context context) {
        this.id = id;
        this.context = context;
    }

    public long getId() {
        return id;
    }

    public JID getJid() {
        return jid;
    }

    public void setJid(JID jid) {
        this.jid = jid;
    }

    public String getThreadId() {
        return threadId;
    }

    public void setThreadId(String threadId) {
        this.threadId = threadId;
    }

    @Override
    public String toString() {
        return "Chat[" + id + " " + jid + "]";
    }
}
