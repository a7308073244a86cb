// Replacement for Tigase's XMPP client library jaxmpp (no registry here serves it), built on Smack 4.3 (org.igniterealtime.smack).
package tigase.jaxmpp.core.client.xmpp.modules.muc;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import tigase.jaxmpp.core.client.BareJID;
import tigase.jaxmpp.core.client.Context;
import tigase.jaxmpp.core.client.JID;
import tigase.jaxmpp.core.client.SessionObject;
import tigase.jaxmpp.core.client.criteria.Criteria;
import tigase.jaxmpp.core.client.eventbus.EventBus;
import tigase.jaxmpp.core.client.exceptions.JaxmppException;
import tigase.jaxmpp.core.client.xml.Element;
import tigase.jaxmpp.core.client.xml.ElementFactory;
import tigase.jaxmpp.core.client.xmpp.modules.AbstractStanzaModule;
import tigase.jaxmpp.core.client.xmpp.stanzas.Message;
import tigase.jaxmpp.core.client.xmpp.stanzas.Presence;
import tigase.jaxmpp.core.client.xmpp.stanzas.Stanza;
import tigase.jaxmpp.core.client.xmpp.stanzas.StanzaType;

/**
 * Multi-user chat. Takes groupchat messages and presences from known rooms: our own occupant
 * presence marks the room joined (unavailable or error: not joined), and each groupchat message is fired
 * as a MucMessageReceivedEvent with the sender's nickname and its time (delay stamp if any).
 */
public class MucModule extends AbstractStanzaModule<Stanza> {
    private final AbstractRoomsManager roomsManager;

    public MucModule() {
        this(new AbstractRoomsManager() {
        });
    }

    public MucModule(AbstractRoomsManager roomsManager) {
        this.roomsManager = roomsManager;
    }

    @Override
    public void setContext(Context context) {
        super.setContext(context);
        roomsManager.setContext(context);
    }

    @Override
    public Criteria getCriteria() {
        return new Criteria() {
            @Override
            public boolean match(Element element) {
                String from = element.getAttribute("from");
                if (from == null || roomsManager.get(BareJID.bareJIDInstance(from)) == null) return false;
                return "presence".equals(element.getName())
                        || ("message".equals(element.getName()) && StanzaType.groupchat.name().equals(element.getAttribute("type")));
            }
        };
    }

    @Override
    public String[] getFeatures() {
        return new String[0];
    }

    @Override
    public void process(Stanza stanza) throws JaxmppException {
        JID from = stanza.getFrom();
        Room room = roomsManager.get(from.getBareJid());
        if (room == null) return;
        if (stanza instanceof Presence) {
            if (room.getNickname().equals(from.getResource())) {
                StanzaType type = stanza.getType();
                // Only the room state changes here. No join or leave event is fired, and nothing
                // in this stub fires RoomClosedEvent, whereas jaxmpp reports joining and leaving a
                // room through events.
                room.setState(type == StanzaType.unavailable || type == StanzaType.error ? Room.State.not_joined : Room.State.joined);
            }
        } else if (stanza instanceof Message) {
            fireEvent(new MucMessageReceivedHandler.MucMessageReceivedEvent(context.getSessionObject(),
                    (Message) stanza, room, from.getResource(), delayStamp(stanza)));
        }
    }

    public Room getRoom(BareJID roomJid) {
        return roomsManager.get(roomJid);
    }

    /** Enters the room under nickname (or re-sends the request for a room not yet joined). */
    public Room join(BareJID roomJid, String nickname) throws JaxmppException {
        Room room = roomsManager.createRoomInstance(roomJid, nickname);
        if (room.getState() != Room.State.joined) {
            Presence presence = Presence.create();
            presence.setTo(JID.jidInstance(roomJid, room.getNickname()));
            presence.addChild(ElementFactory.create("x", null, "http://jabber.org/protocol/muc"));
            room.setState(Room.State.requested);
            write(presence);
        }
        return room;
    }

    /** The time a message was sent: its delay stamp, when it waited on the server, or now. */
    public static Date delayStamp(Stanza stanza) {
        Element delay = stanza.getChildrenNS("delay", "urn:xmpp:delay");
        String stamp = delay == null ? null : delay.getAttribute("stamp");
        if (stamp != null) {
            String s = stamp.replace("Z", "+0000").replaceAll("([+-]\\d\\d):(\\d\\d)$", "$1$2");
            for (String f : new String[]{"yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy-MM-dd'T'HH:mm:ssZ"}) {
                SimpleDateFormat fmt = new SimpleDateFormat(f, Locale.US);
                fmt.setTimeZone(TimeZone.getTimeZone("UTC"));
                try {
                    return fmt.parse(s);
                } catch (ParseException ignored) {
                }
            }
        }
        return new Date();
    }

    /** A room was left or destroyed. */
    public interface RoomClosedHandler extends EventBus.Handler {
        void onRoomClosed(SessionObject sessionObject, Presence presence, Room room);

        class RoomClosedEvent extends EventBus.Event<RoomClosedHandler> {
            private final Presence presence;
            private final Room room;

            public RoomClosedEvent(SessionObject sessionObject, Presence presence, Room room) {
                super(sessionObject);
                this.presence = presence;
                this.room = room;
            }

            @Override
            protected void dispatch(RoomClosedHandler handler) {
                handler.onRoomClosed(sessionObject, presence, room);
            }
        }
    }

    /** A groupchat message from a room; nickname is null for messages from the room itself. */
    public interface MucMessageReceivedHandler extends EventBus.Handler {
        void onMucMessageReceived(SessionObject sessionObject, Message message, Room room, String nickname, Date timestamp);

        class MucMessageReceivedEvent extends EventBus.Event<MucMessageReceivedHandler> {
            private final Message message;
            private final Room room;
            private final String nickname;
            private final Date timestamp;

            public MucMessageReceivedEvent(SessionObject sessionObject, Message message, Room room, String nickname, Date timestamp) {
                super(sessionObject);
                this.message = message;
                this.room = room;
                this.nickname = nickname;
                this.timestamp = timestamp;
            }

            @Override
            protected void dispatch(MucMessageReceivedHandler handler) {
                handler.onMucMessageReceived(sessionObject, message, room, nickname, timestamp);
            }
        }
    }
}
