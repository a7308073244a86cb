/*
 * Sends multi-user chat admin and owner requests for a room: destroying it, inviting, revoking
 * membership, kicking occupants, granting member or owner affiliation, and leaving. Each method
 * builds an IQ, message or presence addressed to the room's JID and writes it without registering
 * any reply handler, and process ignores incoming stanzas. Only destroyRoom and leave touch the
 * shared roomsManager: they remove the room and fire a RoomClosedEvent so listeners can drop it.
 * inviteUsers sends a membership revoke for the same users before the invitation message.
 */
package app.muc;

import android.util.Log;

import java.util.HashMap;
import java.util.List;

import tigase.jaxmpp.core.client.JID;
import tigase.jaxmpp.core.client.criteria.Criteria;
import tigase.jaxmpp.core.client.exceptions.JaxmppException;
import tigase.jaxmpp.core.client.xml.Element;
import tigase.jaxmpp.core.client.xml.ElementFactory;
import tigase.jaxmpp.core.client.xmpp.modules.AbstractStanzaModule;
import tigase.jaxmpp.core.client.xmpp.modules.muc.AbstractRoomsManager;
import tigase.jaxmpp.core.client.xmpp.modules.muc.MucModule;
import tigase.jaxmpp.core.client.xmpp.modules.muc.Room;
import tigase.jaxmpp.core.client.xmpp.stanzas.IQ;
import tigase.jaxmpp.core.client.xmpp.stanzas.Message;
import tigase.jaxmpp.core.client.xmpp.stanzas.Presence;
import tigase.jaxmpp.core.client.xmpp.stanzas.Stanza;
import tigase.jaxmpp.core.client.xmpp.stanzas.StanzaType;

public class MucRoomModule extends AbstractStanzaModule<Stanza> {

    /**
     * Rooms known to this client; destroyRoom and leave remove entries from it.
     */
    public AbstractRoomsManager roomsManager;

    public MucRoomModule(AbstractRoomsManager roomsManager) {
        new HashMap<>();
        this.roomsManager = roomsManager;
    }

    public void destroyRoom(final Room room) throws JaxmppException {
        // Only a joined room gets the destroy request, but a room in any other state is still
        // removed locally and the closed event still fires.
        if (room.getState() == Room.State.joined) {
            IQ iq = IQ.create();
            iq.setType(StanzaType.set);
            iq.setTo(JID.jidInstance(room.getRoomJid()));

            // The muc#owner query with an empty destroy child asks the service to destroy the
            // room, giving no reason or alternate venue.
            Element query = ElementFactory.create("query", null, "http://jabber.org/protocol/muc#owner");
            Element destroy = ElementFactory.create("destroy");
            query.addChild(destroy );

            iq.addChild(query);

            write(iq);
        }
        roomsManager.remove(room);
        fireEvent(new MucModule.RoomClosedHandler.RoomClosedEvent(context.getSessionObject(), null, room));
    }

    @Override
    public Criteria getCriteria() {
        return null;
    }

    @Override
    public String[] getFeatures() {
        return new String[0];
    }

    public void inviteUsers(final Room room, List<JID> users, String message) throws JaxmppException {

        Message msg = Message.create();
        msg.setTo(JID.jidInstance(room.getRoomJid()));
        // The revoke IQ is written before the invitation message, so the two stanzas go out in
        // that order.
        revokeMembership(room, users);

        // One x element holds an invite per user. For example, users [a, b] with message "hi" give
        // two invite elements, each with a reason of "hi". A null message leaves the reason out.
        Element x = msg.addChild(ElementFactory.create("x", null, "http://jabber.org/protocol/muc#user"));
        for (int i = 0; i < users.size(); i++) {
            JID jid = users.get(i);
            Element invite = x.addChild(ElementFactory.create("invite"));
            invite.setAttribute("to",jid.toString());
            if(message != null){
                invite.addChild(ElementFactory.create("reason",message, null));
            }

        }
        write(msg);
    }

    public void revokeMembership(final Room room, List<JID> users) throws JaxmppException {
        IQ iq = IQ.create();
        iq.setType(StanzaType.set);
        iq.setTo(JID.jidInstance(room.getRoomJid()));
        Element query = ElementFactory.create("query", null, "http://jabber.org/protocol/muc#admin");

        // Each non-null JID becomes an item with affiliation none, and null entries are skipped.
        // An empty list still sends a query with no items.
        for (int i = 0; i < users.size(); i++) {
            JID jid = users.get(i);
            if(jid != null){
                Element item = ElementFactory.create("item");
                item.setAttribute("affiliation", "none");
                item.setAttribute("jid", jid.toString());
                query.addChild(item );
            }
        }
        iq.addChild(query);
        write(iq);
    }

    public void kickOccupants(final Room room, List<JID> users) throws JaxmppException {
        // Nothing is sent unless the room is joined. Occupants are kicked by nickname with role
        // none, and the nick sent is each JID's local part, so user@host is sent as nick user.
        if (room.getState() == Room.State.joined) {
            IQ iq = IQ.create();
            iq.setType(StanzaType.set);
            iq.setTo(JID.jidInstance(room.getRoomJid()));

            Element query = ElementFactory.create("query", null, "http://jabber.org/protocol/muc#admin");

            for (int i = 0; i < users.size(); i++) {
                JID jid = users.get(i);
                if(jid != null){
                    Element item = ElementFactory.create("item");
                    item.setAttribute("nick", jid.getLocalpart());
                    item.setAttribute("role", "none");
                    query.addChild(item );
                }
            }
            iq.addChild(query);
            write(iq);
        }
    }

    /**
     * Grant membership on the room
     *
     *
     * @param room
     *            room instance
     *
     * @param user
     *            user
     * @throws JaxmppException
     */
    public void grantMember(final Room room, JID user) throws JaxmppException {
        IQ iq = IQ.create();
        iq.setType(StanzaType.set);
        iq.setTo(JID.jidInstance(room.getRoomJid()));

        Element query = ElementFactory.create("query", null, "http://jabber.org/protocol/muc#admin");
        Element item = ElementFactory.create("item");
        // A single item sets affiliation member for the given JID, using its string form as is.
        item.setAttribute("affiliation", "member");
        item.setAttribute("jid",user.toString());

        query.addChild(item);

        iq.addChild(query);

        write(iq);
    }

    /**
     * Grant ownership on the room to user
     *
     *
     * @param room
     *            room instance
     *
     * @param user
     *            user
     * @throws JaxmppException
     */
    public void grantOwner(final Room room, JID user) throws JaxmppException {

        IQ iq = IQ.create();
        iq.setType(StanzaType.set);
        iq.setTo(JID.jidInstance(room.getRoomJid()));

        Element query = ElementFactory.create("query", null,
                "http://jabber.org/protocol/muc#admin");
        Element item = ElementFactory.create("item");
        // This is the same request as grantMember but with affiliation owner.
        item.setAttribute("affiliation", "owner");
        item.setAttribute("jid", user.toString());

        query.addChild(item);

        iq.addChild(query);

        write(iq);
    }

    public void leave(Room room) throws JaxmppException {

        // For a null or non-joined room, only a warning is logged: roomsManager keeps the room and
        // no event fires.
        if (room != null && room.getState() == Room.State.joined ) {
            Presence presence = Presence.create();
            presence.setType(StanzaType.unavailable);
            presence.setAttribute("flag", "out");
            // The unavailable presence goes to the room JID with this client's nickname as the
            // resource, which is how an occupant leaves the room.
            presence.setTo(JID.jidInstance(room.getRoomJid(), room.getNickname()));

            write(presence);
            // The room is removed and the event fired right after sending, without waiting for the
            // service to confirm.
            roomsManager.remove(room);
            fireEvent(new MucModule.RoomClosedHandler.RoomClosedEvent(context.getSessionObject(), null, room));

        } else {
            Log.w("logXSMucModule", "room is null or not joined");
        }
    }

    @Override
    public void process(Stanza element) throws JaxmppException {

    }
}
