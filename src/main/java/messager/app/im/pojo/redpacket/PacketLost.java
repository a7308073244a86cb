/*
 * Gson model of a red packet being sent or of its send result: packet type, sender, target,
 * transfer flag, amount, remark, the returned packet id and status. Each field reads either its
 * server key or its field name, and is written back under the field name.
 */
package messager.app.im.pojo.redpacket;

import com.google.gson.annotations.SerializedName;

/**
 * 发送红包
 */
public class PacketLost {

    /**
     * 红包类型 1 拼手气 2 普通 3  专项
     */
    @SerializedName(alternate = "type", value = "mPacketType")
    public int mPacketType;
    @SerializedName(alternate = {"from_uid"}, value = "mFromUid")
    public String mFromUid;
    @SerializedName(alternate = {"target_id"}, value = "mGroupId")
    public String mGroupId;
    /**
     * 1 转账
     */
    @SerializedName(alternate = {"is_transfer"}, value = "mIsTransfer")
    public int mIsTransfer;
    @SerializedName(alternate = {"target"}, value = "mChatType")
    public int mChatType;
    @SerializedName(alternate = {"flag"}, value = "mMessgaeType")
    public int mMessgaeType;
    @SerializedName(alternate = {"logo"}, value = "mSendIco")
    public String mSendIco;
    @SerializedName(alternate = {"from_nickname"}, value = "mFromNmae")
    public String mFromNmae;
    /**
     * 金额
     */
    @SerializedName(alternate = "money", value = "mBalance")
    public float mBalance;
    /**
     * 用户ID
     */
    @SerializedName(alternate = "user_id", value = "mSendId")
    public String mSendId;
    @SerializedName(alternate = "nickname", value = "mSendUserNmae")
    public String mSendUserNmae;

    /**
     * 备注
     */
    @SerializedName(alternate = "remark", value = "mRemarket")
    public String mRemarket;

    /**
     * 返回id
     */
    @SerializedName(alternate = "red_packet_id", value = "mPayId")
    public int mPayId;

    /**
     * 状态
     */
    @SerializedName(alternate = "status", value = "mStatus")
    public int mStatus;

}
