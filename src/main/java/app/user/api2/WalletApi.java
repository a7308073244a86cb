/*
 * Declares the Retrofit endpoints for wallet balances, money history, withdrawals, transfers and
 * recharge history. Every method posts its map as form-encoded fields and returns an Observable of
 * Result. The Result is typed with the payload where one is parsed, and raw for the submit and
 * revoke calls. WalletModel builds the maps and calls these methods.
 */
package app.user.api2;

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

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface WalletApi {
    @FormUrlEncoded
    @POST("user/money/Lists")
    Observable<Result<WalletHistory>> getWalletHistory(@FieldMap Map<String,Object> request);

    /**
     * The payload type is a single WithdrawalsInfo.Record object, not a List.
     */
    @FormUrlEncoded
    @POST("user/takecash/Lists")
    Observable<Result<WithdrawalsInfo.Record>> getWithdrawalsRecords(@FieldMap Map<String,Object> request);

    @FormUrlEncoded
    @POST("user/takecash/Insert")
    Observable<Result> submitWithdrawal(@FieldMap Map<String,Object> request);

    /**
     * The transfer Add endpoint is read here to parse a TransferFeeBean; takecash Add below
     * likewise returns a WithdrawalsInfo.
     */
    @FormUrlEncoded
    @POST("user/transfer/Add")
    Observable<Result<TransferFeeBean>> getTransferFee(@FieldMap Map<String,Object> request);

    @FormUrlEncoded
    @POST("user/transfer/Lists")
    Observable<Result<TransferFeeBean.TransferRecord>> getTransferRecords(@FieldMap Map<String,Object> request);

    @FormUrlEncoded
    @POST("user/transfer/Insert")
    Observable<Result> submitTransfer(@FieldMap Map<String,Object> request);

    @FormUrlEncoded
    @POST("user/takecash/Add")
    Observable<Result<WithdrawalsInfo>> getWithdrawalsInfo(@FieldMap Map<String,Object> request);

    @FormUrlEncoded
    @POST("user/money/Wallet")
    Observable<Result<WalletInfo>> getWalletInfo(@FieldMap Map<String,Object> request);

    /**
     * This is the only call in this interface whose payload is a List.
     */
    @FormUrlEncoded
    @POST("user/money/GetValidWallet")
    Observable<Result<List<Withdrawals.WalletType>>> getValidWallets(@FieldMap Map<String,Object> request);

    @FormUrlEncoded
    @POST("user/takecash/Revoke")
    Observable<Result> revokeWithdrawal(@FieldMap Map<String,Object> request);

    @FormUrlEncoded
    @POST("user/recharge/Lists")
    Observable<Result<RechargeWay.RechargeHistory>> getRechargeHistory(@FieldMap Map<String,Object> request);
}
