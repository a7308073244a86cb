/*
 * Combines the user lookup, address book, file upload and withdrawal contracts behind one shared
 * object and forwards each call unchanged to one of four delegates built in its constructor.
 * Nothing is subscribed here: every method returns the delegate's Observable as is, and
 * WalletManager supplies the subscription. getInstance creates the instance lazily, and the
 * constructor sets every delegate before assigning it, so callers of getInstance never see an
 * unset delegate.
 */
package app.wallet.api;

import com.app.my.Withdrawals;
import com.app.pojo.Guid;
import com.app.pojo.TransferFeeBean;
import com.app.pojo.WalletHistory;
import com.app.pojo.WalletInfo;
import com.app.pojo.WithdrawalsInfo;

import common.app.base.model.http.bean.Result;
import common.app.im.pojo.UserInfo;
import common.app.lg4e.entity.Account;
import common.app.pojo.Address;
import common.app.pojo.RechargeWay;

import app.recharge.service.UploadApi;
import app.recharge.service.UploadApiImpl;
import app.user.model.ApiModel;
import app.user.model.DatabaseBootstrap;
import app.user.model.UserInfoModel;
import app.user.model.UserModel;
import app.user.model.WalletModel;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

/**
 * 钱包
 */
public class WalletApi implements UserInfoService, AddressBankService, UploadApi, WithdrawService {
    /**
     * Volatile so that a thread passing the unlocked null check in getInstance sees a fully
     * constructed instance.
     */
    public static volatile WalletApi instance = null;

    /**
     * The four delegates start null and are set in the constructor; each method below reads
     * exactly one of them.
     */
    public UserInfoService userInfoService = null;
    public AddressBankService addressBankService = null;
    public UploadApi rateService = null;
    public WithdrawService withdrawService = null;

    /**
     * DatabaseBootstrap and ApiModel are constructed but no reference is kept, so anything they do
     * happens in their constructors; DatabaseBootstrap is built before any delegate.
     */
    public WalletApi() {
        new DatabaseBootstrap();
        userInfoService = new UserInfoModel();
        addressBankService = new UserModel();
        rateService = new UploadApiImpl();
        withdrawService = new WalletModel();
        new ApiModel();
    }

    /**
     * Double-checked locking: the second null test inside the lock stops two threads that both saw
     * null from building two instances.
     */
    public static WalletApi getInstance() {
        if (instance == null)
            synchronized (WalletManager.class) {
                if (instance == null) {
                    instance = new WalletApi();
                }
            }
        return instance;
    }


    /**
     * 个人信息
     *
     * @param tatgetId
     * @return
     */
    @Override
    public Observable<Result<UserInfo>> queryUserInfo(String userId, String tatgetId) {
        // Goes to the UserInfoModel built in the constructor; the Observable is returned
        // unsubscribed.
        return userInfoService.queryUserInfo(userId, tatgetId);
    }

    @Override
    public Observable<Result<Guid>> createGuid(String account, String nickName, String phone, String sex, String photo) {
        // Account-record calls use the address-book delegate, a UserModel, because
        // AddressBankService declares them.
        return addressBankService.createGuid(account, nickName, phone, sex, photo);
    }

    @Override
    public Observable<Result> updateAccount(Account account) {
        return addressBankService.updateAccount(account);
    }

    /****************************************** 地址簿 *************************************/

    @Override
    public Observable<Result> getAddressBook() {
        // Every address-book call below forwards to the same UserModel with its arguments
        // untouched.
        return addressBankService.getAddressBook();
    }

    @Override
    public Observable<Result<List<Address>>> getAddressList() {
        return addressBankService.getAddressList();
    }

    @Override
    public Observable<Result> saveAddress(Address address) {
        return addressBankService.saveAddress(address);
    }

    @Override
    public Observable<Result> removeAddress(String id) {
        return addressBankService.removeAddress(id);
    }

    @Override
    public Observable<Result> updateAddress(Address address) {
        return addressBankService.updateAddress(address);
    }

    @Override
    public Observable<Result> deleteAddress(String id) {
        return addressBankService.deleteAddress(id);
    }

    /*********************************** 上传文件 ************************************/

    @Override
    public Observable<Result<String>> uploadFile(String uId, String type) {
        // Uploads go through rateService, which holds an UploadApiImpl.
        return rateService.uploadFile(uId, type);
    }

    /**
     * 获取转账手续费
     *
     * @return
     */
    @Override
    public Observable<Result<TransferFeeBean>> getTransferFee() {
        // From here on, every call forwards to the WalletModel held in withdrawService.
        return withdrawService.getTransferFee();
    }

    /**
     * 转账
     *
     * @param transferInfo
     * @return
     */
    @Override
    public Observable<Result> submitTransfer(TransferFeeBean.TransferInfo transferInfo) {
        return withdrawService.submitTransfer(transferInfo);
    }

    /**
     * 转账记录
     *
     * @param uId
     * @return
     */
    @Override
    public Observable<Result<TransferFeeBean.TransferRecord>> getTransferRecord(String uId) {
        return withdrawService.getTransferRecord(uId);
    }

    @Override
    public Observable<Result> getTransferDetail(String uId) {
        return withdrawService.getTransferDetail(uId);
    }


    @Override
    public Observable<Result<WithdrawalsInfo.Record>> createWithdrawal(int money, String userId, String tradePwd) {
        // Arguments keep the order money, userId, tradePwd all the way to the delegate; money is
        // an int, so no fractional amount can be passed.
        return withdrawService.createWithdrawal(money, userId, tradePwd);
    }

    @Override
    public Observable<Result<WithdrawalsInfo>> getWithdrawalsInfo(String uId) {
        return withdrawService.getWithdrawalsInfo(uId);
    }

    @Override
    public Observable<Result<List<Withdrawals.WalletType>>> getWithdrawRecords(String userId) {
        return withdrawService.getWithdrawRecords(userId);
    }

    @Override
    public Observable<Result> submitWithdrawal(WithdrawalsInfo.Info info) {
        return withdrawService.submitWithdrawal(info);
    }

    @Override
    public Observable<Result<WalletInfo>> getWalletInfo() {
        return withdrawService.getWalletInfo();
    }

    @Override
    public Observable<Result<WalletHistory>> getWalletHistory(Map params) {
        // params is a raw Map handed to the delegate as is, without checks.
        return withdrawService.getWalletHistory(params);
    }

    @Override
    public Observable<Result<RechargeWay.RechargeHistory>> getRechargeHistory(String userId) {
        return withdrawService.getRechargeHistory(userId);
    }
}
