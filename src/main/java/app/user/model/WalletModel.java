/*
 * Implements WithdrawService by turning each call's arguments into a form field map and returning
 * the matching WalletApi Observable, so each request is sent only when subscribed. Simple
 * parameters go through requestFromArrays, bean parameters through requestFromBean, and the
 * caller's filter map through requestFromMap. Methods without parameters pass null arrays. No
 * state is kept beyond the walletApi proxy built in the constructor.
 */
package app.user.model;

import app.http.request.RequestFactory;
import app.user.api2.WalletApi;
import app.wallet.api.WithdrawService;

import com.app.my.Withdrawals;
import com.app.pojo.TransferFeeBean;
import com.app.pojo.WalletHistory;
import com.app.pojo.WalletInfo;
import com.app.pojo.WithdrawalsInfo;

import common.app.base.model.http.bean.Request;
import common.app.base.model.http.bean.Result;
import common.app.pojo.RechargeWay;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class WalletModel extends RequestFactory implements WithdrawService {

    public WalletApi walletApi;

    public WalletModel() {
        walletApi=apiFactory.create(WalletApi.class);
    }

    @Override
    public Observable<Result<WithdrawalsInfo>> getWithdrawalsInfo(String walletId) {
        // The walletId argument is sent under the wallet_type key.
        Request request=requestFromArrays(new String[]{"wallet_type"},new String[]{walletId});
        return walletApi.getWithdrawalsInfo(request.map);
    }

    @Override
    public Observable<Result> submitTransfer(TransferFeeBean.TransferInfo transferInfo) {
        // The request fields are built from the TransferInfo bean rather than from named keys.
        Request request=requestFromBean(transferInfo);
        return walletApi.submitTransfer(request.map);
    }

    @Override
    public Observable<Result<List<Withdrawals.WalletType>>> getWithdrawRecords(String transferType) {
        // Sends transferType under the key type to the GetValidWallets endpoint, which returns a
        // list of wallet types.
        Request request=requestFromArrays(new String[]{"type"},new String[]{transferType});
        return walletApi.getValidWallets(request.map);
    }

    @Override
    public Observable<Result<TransferFeeBean.TransferRecord>> getTransferRecord(String page) {
        // The page argument is passed through as text, unchanged.
        Request request=requestFromArrays(new String[]{"page"},new String[]{page});
        return walletApi.getTransferRecords(request.map);
    }

    @Override
    public Observable<Result> getTransferDetail(String id) {
        Request request=requestFromArrays(new String[]{"id"},new String[]{id});
        // Posts the id to the takecash Revoke endpoint.
        return walletApi.revokeWithdrawal(request.map);
    }

    @Override
    public Observable<Result<WalletInfo>> getWalletInfo() {
        Request request=requestFromArrays(null,null);
        return walletApi.getWalletInfo(request.map);
    }

    @Override
    public Observable<Result<WithdrawalsInfo.Record>> createWithdrawal(int statusType,String typeId,String pageIndex) {
        // statusType is turned into text by string concatenation, so 2 becomes "2"; the three keys
        // pair with the values by index, and the Result carries withdrawal records.
        Request request=requestFromArrays(new String[]{"status","wallet_type","page"},new String[]{""+statusType,typeId,pageIndex});
        return walletApi.getWithdrawalsRecords(request.map);
    }

    @Override
    public Observable<Result<WalletHistory>> getWalletHistory(Map map) {
        // The caller's map decides every field; it is raw-typed, so its keys and values are not
        // checked at compile time.
        Request request=requestFromMap(map);
        return walletApi.getWalletHistory(request.map);
    }

    @Override
    public Observable<Result> submitWithdrawal(WithdrawalsInfo.Info info) {
        // Like submitTransfer, this builds its fields from the bean passed in.
        Request request=requestFromBean(info);
        return walletApi.submitWithdrawal(request.map);
    }

    @Override
    public Observable<Result<RechargeWay.RechargeHistory>> getRechargeHistory(String page) {
        // Sends only the page number, under the page key.
        Request request=requestFromArrays(new String[]{"page"},new String[]{page});
        return walletApi.getRechargeHistory(request.map);
    }

    @Override
    public Observable<Result<TransferFeeBean>> getTransferFee() {
        Request request=requestFromArrays(null,null);
        // Fee data comes from the transfer Add endpoint, and this method supplies no fields of its
        // own.
        return walletApi.getTransferFee(request.map);
    }
}
