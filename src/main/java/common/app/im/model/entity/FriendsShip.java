/*
 * Holds one relation between two users: two user strings and an integer relation code.
 */
package common.app.im.model.entity;

/**
 * Relation between two users, one row of table FRIENDS_SHIP (see FriendsShipDao).
 */
public class FriendsShip {

    public Long id;
    public String userLeft;
    public String userRight;
    /**
     * Primitive int, so it reads 0 when never set.
     */
    public int relation;

    public FriendsShip() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserLeft() {
        return userLeft;
    }

    public void setUserLeft(String userLeft) {
        this.userLeft = userLeft;
    }

    public String getUserRight() {
        return userRight;
    }

    public void setUserRight(String userRight) {
        this.userRight = userRight;
    }

    public int getRelation() {
        return relation;
    }

    public void setRelation(int relation) {
        this.relation = relation;
    }
}
