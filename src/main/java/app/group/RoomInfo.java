/*
 * Holds a room's id and display name, and renders the room as text.
 */
package app.group;

import java.util.ArrayList;

import tigase.jaxmpp.core.client.xmpp.modules.muc.Room;

public class RoomInfo {
    public String id;
    public String displayName;

    public RoomInfo() {
        new ArrayList<>();
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * The id is the room's JID string.
     */
    public void setId(String roomJid) {
        this.id = roomJid;
    }

    public void setDisplayName(String roomName) {

    }

    public void attachRoom(Room room) {

    }

    @Override
    public String toString() {
        // Uses the id when no display name is set, for example id room@muc with a null name prints
        // room@muc.
        String displayName = getDisplayName();
        return displayName == null ? getId() : displayName;
    }
}
