/*
 * Describes one red packet as the server returns it: sender, blessing, type, the counts and
 * amounts given out and claimed, whether the current user has claimed it or can claim it, that
 * user's own share, and the users who drew from it. Gson fills the fields from snake_case keys.
 * The class is Parcelable so it can be handed between Android components. DrawUser, one claimant
 * with avatar, nickname and amount, is Parcelable the same way, so the list can travel inside the
 * parcel.
 */
package messager.app.im.pojo.redpacket;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 红包信息 pojo
 */
public class RedPacketInfo implements Parcelable {

    /**
     * Unlike the other fields, only the key pass_status maps here, and Gson also writes it back
     * under that name.
     */
    @SerializedName("pass_status")
    public int mPassStatus;
    /**
     * 1已接收，2退款，不能接收了
     */
    @SerializedName(alternate = {"status"}, value = "mPacketStaus")
    public int mPacketStaus;
    /**
     * 发包人uid
     */
    @SerializedName(alternate = {"uid"}, value = "mUid")
    public String mUid;
    /**
     * 红包图标
     */
    @SerializedName(alternate = {"avatar"}, value = "mIco")
    public String mIco;
    /**
     * 发包人昵称
     */
    @SerializedName(alternate = {"nickname"}, value = "mNickname")
    public String mNickname;
    /**
     * 已领取 0 未领取 1 领取了
     */
    @SerializedName(alternate = {"is_received"}, value = "mReceived")
    public int mReceived;
    /**
     * 红包祝福语
     */
    @SerializedName(alternate = {"remark"}, value = "mBlessing")
    public String mBlessing;
    /**
     * 1口令红包_2普通 ,3 专项
     */
    @SerializedName(alternate = {"type"}, value = "mPacketType")
    public int mPacketType;
    /**
     * 已领取多少个
     */
    @SerializedName(alternate = {"count_rec"}, value = "mCountRec")
    public int mCountRec;
    /**
     * 共有几个红包
     */
    @SerializedName(alternate = {"count"}, value = "mAmount")
    public int mAmount;
    /**
     * 一共多少钱
     */
    @SerializedName(alternate = {"money"}, value = "mAmountBalancce")
    public float mAmountBalancce;
    /**
     * 已被领取的多少钱
     */
    @SerializedName(alternate = {"money_rec"}, value = "mBalanceRec")
    public float mBalanceRec;
    /**
     * 是否能领取, 0是不能领取 1是能领取
     */
    @SerializedName(alternate = {"is_can_rec"}, value = "mIsRec")
    public int mIsRec;

    /**
     * 1 群组  2 单聊
     */
    @SerializedName(alternate = {"target"}, value = "mIsGroup")
    public int mIsGroup;

    /**
     * 获得红包
     */
    @SerializedName(alternate = {"money_me"}, value = "mGain")
    public float mGain;

    @SerializedName(alternate = {"list"}, value = "mDrawUsers")
    public List<DrawUser> mDrawUsers;

    @Override
    public String toString() {
        return "RedPacketInfo{" +
                "mPacketStaus=" + mPacketStaus +
                ", mUid='" + mUid + '\'' +
                ", mIco='" + mIco + '\'' +
                ", mNickname='" + mNickname + '\'' +
                ", mReceived=" + mReceived +
                ", mBlessing='" + mBlessing + '\'' +
                ", mPacketType=" + mPacketType +
                ", mCountRec=" + mCountRec +
                ", mAmount=" + mAmount +
                ", mAmountBalancce=" + mAmountBalancce +
                ", mBalanceRec=" + mBalanceRec +
                ", mIsRec=" + mIsRec +
                ", mIsGroup=" + mIsGroup +
                ", mGain=" + mGain +
                ", mDrawUsers=" + mDrawUsers +
                '}';
    }

    /**
     * Declared explicitly because the Parcel constructor removes the implicit no-argument one.
     */
    public RedPacketInfo() {
    }

    /**
     * Writes fifteen values in a fixed order, the ints, strings and floats as listed and then the
     * claimant list. The Parcel constructor reads them back in the same order, so inserting a
     * field on one side only shifts every later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mPacketStaus);
        dest.writeString(this.mUid);
        dest.writeString(this.mIco);
        dest.writeString(this.mNickname);
        dest.writeInt(this.mReceived);
        dest.writeString(this.mBlessing);
        dest.writeInt(this.mPacketType);
        dest.writeInt(this.mCountRec);
        dest.writeInt(this.mAmount);
        dest.writeFloat(this.mAmountBalancce);
        dest.writeFloat(this.mBalanceRec);
        dest.writeInt(this.mIsRec);
        dest.writeInt(this.mIsGroup);
        dest.writeFloat(this.mGain);
        // A null list is written as a marker and read back as null by createTypedArrayList, so a
        // missing claimant list survives the round trip.
        dest.writeTypedList(this.mDrawUsers);
    }

    public RedPacketInfo(Parcel in) {
        this.mPacketStaus = in.readInt();
        this.mUid = in.readString();
        this.mIco = in.readString();
        this.mNickname = in.readString();
        this.mReceived = in.readInt();
        this.mBlessing = in.readString();
        this.mPacketType = in.readInt();
        this.mCountRec = in.readInt();
        this.mAmount = in.readInt();
        this.mAmountBalancce = in.readFloat();
        this.mBalanceRec = in.readFloat();
        this.mIsRec = in.readInt();
        this.mIsGroup = in.readInt();
        this.mGain = in.readFloat();
        // Uses DrawUser.CREATOR to rebuild each claimant, matching writeTypedList on the write
        // side.
        this.mDrawUsers = in.createTypedArrayList(DrawUser.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field by name to rebuild RedPacketInfo objects from a parcel;
     * newArray serves typed arrays of them.
     */
    public static final Parcelable.Creator<RedPacketInfo> CREATOR = new Parcelable.Creator<RedPacketInfo>() {
        @Override
        public RedPacketInfo createFromParcel(Parcel source) {
            return new RedPacketInfo(source);
        }

        @Override
        public RedPacketInfo[] newArray(int size) {
            return new RedPacketInfo[size];
        }
    };

    /**
     * One claimant in the list key, flattened into the parent parcel through its own CREATOR.
     */
    public static class DrawUser implements Parcelable {


        /**
         * ico
         */
        @SerializedName(alternate = {"avatar"}, value = "mIco")
        public String mIco;
        /**
         * 用户名
         */
        @SerializedName(alternate = {"nickname"}, value = "mNickname")
        public String mNickname;
        /**
         * 领取金额
         */
        @SerializedName(alternate = {"money"}, value = "mBalance")
        public float mBalance;

        public DrawUser() {
        }

        /**
         * Writes avatar, nickname and amount in the order the DrawUser Parcel constructor reads
         * them; the two must change together.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.mIco);
            dest.writeString(this.mNickname);
            dest.writeFloat(this.mBalance);
        }

        public DrawUser(Parcel in) {
            this.mIco = in.readString();
            this.mNickname = in.readString();
            this.mBalance = in.readFloat();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Parcelable.Creator<DrawUser> CREATOR = new Parcelable.Creator<DrawUser>() {
            @Override
            public DrawUser createFromParcel(Parcel source) {
                return new DrawUser(source);
            }

            @Override
            public DrawUser[] newArray(int size) {
                return new DrawUser[size];
            }
        };
    }
}
