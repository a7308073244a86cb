// Replacement for Tigase's XMPP client library jaxmpp (no registry here serves it), built on Smack 4.3 (org.igniterealtime.smack).
package tigase.jaxmpp.core.client.xmpp.modules.muc;

import tigase.jaxmpp.core.client.BareJID;
import tigase.jaxmpp.core.client.Context;
import tigase.jaxmpp.core.client.JID;
import tigase.jaxmpp.core.client.SessionObject;
import tigase.jaxmpp.core.client.exceptions.JaxmppException;
import tigase.jaxmpp.core.client.xmpp.stanzas.Message;
import tigase.jaxmpp.core.client.xmpp.stanzas.StanzaType;

/** A multi-user chat room (XEP-0045) this account uses under a nickname. */
public class Room {
    public enum State {
        not_joined,
        requested,
        joined,
        destroyed
    }

    private final long id;
    private final Context context;
    private final BareJID roomJid;
    private final String nickname;
    private volatile State state = State.not_joined;

    public Room(long id, Context context, BareJID roomJid, String nickname) {
        this.id = id;
        this.context = context;
        this.roomJid = roomJid;
        this.nickname = nickname;
    }

    public long getId() {
        return id;
    }

    public BareJID getRoomJid() {
        return roomJid;
    }

    public String getNickname() {
        return nickname;
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
    }

    public SessionObject getSessionObject() {
        return context.getSessionObject();
    }

    /** Sends to the room as groupchat; id, body and extensions are taken as they are. */
    public void sendMessage(Message message) throws JaxmppException {
        message.setTo(JID.jidInstance(roomJid));
        message.setType(StanzaType.groupchat);
        context.send(message);
    }

    @Override
    public String toString() {
        return "Room[" + roomJid + " as " + nickname + ", " + state + "]";
    }
}
