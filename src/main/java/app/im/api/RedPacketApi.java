/*
 * Declares red-packet and transfer operations as RxJava Observables: sending single or group
 * packets and transfers, opening, receiving, cancelling, refunding and querying them, and paging
 * sent and received lists. The senders emit a RedPaketSBack, checks and state changes emit a
 * Boolean, and lookups emit RedPacketInfo or TransferInfo. Amounts are floats, which cannot hold
 * every decimal value exactly. The list calls take the page as a String but the size as an int.
 */
package app.im.api;

import androidx.annotation.WorkerThread;

import io.reactivex.Observable;

import messager.app.im.model.entity.TencentSignBean;
import messager.app.im.pojo.redpacket.RedPacketInfo;
import messager.app.im.pojo.redpacket.RedPactetRList;
import messager.app.im.pojo.redpacket.RedPactetSList;
import messager.app.im.pojo.redpacket.RedPaketSBack;
import messager.app.im.pojo.redpacket.TransferInfo;

/**
 * 红包相关接口
 */
@WorkerThread
public interface RedPacketApi {

    /**
     * Emits one TencentSignBean for the given password string. The only other method here that
     * takes a password is sendSingleRedPacket.
     */
    Observable<TencentSignBean> getTencentSign(String password);

    /**
     * 检测红包密码
     */
    Observable<Boolean> checkRedPacketPassword(String redPacketId);

    /**
     * 获取红包信息
     */
    Observable<RedPacketInfo> getRedPacketInfo(String redPacketId);

    /**
     * 更新红包状态
     */
    Observable<Boolean> updateRedPacketStatus(String redPacketId, String isNotice);

    /**
     * 清除红包
     */
    Observable<Boolean> clearRedPackets();

    /**
     * 发送群红包
     */
    Observable<RedPaketSBack> transfer(String content, String groupId, String redPacketId);

    /**
     * 打开红包
     */
    Observable<Boolean> openRedPacket(String redPacketId);

    /**
     * 取消红包
     */
    Observable<Boolean> cancelRedPacket(String redPacketId);

    /**
     * 退还红包
     */
    Observable<Boolean> refundRedPacket(String redPacketId);

    /**
     * 接收红包
     */
    Observable<Boolean> receiveRedPacket(String redPacketId);

    /**
     * 发送单人红包
     */
    Observable<RedPaketSBack> sendSingleRedPacket(String toAccount, float amount, String remark, String password);

    /**
     * 获取转账信息
     */
    Observable<TransferInfo> getTransferInfo(String transferId);

    /**
     * 发送群组红包
     */
    Observable<RedPaketSBack> sendGroupRedPacket(String groupId, float totalAmount, String count, String type);

    /**
     * 获取发送的红包列表
     */
    Observable<RedPactetSList> getSentRedPacketList(String page, int size);

    /**
     * 发送转账
     */
    Observable<RedPaketSBack> sendTransfer(String toAccount, float amount, String remark);

    /**
     * 获取接收的红包列表
     */
    Observable<RedPactetRList> getReceivedRedPacketList(String page, int size);

    /**
     * 查询红包状态
     */
    Observable<Boolean> queryRedPacket(String toAccount);
}
