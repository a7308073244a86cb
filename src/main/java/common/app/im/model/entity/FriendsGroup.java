/*
 * Holds one friend group's fields with plain getters and setters.
 */
package common.app.im.model.entity;

/**
 * One row of table FRIENDS_GROUP (see FriendsGroupDao).
 */
public class FriendsGroup {

    /**
     * Boxed Long, so it can stay null until a value is assigned.
     */
    public Long id;
    /**
     * The field is gID, and its accessors are named getGID and setGID.
     */
    public String gID;
    public String gname;
    public String ico;
    public String content;
    /**
     * Primitive int, so it reads 0 when never set.
     */
    public int unreadCount;
    public String groupDesc;
    public String groupOwner;
    /**
     * Boxed Long, so it is null when never set, unlike the primitive unreadCount, which defaults
     * to 0.
     */
    public Long createTime;

    public FriendsGroup() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getGID() {
        return gID;
    }

    public void setGID(String gID) {
        this.gID = gID;
    }

    public String getGname() {
        return gname;
    }

    public void setGname(String gname) {
        this.gname = gname;
    }

    public String getIco() {
        return ico;
    }

    public void setIco(String ico) {
        this.ico = ico;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public String getGroupDesc() {
        return groupDesc;
    }

    public void setGroupDesc(String groupDesc) {
        this.groupDesc = groupDesc;
    }

    public String getGroupOwner() {
        return groupOwner;
    }

    public void setGroupOwner(String groupOwner) {
        this.groupOwner = groupOwner;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }
}
