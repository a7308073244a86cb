/*
 * Gives screens callback-style access to the wallet, address-book and account calls: each method
 * asks the shared WalletApi for the request Observable and hands it, with the caller's Consumer,
 * to the inherited DataRepository execute method. It keeps no state beyond its single WalletApi
 * reference, set in the constructor, and is itself reached as one shared instance through
 * getInstance.
 */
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

import io.reactivex.functions.Consumer;

import app.core.AppState;
import app.data.repository.DataRepository;

import java.util.List;
import java.util.Map;

/**
 * 钱包
 */
public class WalletManager extends DataRepository {
    /**
     * Volatile so that the unlocked first check in getInstance only sees a fully built instance.
     */
    public static volatile WalletManager instance;
    /**
     * Set in the constructor from WalletApi.getInstance(), so every WalletManager method shares
     * WalletApi's single set of delegates.
     */
    public WalletApi walletApi;

    /**
     * 单例模式 双重锁定
     *
     * @return
     */
    public static WalletManager getInstance() {
        // Double-checked locking: the outer test avoids locking once the instance exists, and the
        // inner one stops two racing threads from each building an instance.
        if (instance == null)
            synchronized (WalletManager.class) {
                if (instance == null) {
                    instance = new WalletManager();
                }
            }
        return instance;
    }


    /**
     * Building the manager also builds WalletApi and its delegates, if they do not yet exist.
     */
    public WalletManager() {
        AppState.getInstance().getApplicationContext();
        walletApi = WalletApi.getInstance();
    }

    /**
     * 地址簿
     ******************************************************************/
    public void getAddressBook(Consumer<Result> callback) {
        // The request Observable is built at call time, from the arguments as given, before
        // execute is reached.
        execute(walletApi.getAddressBook(), callback);
    }

    /**
     * A raw Consumer, here and in the other untyped methods, receives whatever the Observable
     * emits; the compiler does not check the callback's type against it.
     */
    public void getAddressList(Consumer callback) {
        execute(walletApi.getAddressList(), callback);
    }

    public void saveAddress(Address address, Consumer callback) {
        execute(walletApi.saveAddress(address), callback);
    }

    public void removeAddress(String id, Consumer callback) {
        execute(walletApi.removeAddress(id), callback);
    }

    public void updateAddress(Address address, Consumer callback) {
        execute(walletApi.updateAddress(address), callback);
    }

    public void deleteAddress(String id, Consumer callback) {
        execute(walletApi.deleteAddress(id), callback);
    }

    /**
     * 获取转账手续费
     *
     * @param callback
     */
    public void getTransferFee(Consumer<Result<TransferFeeBean>> callback) {
        // Typed callbacks name the Result type their Observable emits, such as
        // Result<TransferFeeBean> here.
        execute(walletApi.getTransferFee(), callback);
    }

    /**
     * 转账
     *
     * @param transferInfo
     * @param callback
     */
    public void submitTransfer(TransferFeeBean.TransferInfo transferInfo, Consumer<Result> callback) {
        execute(walletApi.submitTransfer(transferInfo), callback);
    }

    /**
     * 转账记录
     *
     * @param id
     * @param callback
     */
    public void getTransferRecord(String id, Consumer<Result<TransferFeeBean.TransferRecord>> callback) {
        execute(walletApi.getTransferRecord(id), callback);
    }

    public void getTransferDetail(String id, Consumer<Result> callback) {
        execute(walletApi.getTransferDetail(id), callback);
    }

    /**
     * 钱包信息
     *
     * @param callback
     */
    public void getWalletInfo(Consumer<Result<WalletInfo>> callback) {
        execute(walletApi.getWalletInfo(), callback);
    }

    /**
     * 提现记录
     *
     * @param userId
     * @param callback
     */
    public void getWithdrawRecords(String userId, Consumer<Result<List<Withdrawals.WalletType>>> callback) {
        execute(walletApi.getWithdrawRecords(userId), callback);
    }

    /**
     * 创建提现记录
     *
     * @param userId       用户id
     * @param money        提现金额
     * @param callback
     */
    public void createWithdrawal(int money, String userId, String tradePwd, Consumer<Result<WithdrawalsInfo.Record>> callback) {
        // money, userId and tradePwd are forwarded in that order; swapping userId and tradePwd
        // would still compile, because both are Strings.
        execute(walletApi.createWithdrawal(money, userId, tradePwd), callback);
    }

    /**
     * 提现信息信息
     *
     * @param callback
     */
    public void getWithdrawalsInfo(String userId, Consumer<Result<WithdrawalsInfo>> callback) {
        execute(walletApi.getWithdrawalsInfo(userId), callback);
    }

    /**
     * 提交提现信息
     *
     * @param callback
     */
    public void submitWithdrawal(WithdrawalsInfo.Info info, Consumer<Result> callback) {
        execute(walletApi.submitWithdrawal(info), callback);
    }


    /**
     * 充值记录
     *
     * @param userId
     * @param callback
     */
    public void getRechargeHistory(String userId, Consumer<Result<RechargeWay.RechargeHistory>> callback) {
        execute(walletApi.getRechargeHistory(userId), callback);
    }

    /**
     * 钱包明细
     *
     * @param params
     * @param callback
     */
    public void getWalletHistory(Map params, Consumer<Result<WalletHistory>> callback) {
        // params reaches WalletApi as the same Map reference.
        execute(walletApi.getWalletHistory(params), callback);
    }


    /**
     * user
     **************************************************************************/
    public void queryUserInfo(String userId, String tatgetId, Consumer callback) {
        // As with the untyped address calls, the Consumer receives a Result<UserInfo> that the
        // compiler does not check.
        execute(walletApi.queryUserInfo(userId, tatgetId), callback);
    }

    public void createGuid(String account, String nickName, String phone, String sex, String photo, Consumer<Result> callback) {
        execute(walletApi.createGuid(account, nickName, phone, sex, photo), callback);
    }

    public void updateAccount(Account account, Consumer<Result> callback) {
        execute(walletApi.updateAccount(account), callback);
    }

}
