/*
 * Gson model of one money transfer: status, counterpart nickname, receiver and sender ids, amount,
 * and start and end timestamps. toString lists every field.
 */
package messager.app.im.pojo.redpacket;

import com.google.gson.annotations.SerializedName;

public class TransferInfo {
    /**
     * status 0 处理中/1已收款  11已退款
     */
    @SerializedName(alternate = {"status"}, value = "mPacketStaus")
    public int mPacketStaus;
    @SerializedName(alternate = {"nickname"}, value = "mNickname")
    public String mNickname;
    @SerializedName(alternate = {"target_id"}, value = "mReceiveID")
    public String mReceiveID;

    /**
     * 转账金额
     */
    @SerializedName(alternate = {"money"}, value = "mBlessing")
    public float mBalance;

    @SerializedName(alternate = {"send_uid"}, value = "mSendID")
    public String mSendID;

    /**
     * Long 转账时间戳
     */
    @SerializedName(alternate = {"w_time"}, value = "mBeginTime")
    public long mBeginTime;
    /**
     * Long 转账时间戳
     */
    @SerializedName(alternate = {"u_time"}, value = "mEndTime")
    public long mEndTime;

    @Override
    public String toString() {
        return "TransferInfo{" +
                "mPacketStaus=" + mPacketStaus +
                ", mNickname='" + mNickname + '\'' +
                ", mReceiveID='" + mReceiveID + '\'' +
                ", mBalance=" + mBalance +
                ", mSendID='" + mSendID + '\'' +
                ", mBeginTime=" + mBeginTime +
                ", mEndTime=" + mEndTime +
                '}';
    }
}
