/*
 * Carries one group's settings and profile fields plus per-screen state, with getters and setters
 * and a Parcelable implementation so a group can be passed between Android components. The Parcel
 * constructor must read exactly the values writeToParcel writes, in the same order. The boxed
 * fields id, createTime and auth_see each travel behind a presence byte so that null survives the
 * trip. allowInvites, inviteNeedConfirm and getMemberCount return the same fields as
 * getAllowinvites, getInvite_need_confirm and getMMemberCount under other names.
 */
package common.app.im.model.entity;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * A chat group, one row of table IM_GROUP (see ImGroupDao). rowOwner is the account that stored it.
 * The fields after auth_see are screen state (invitation, membership, members, search) and are not stored.
 */
public class ImGroup implements Parcelable {

    public Long id;
    public String groupId;
    public String groupName;
    public String gType;
    public int auth;
    /**
     * Also read by allowInvites, which returns the same value as getAllowinvites.
     */
    public int allowinvites;
    /**
     * Also read by inviteNeedConfirm, which returns the same value as getInvite_need_confirm.
     */
    public int invite_need_confirm;
    public String groupLogo;
    public String groupDesc;
    public String groupOwner;
    public Long createTime;
    public int isShield;
    public int isBother;
    /**
     * Exposed both as getMMemberCount and as getMemberCount.
     */
    public int mMemberCount;
    public String rowOwner;
    public String mAvatarOrigin;
    public String nickName;
    public String background;
    /**
     * Boxed Integer, so null is distinct from 0; the parcel keeps that difference with a presence
     * byte.
     */
    public Integer auth_see;
    public String invitePeople;
    public String mInviteId;
    public String mErrorInfo;
    /**
     * Parcelled as one byte, 1 for true and 0 for false.
     */
    public boolean mIsQr;
    public int mInGroup;
    public String searchKeyWord;
    /**
     * Null on a newly built ImGroup until a list is assigned.
     */
    public List<GroupMember> mUserList;

    public ImGroup() {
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

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGType() {
        return gType;
    }

    public void setGType(String gType) {
        this.gType = gType;
    }

    public int getAuth() {
        return auth;
    }

    public void setAuth(int auth) {
        this.auth = auth;
    }

    public int getAllowinvites() {
        return allowinvites;
    }

    public void setAllowinvites(int allowinvites) {
        this.allowinvites = allowinvites;
    }

    public int getInvite_need_confirm() {
        return invite_need_confirm;
    }

    public void setInvite_need_confirm(int invite_need_confirm) {
        this.invite_need_confirm = invite_need_confirm;
    }

    public String getGroupLogo() {
        return groupLogo;
    }

    public void setGroupLogo(String groupLogo) {
        this.groupLogo = groupLogo;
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

    public int getMMemberCount() {
        return mMemberCount;
    }

    public void setMMemberCount(int mMemberCount) {
        this.mMemberCount = mMemberCount;
    }

    public String getRowOwner() {
        return rowOwner;
    }

    public void setRowOwner(String rowOwner) {
        this.rowOwner = rowOwner;
    }

    public String getMAvatarOrigin() {
        return mAvatarOrigin;
    }

    public void setMAvatarOrigin(String mAvatarOrigin) {
        this.mAvatarOrigin = mAvatarOrigin;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public Integer getAuth_see() {
        return auth_see;
    }

    public void setAuth_see(Integer auth_see) {
        this.auth_see = auth_see;
    }

    /**
     * Alias that returns allowinvites, the same as getAllowinvites.
     */
    public int allowInvites() {
        return allowinvites;
    }

    /**
     * Alias that returns invite_need_confirm, the same as getInvite_need_confirm.
     */
    public int inviteNeedConfirm() {
        return invite_need_confirm;
    }

    /**
     * Alias that returns mMemberCount, the same as getMMemberCount.
     */
    public int getMemberCount() {
        return mMemberCount;
    }

    /**
     * mUserList is not written. Reads the fields in the order writeToParcel writes them.
     */
    protected ImGroup(Parcel in) {
        // Presence byte, then a long only if the byte is nonzero, mirroring how writeToParcel
        // handles a null id.
        id = in.readByte() == 0 ? null : in.readLong();
        groupId = in.readString();
        groupName = in.readString();
        gType = in.readString();
        auth = in.readInt();
        allowinvites = in.readInt();
        invite_need_confirm = in.readInt();
        groupLogo = in.readString();
        groupDesc = in.readString();
        groupOwner = in.readString();
        // Same presence-byte scheme as id; skipping the flag here would shift every later read by
        // one byte.
        createTime = in.readByte() == 0 ? null : in.readLong();
        isShield = in.readInt();
        isBother = in.readInt();
        mMemberCount = in.readInt();
        rowOwner = in.readString();
        mAvatarOrigin = in.readString();
        nickName = in.readString();
        background = in.readString();
        // auth_see is an Integer, so its flag is followed by an int rather than a long.
        auth_see = in.readByte() == 0 ? null : in.readInt();
        invitePeople = in.readString();
        mInviteId = in.readString();
        mErrorInfo = in.readString();
        // Any nonzero byte reads as true; writeToParcel writes only 1 or 0.
        mIsQr = in.readByte() != 0;
        mInGroup = in.readInt();
        // Last read, matching the last write; mUserList is not read, so a group rebuilt from a
        // parcel has a null member list.
        searchKeyWord = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // For example, id 7 is written as byte 1 followed by long 7, and a null id as a single 0
        // byte.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        dest.writeString(groupId);
        dest.writeString(groupName);
        dest.writeString(gType);
        dest.writeInt(auth);
        dest.writeInt(allowinvites);
        dest.writeInt(invite_need_confirm);
        dest.writeString(groupLogo);
        dest.writeString(groupDesc);
        dest.writeString(groupOwner);
        // createTime uses the same presence byte as id, so a null time comes back as null rather
        // than 0.
        if (createTime == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(createTime);
        }
        dest.writeInt(isShield);
        dest.writeInt(isBother);
        dest.writeInt(mMemberCount);
        dest.writeString(rowOwner);
        dest.writeString(mAvatarOrigin);
        dest.writeString(nickName);
        dest.writeString(background);
        // The flag is followed by an int, matching the readInt in the Parcel constructor.
        if (auth_see == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(auth_see);
        }
        dest.writeString(invitePeople);
        dest.writeString(mInviteId);
        dest.writeString(mErrorInfo);
        // Parcel has no boolean writer used here, so the flag travels as a single byte.
        dest.writeByte((byte) (mIsQr ? 1 : 0));
        dest.writeInt(mInGroup);
        dest.writeString(searchKeyWord);
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are among the written values.
        return 0;
    }

    /**
     * Android finds this public static field by name when unparceling, so renaming or removing it
     * stops ImGroup from being rebuilt from a Parcel.
     */
    public static final Creator<ImGroup> CREATOR = new Creator<ImGroup>() {
        @Override
        public ImGroup createFromParcel(Parcel in) {
            return new ImGroup(in);
        }

        @Override
        public ImGroup[] newArray(int size) {
            return new ImGroup[size];
        }
    };

}
