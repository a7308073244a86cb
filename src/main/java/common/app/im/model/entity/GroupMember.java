/*
 * Holds one group member's profile fields, the group id and owner they belong to, and pinyin keys,
 * with plain getters and setters.
 */
package common.app.im.model.entity;

/**
 * A member of group gid, one row of table GROUP_MEMBER (see GroupMemberDao).
 */
public class GroupMember {

    /**
     * Boxed Long, so it can stay null until a value is assigned.
     */
    public Long id;
    public String account;
    public String nickName;
    public String avatar;
    public String userName;
    /**
     * A separate field from nickName; the two are set independently.
     */
    public String groupNickName;
    /**
     * Primitive int, so it reads 0 when never set.
     */
    public int relation;
    public String gid;
    public String owner;
    /**
     * Held as a String rather than a number.
     */
    public String role;
    public String pinyin;
    /**
     * The first-pinyin key stored next to the full pinyin; nothing in this class derives one from
     * the other, so both must be set.
     */
    public String firstPinyin;

    public GroupMember() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getGroupNickName() {
        return groupNickName;
    }

    public void setGroupNickName(String groupNickName) {
        this.groupNickName = groupNickName;
    }

    public int getRelation() {
        return relation;
    }

    public void setRelation(int relation) {
        this.relation = relation;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getFirstPinyin() {
        return firstPinyin;
    }

    public void setFirstPinyin(String firstPinyin) {
        this.firstPinyin = firstPinyin;
    }
}
