/*
 * Callbacks for room events, namely occupant joins and leaves, name and subject changes and
 * invitations, each keyed by a room id string.
 */
package app.group;

public interface RoomListener {

    void onOccupantJoined(String roomId, String occupant);

    void onOccupantLeft(String roomId, String occupant);

    void onRoomChanged(String roomId1, String roomId, String roomName);

    void onSubjectChanged(String roomId, String roomSubject);

    void onInvited(String roomId, String inviter);
}
