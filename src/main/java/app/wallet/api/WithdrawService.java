/*
 * Declares the wallet money operations, each returned as an Observable of a server Result:
 * transfers and their fee, records and detail, withdrawals, wallet balance and history, and
 * recharge history. WalletApi implements it by forwarding every method to a WalletModel, and
 * WalletManager passes each Observable to execute with a Consumer.
 */
package app.wallet.api;

import com.app.my.Withdrawals;
import com.app.pojo.TransferFeeBean;
import com.app.pojo.WalletHistory;
import com.app.pojo.WalletInfo;
import com.app.pojo.WithdrawalsInfo;

import common.app.base.model.http.bean.Result;
import common.app.pojo.RechargeWay;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

/**
 * 提现
 */
public interface WithdrawService {
    /**
     * 转账
     * @param transferInfo
     * @return
     */
    Observable<Result> submitTransfer(TransferFeeBean.TransferInfo transferInfo);
    /**
     * 获取提现信息
     * @param uId
     * @return
     */
    Observable<Result<WithdrawalsInfo>> getWithdrawalsInfo(String uId);
    /**
     * 提交提现信息
     * @param info
     * @return
     */
    Observable<Result> submitWithdrawal(WithdrawalsInfo.Info info);

    Observable<Result<WalletInfo>> getWalletInfo();

    /**
     * money is an int, so only whole amounts can be requested, in whatever unit the implementation
     * uses.
     */
    Observable<Result<WithdrawalsInfo.Record>> createWithdrawal(int money, String userId, String tradePwd);

    Observable<Result<List<Withdrawals.WalletType>>> getWithdrawRecords(String userId);

    Observable<Result<WalletHistory>> getWalletHistory(Map params);

    Observable<Result<RechargeWay.RechargeHistory>> getRechargeHistory(String userId);

    Observable<Result<TransferFeeBean>> getTransferFee();

    Observable<Result<TransferFeeBean.TransferRecord>> getTransferRecord(String id);

    Observable<Result> getTransferDetail(String id);
}
