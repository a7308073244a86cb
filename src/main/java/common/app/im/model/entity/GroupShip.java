/*
 * Holds one link between a group id and a friend id, both as strings, with an optional row id.
 */
package common.app.im.model.entity;

/**
 * Group to friend link, one row of table GROUP_SHIP (see GroupShipDao).
 */
public class GroupShip {

    /**
     * Boxed Long, so it can stay null until a value is assigned.
     */
    public Long id;
    public String groupId;
    public String friendsId;

    public GroupShip() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getFriendsId() {
        return friendsId;
    }

    public void setFriendsId(String friendsId) {
        this.friendsId = friendsId;
    }
}
