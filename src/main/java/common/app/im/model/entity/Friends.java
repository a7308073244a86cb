/*
 * Carries one contact's fields, derives a chat JID and a friend-request copy from them, and
 * implements Parcelable so a contact can be passed between Android components. writeToParcel and
 * the Parcel constructor must handle the same fields in the same order, with the nullable id
 * written behind a presence byte. CREATOR is how Android rebuilds instances from a parcel.
 */
package common.app.im.model.entity;

import android.os.Parcel;
import android.os.Parcelable;
import common.app.im.event.Chat;

/**
 * A contact of the owner, one row of table FRIENDS (see FriendsDao).
 * relation: 1 mutual friends, 2 followed, 3 fans.
 */
public class Friends implements Parcelable {

    public Long id;
    public String account;
    public String owner;
    public String nickName;
    public String remarkName;
    public String avatar;
    /**
     * Primitive int, so it reads 0 when never set, which is none of the listed relation codes.
     */
    public int relation;
    public String pinyin;
    public String firstPinyin;
    public int isShield;
    public int isBother;
    public String mobile;
    public String userName;
    public int hidden;

    public Friends() {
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

    public int getRelation() {
        return relation;
    }

    public void setRelation(int relation) {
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

    public int getIsShield() {
        return isShield;
    }

    public void setIsShield(int isShield) {
        this.isShield = isShield;
    }

    public int getIsBother() {
        return isBother;
    }

    public void setIsBother(int isBother) {
        this.isBother = isBother;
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

    public int getHidden() {
        return hidden;
    }

    public void setHidden(int hidden) {
        this.hidden = hidden;
    }

    /**
     * True when the relation is 1, mutual friends.
     */
    public boolean isMyFriends() {
        // No null check is needed here because relation is a primitive int, unlike the Integer in
        // AddNewFriends.
        return relation == 1;
    }

    /**
     * The user's chat JID: the account with the single-chat domain appended.
     */
    public String getBareJid() {
        // Computed on each call from the current account and not cached.
        return Chat.appendSingleDomain(account);
    }

    /**
     * A friend-request entry carrying this user's fields; its timestamp and read flag are left
     * unset.
     */
    public AddNewFriends getNewFriends() {
        // Fields are copied one by one into a new object. id is left null as well, so the copy
        // carries no row key.
        AddNewFriends newFriends = new AddNewFriends();
        newFriends.account = account;
        newFriends.owner = owner;
        newFriends.nickName = nickName;
        newFriends.remarkName = remarkName;
        newFriends.avatar = avatar;
        // The int relation is autoboxed into the Integer field, so the copy's relation is never
        // null.
        newFriends.relation = relation;
        newFriends.pinyin = pinyin;
        newFriends.firstPinyin = firstPinyin;
        newFriends.mobile = mobile;
        newFriends.userName = userName;
        return newFriends;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected Friends(Parcel in) {
        // A 0 byte means writeToParcel saw a null id; otherwise a long follows. Reading this flag
        // first keeps every later read aligned with what was written.
        id = in.readByte() == 0 ? null : in.readLong();
        account = in.readString();
        owner = in.readString();
        nickName = in.readString();
        remarkName = in.readString();
        avatar = in.readString();
        relation = in.readInt();
        pinyin = in.readString();
        firstPinyin = in.readString();
        isShield = in.readInt();
        isBother = in.readInt();
        mobile = in.readString();
        userName = in.readString();
        // This must stay the last read because hidden is the last value written; adding a field
        // means adding it at the same position on both sides.
        hidden = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel has no nullable long, so a presence byte comes before the value. For example, id
        // 42 is written as byte 1 followed by long 42, and a null id as a single 0 byte.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        // Parcel.writeString accepts null, so the String fields need no presence flag.
        dest.writeString(account);
        dest.writeString(owner);
        dest.writeString(nickName);
        dest.writeString(remarkName);
        dest.writeString(avatar);
        dest.writeInt(relation);
        dest.writeString(pinyin);
        dest.writeString(firstPinyin);
        dest.writeInt(isShield);
        dest.writeInt(isBother);
        dest.writeString(mobile);
        dest.writeString(userName);
        dest.writeInt(hidden);
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are among the written values.
        return 0;
    }

    /**
     * Android finds this public static field by name when unparceling, so renaming or removing it
     * stops Friends from being rebuilt from a Parcel.
     */
    public static final Creator<Friends> CREATOR = new Creator<Friends>() {
        @Override
        public Friends createFromParcel(Parcel in) {
            return new Friends(in);
        }

        @Override
        public Friends[] newArray(int size) {
            // Returns an array of nulls of the requested length, which the Parcel machinery fills.
            return new Friends[size];
        }
    };

}
