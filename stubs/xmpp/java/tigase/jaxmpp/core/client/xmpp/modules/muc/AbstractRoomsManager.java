// Replacement for Tigase's XMPP client library jaxmpp (no registry here serves it), built on Smack 4.3 (org.igniterealtime.smack).
package tigase.jaxmpp.core.client.xmpp.modules.muc;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import tigase.jaxmpp.core.client.BareJID;
import tigase.jaxmpp.core.client.Context;

/** Keeps the rooms of MucModule, by room JID. This base keeps them in memory. */
public abstract class AbstractRoomsManager {
    protected Context context;
    private final Map<BareJID, Room> rooms = new ConcurrentHashMap<>();
    private final AtomicLong nextId = new AtomicLong(1);

    public void setContext(Context context) {
        this.context = context;
    }

    public Room get(BareJID roomJid) {
        return rooms.get(roomJid);
    }

    /** Creates (or returns the existing) room instance; nothing is sent. */
    public Room createRoomInstance(BareJID roomJid, String nickname) {
        Room room = rooms.get(roomJid);
        if (room == null) {
            room = new Room(nextId.getAndIncrement(), context, roomJid, nickname);
            rooms.put(roomJid, room);
        }
        return room;
    }

    public boolean remove(Room room) {
        return rooms.remove(room.getRoomJid(), room);
    }
}
