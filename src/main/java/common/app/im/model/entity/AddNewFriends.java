/*
 * Holds one friend request as public fields with matching getters and setters, plus a check of the
 * relation code.
 */
package common.app.im.model.entity;

/**
 * A friend request, one row of table ADD_NEW_FRIENDS (see AddNewFriendsDao).
 * relation 1 means the request was accepted (mutual friends).
 */
public class AddNewFriends {

    /**
     * Boxed Long, so it can stay null until a value is assigned.
     */
    public Long id;
    public String account;
    public String owner;
    public String nickName;
    public String remarkName;
    public String avatar;
    /**
     * Boxed Integer, so unlike the int relation in Friends it may be null; isMyFriends handles
     * that case.
     */
    public Integer relation;
    public String pinyin;
    public String firstPinyin;
    public String mobile;
    public String userName;
    /**
     * Primitive long, so it reads 0 when never set, as in entries built by Friends.getNewFriends.
     */
    public long timestamp;
    /**
     * Held as a String, not a boolean.
     */
    public String isRead;

    public AddNewFriends() {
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

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public Integer getRelation() {
        return relation;
    }

    public void setRelation(Integer relation) {
        this.relation = relation;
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

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getIsRead() {
        return isRead;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    /**
     * True when the relation is 1, mutual friends.
     */
    public boolean isMyFriends() {
        // The null check comes first because comparing a null Integer with 1 would unbox it and
        // throw NullPointerException. For example, null gives false, 1 gives true and 2 gives
        // false.
        return relation != null && relation == 1;
    }

}
