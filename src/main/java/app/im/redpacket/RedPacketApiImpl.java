/*
 * Red-packet and money-transfer requests: each method posts one request through RequestHelper and
 * returns its Observable, and the class has no fields or shared state. Sending goes through
 * user/redpacket/Send with six fixed keys, and the single, group and transfer variants differ only
 * in the target, type and count values. Lookup, confirm, refund and history methods post an id or
 * paging pair to their own endpoints. getTencentSign uses this same post path, under user/im.
 */
package app.im.redpacket;

import app.net.api.RequestHelper;

import io.reactivex.Observable;

import messager.app.im.model.entity.TencentSignBean;
import messager.app.im.pojo.redpacket.RedPacketInfo;
import messager.app.im.pojo.redpacket.RedPactetRList;
import messager.app.im.pojo.redpacket.RedPactetSList;
import messager.app.im.pojo.redpacket.RedPaketSBack;
import messager.app.im.pojo.redpacket.TransferInfo;

public class RedPacketApiImpl implements app.im.api.RedPacketApi {
    /**
     * Most methods here send their id under the key "id"; receiveRedPacket and
     * updateRedPacketStatus use "rid" instead.
     */
    @Override
    public Observable<Boolean> cancelRedPacket(String redPacketId) {
        return RequestHelper.postWithNamesForClass("user/redpacket/ToReturn", new String[]{"id"}, new String[]{redPacketId}, Boolean.class);
    }

    @Override
    public Observable<RedPacketInfo> getRedPacketInfo(String redPacketId) {
        return RequestHelper.postWithNamesForClass("user/redpacket/GetInfo", new String[]{"id"}, new String[]{redPacketId}, RedPacketInfo.class);
    }

    @Override
    public Observable<Boolean> receiveRedPacket(String redPacketId) {
        return RequestHelper.postWithNamesForClass("user/redpacket/ConfirmSend", new String[]{"rid"}, new String[]{redPacketId}, boolean.class);
    }

    @Override
    public Observable<RedPaketSBack> sendSingleRedPacket(String targetId, float money, String note, String num) {
        // Target and type are both fixed at "2". money + "" uses Float.toString, e.g. 5f becomes
        // "5.0" and 0.1f becomes "0.1"; num is already a String, so num + "" only changes a null
        // into the text "null".
        return RequestHelper.postWithNamesForClass("user/redpacket/Send", new String[]{"target", "target_id", "type", "count", "money", "remark"}, new String[]{"2", targetId, "2", num + "", money + "", note}, RedPaketSBack.class);
    }

    @Override
    public Observable<Boolean> openRedPacket(String redPacketId) {
        return RequestHelper.postWithNamesForClass("user/redpacket/Receive", new String[]{"id"}, new String[]{redPacketId}, Boolean.class);
    }

    /**
     * The packet id goes under rid and the user id under uid, in that order in both arrays.
     */
    @Override
    public Observable<Boolean> updateRedPacketStatus(String redPacketId, String uid) {
        return RequestHelper.postWithNamesForClass("user/redpacket/ConfirmReceive", new String[]{"rid", "uid"}, new String[]{redPacketId, uid}, boolean.class);
    }

    @Override
    public Observable<TransferInfo> getTransferInfo(String redPacketId) {
        return RequestHelper.postWithNamesForClass("user/redpacket/GetInfoTransfer", new String[]{"id"}, new String[]{redPacketId}, TransferInfo.class);
    }

    @Override
    public Observable<Boolean> refundRedPacket(String redPacketId) {
        return RequestHelper.postWithNamesForClass("user/redpacket/QuickReceive", new String[]{"id"}, new String[]{redPacketId}, Boolean.class);
    }

    @Override
    public Observable<RedPactetSList> getSentRedPacketList(String maxId, int year) {//红包发送记录
        return RequestHelper.postWithNamesForClass("user/redpacket/GetSendList", new String[]{"timestamp_year", "page"}, new String[]{maxId, String.valueOf(year)}, RedPactetSList.class);
    }

    /**
     * No parameters are sent; the call is only a post to user/redpacket/UpdateWallet.
     */
    @Override
    public Observable<Boolean> clearRedPackets() {
        return RequestHelper.postForClassNoParams("user/redpacket/UpdateWallet", Boolean.class);
    }

    /**
     * Unlike sendTransfer, this posts to user/redpacket/Transfer with the money string as given
     * and no target, type or count keys.
     */
    @Override
    public Observable<RedPaketSBack> transfer(String targetId, String money, String remark) {
        return RequestHelper.postWithNamesForClass("user/redpacket/Transfer", new String[]{"target_id", "money", "remark"}, new String[]{targetId, money, remark}, RedPaketSBack.class);
    }

    @Override
    public Observable<RedPaketSBack> sendGroupRedPacket(String targetId, float money, String note, String num) {
        // Identical to sendSingleRedPacket except that type is "1" instead of "2", with target
        // still "2".
        return RequestHelper.postWithNamesForClass("user/redpacket/Send", new String[]{"target", "target_id", "type", "count", "money", "remark"}, new String[]{"2", targetId, "1", num + "", money + "", note}, RedPaketSBack.class);
    }

    /**
     * Takes the same two parameters as getSentRedPacketList and sends them under the same keys;
     * only the endpoint and the result type differ.
     */
    @Override
    public Observable<RedPactetRList> getReceivedRedPacketList(String maxId, int year) {
        return RequestHelper.postWithNamesForClass("user/redpacket/GetReceiveList", new String[]{"timestamp_year", "page"}, new String[]{maxId, String.valueOf(year)}, RedPactetRList.class);
    }

    @Override
    public Observable<Boolean> checkRedPacketPassword(String password) {
        return RequestHelper.postWithNamesForClass("user/redpacket/TransferReturn", new String[]{"id"}, new String[]{password}, boolean.class);
    }

    /**
     * The code is sent under id to user/redpacket/Pass.
     */
    @Override
    public Observable<Boolean> queryRedPacket(String code) {
        return RequestHelper.postWithNamesForClass("user/redpacket/Pass", new String[]{"id"}, new String[]{code}, Boolean.class);
    }

    /**
     * Target and type are both "1", and count is fixed at "1" (1 + "" gives "1"), so callers
     * cannot set a count.
     */
    @Override
    public Observable<RedPaketSBack> sendTransfer(String targetId, float money, String note) {
        return RequestHelper.postWithNamesForClass("user/redpacket/Send", new String[]{"target", "target_id", "type", "count", "money", "remark"}, new String[]{"1", targetId, "1", 1 + "", money + "", note}, RedPaketSBack.class);
    }

    /**
     * The id is sent under user_id.
     */
    @Override
    public Observable<TencentSignBean> getTencentSign(String id) {
        return RequestHelper.postWithNamesForClass("user/im/getTencentSign", new String[]{"user_id"}, new String[]{id}, TencentSignBean.class);
    }


}
