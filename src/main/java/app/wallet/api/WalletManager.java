package app.wallet.api;

import com.app.my.Withdrawals;
import com.app.pojo.TransferFeeBean;
import com.app.pojo.WalletHistory;
import com.app.pojo.WalletInfo;
import com.app.pojo.WithdrawalsInfo;

import common.app.base.model.http.bean.Result;
import common.app.lg4e.entity.Account;
import common.app.pojo.Address;
import common.app.pojo.RechargeWay;

import h.a.a0.g_2;

import app.core.AppState;
import app.data.repository.DataRepository;

import java.util.List;
import java.util.Map;

/**
 * 钱包
 */
public class WalletManager extends DataRepository {
    /**
     * Created lazily by getInstance; every wallet call goes through the one WalletApi held below.
     */
    public static WalletManager instance;
    public WalletApi walletApi;

    /**
     * 单例模式 双重锁定
     *
     * @return
     */
    public static WalletManager getInstance() {
        // Checked again inside the lock, so concurrent first callers share one instance. The
        // constructor below runs while WalletManager.class is locked.
        if (instance == null)
            synchronized (WalletManager.class) {
                if (instance == null) {
                    instance = new WalletManager();
                }
            }
        return instance;
    }


    /**
     * The constructor is public, so instances other than the shared one can still be made.
     */
    public WalletManager() {
        // The returned context is not kept.
        AppState.getInstance().getApplicationContext();
        // The first call here builds WalletApi and all its models, while still holding the
        // WalletManager.class lock.
        walletApi = WalletApi.getInstance();
    }

    /**
     * 地址簿
     ******************************************************************/
    public void getAddressBook(g_2<Result> callback) {
        // Each method hands the observable from walletApi to execute from DataRepository, together
        // with the caller's callback.
        execute(walletApi.getAddressBook(), callback);
    }

    public void getAddressList(g_2 callback) {
        execute(walletApi.getAddressList(), callback);
    }

    public void saveAddress(Address address, g_2 callback) {
        execute(walletApi.saveAddress(address), callback);
    }

    public void removeAddress(String id, g_2 callback) {
        execute(walletApi.removeAddress(id), callback);
    }

    public void updateAddress(Address address, g_2 callback) {
        execute(walletApi.updateAddress(address), callback);
    }

    public void deleteAddress(String id, g_2 callback) {
        execute(walletApi.deleteAddress(id), callback);
    }

    /**
     * 获取转账手续费
     *
     * @param callback
     */
    public void getTransferFee(g_2<Result<TransferFeeBean>> callback) {
        execute(walletApi.getTransferFee(), callback);
    }

    /**
     * 转账
     *
     * @param transferInfo
     * @param callback
     */
    public void submitTransfer(TransferFeeBean.TransferInfo transferInfo, g_2<Result> callback) {
        execute(walletApi.submitTransfer(transferInfo), callback);
    }

    /**
     * 转账记录
     *
     * @param id
     * @param callback
     */
    public void getTransferRecord(String id, g_2<Result<TransferFeeBean.TransferRecord>> callback) {
        execute(walletApi.getTransferRecord(id), callback);
    }

    public void getTransferDetail(String id, g_2<Result> callback) {
        execute(walletApi.getTransferDetail(id), callback);
    }

    /**
     * 钱包信息
     *
     * @param callback
     */
    public void getWalletInfo(g_2<Result<WalletInfo>> callback) {
        execute(walletApi.getWalletInfo(), callback);
    }

    /**
     * 提现记录
     *
     * @param userId
     * @param callback
     */
    public void getWithdrawRecords(String userId, g_2<Result<List<Withdrawals.WalletType>>> callback) {
        execute(walletApi.getWithdrawRecords(userId), callback);
    }

    /**
     * 创建提现记录
     *
     * @param userId       用户id
     * @param money        提现金额
     * @param callback
     */
    public void createWithdrawal(int money, String userId, String tradePwd, g_2<Result<WithdrawalsInfo.Record>> callback) {
        // money comes first and userId second. money is an int, so fractional amounts cannot be
        // passed through this method.
        execute(walletApi.createWithdrawal(money, userId, tradePwd), callback);
    }

    /**
     * 提现信息信息
     *
     * @param callback
     */
    public void getWithdrawalsInfo(String userId, g_2<Result<WithdrawalsInfo>> callback) {
        execute(walletApi.getWithdrawalsInfo(userId), callback);
    }

    /**
     * 提交提现信息
     *
     * @param callback
     */
    public void submitWithdrawal(WithdrawalsInfo.Info info, g_2<Result> callback) {
        execute(walletApi.submitWithdrawal(info), callback);
    }


    /**
     * 充值记录
     *
     * @param userId
     * @param callback
     */
    public void getRechargeHistory(String userId, g_2<Result<RechargeWay.RechargeHistory>> callback) {
        execute(walletApi.getRechargeHistory(userId), callback);
    }

    /**
     * 钱包明细
     *
     * @param params
     * @param callback
     */
    public void getWalletHistory(Map params, g_2<Result<WalletHistory>> callback) {
        // params are passed on unchanged; no string conversion happens here.
        execute(walletApi.getWalletHistory(params), callback);
    }


    /**
     * user
     **************************************************************************/
    public void queryUserInfo(String userId, String tatgetId, g_2 callback) {
        // tatgetId is forwarded as given.
        execute(walletApi.queryUserInfo(userId, tatgetId), callback);
    }

    public void createGuid(String account, String nickName, String phone, String sex, String photo, g_2 callback) {
        execute(walletApi.createGuid(account, nickName, phone, sex, photo), callback);
    }

    public void updateAccount(Account account, g_2 callback) {
        execute(walletApi.updateAccount(account), callback);
    }

}
