/*
 * Runs bank-card and user-info requests through the shared UserApi instance and reports every
 * outcome on one resultLiveData stream. Each public method builds a parameter map and hands it to
 * a UserApi call along with an anonymous ResultSubscriber. That subscriber posts a Result2 tagged
 * with a string key such as "addBankCard" or "getBankList". Observers tell the responses apart
 * only by that tag, so the tags must match what the screen code reads. A success posts 1 with the
 * payload and a failure posts the message; the delete and set-default calls also echo back the
 * list position.
 */
package app.account.bind;

import android.app.Application;

import androidx.annotation.NonNull;

import com.app.pojo.Bank;

import common.app.im.pojo.UserInfo;
import common.app.pojo.BankCard;

import app.wallet.api.UserApi;

import app.base.ui.BaseViewModel;

import app.data.result.Result2;
import app.data.result.ResultLiveData;

import app.network.manager.HttpManager;
import app.network.subscriber.ResultSubscriber;

import app.core.util.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BankCardViewModel extends BaseViewModel {

    public BankCardViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * The singleton UserApi.getInstance() is also used by ThirdPartyBindViewModel and
     * UserViewModel, so this field holds no per-screen state.
     */
    public final UserApi userRepository = UserApi.getInstance();

    /**
     * One channel serves all six requests; the first argument of each Result2 names the request it
     * answers.
     */
    public ResultLiveData<Result2> resultLiveData = new ResultLiveData<>();

    /**
     * The anonymous subscribers use this static accessor to reach this instance's stream. It
     * returns the raw type, so nothing checks the generic type of what they post.
     */
    public static ResultLiveData liveDataOf(BankCardViewModel viewModel) {
        return viewModel.resultLiveData;
    }

    public ResultLiveData<Result2> getResultLiveData() {
        return resultLiveData;
    }


    /**
     * 添加银行卡
     *
     * @param params
     * @param showLoading
     */
    public void addBankCard(BankCard.Card params, boolean showLoading) {
        // HttpManager flattens the card object into a field map, so the card's properties go out
        // as request parameters.
        Map<String, Object> map = HttpManager.getInstance().objectToMap(params);
        userRepository.insertBank(map, new ResultSubscriber<Object>(this, showLoading) {
            @Override
            public void handleError(String msg, Object data, Throwable error) {
                super.handleError(msg, data, error);
                // On a server-reported failure this posts the tag with the message and no payload,
                // so observers branch on the two-argument form.
                liveDataOf(BankCardViewModel.this).setResult(new Result2<>("addBankCard", msg));
                Logger.log("dev", " addBankCard ==> onFaile : " + msg);
            }

            @Override
            public void onSuccess(Object bankList) {
                // A null success payload posts nothing, so the observer gets neither a success nor
                // a failure for this call.
                if (bankList == null) return;
                // The 1 marks success, so a new card yields Result2("addBankCard", 1, response).
                liveDataOf(BankCardViewModel.this).setResult(new Result2<>("addBankCard", 1, bankList));
            }

            @Override
            public void onError(Throwable error) {
                // On a transport or parse failure the base subscriber runs first. The exception
                // message is then posted under the same tag as a server failure, so observers see
                // both the same way.
                super.onError(error);
                liveDataOf(BankCardViewModel.this).setResult(new Result2<>("addBankCard", error.getMessage()));
                Logger.log("dev", " addBankCard ==> onError : " + error.getMessage());
            }
        });
    }

    /**
     * 删除银行卡
     *
     * @param id
     * @param position
     * @param showLoading
     */
    public void deleteBankCard(String id, int position, boolean showLoading) {
        Map<String, Object> params = new HashMap<>();
        // Only the id identifies the card. The position is never sent and is kept only to be
        // echoed back.
        params.put("id", id);
        userRepository.deleteBank(params, new ResultSubscriber<Object>(this, showLoading) {
            @Override
            public void handleError(String msg, Object data, Throwable error) {
                super.handleError(msg, data, error);
                // The tag is "delBankCard", not the method name. The position is included so the
                // list screen can tell which row failed; for example, deleting row 3 posts
                // ("delBankCard", msg, 3).
                liveDataOf(BankCardViewModel.this).setResult(new Result2<>("delBankCard", msg, position));
                Logger.log("dev", " delBankCard ==> onFaile : " + msg);
            }

            @Override
            public void onSuccess(Object bankList) {
                // As with the other calls, nothing is posted when the payload is null.
                if (bankList == null) return;
                liveDataOf(BankCardViewModel.this).setResult(new Result2<>("delBankCard", 1, bankList, position));
            }

            @Override
            public void onError(Throwable error) {
                super.onError(error);
                liveDataOf(BankCardViewModel.this).setResult(new Result2<>("delBankCard", error.getMessage(), position));
                Logger.log("dev", " delBankCard ==> onError : " + error.getMessage());
            }
        });
    }

    /**
     * 设置默认银行卡
     *
     * @param id
     * @param position
     * @param showLoading
     */
    public void setDefaultBankCard(String id, int position, boolean showLoading) {
        Map<String, Object> params = new HashMap<>();
        // Only the card id is sent to mark the default.
        params.put("id", id);
        userRepository.setDefaultBank(params, new ResultSubscriber<Object>(this, showLoading) {
            @Override
            public void handleError(String msg, Object data, Throwable error) {
                super.handleError(msg, data, error);
                liveDataOf(BankCardViewModel.this).setResult(new Result2<>("setDefaultBankCard", msg, position));
                Logger.log("dev", " setDefaultBankCard ==> onFaile : " + msg);
            }

            @Override
            public void onSuccess(Object bankList) {
                if (bankList == null) return;
                // The position is echoed back so the caller can update that row.
                liveDataOf(BankCardViewModel.this).setResult(new Result2<>("setDefaultBankCard", 1, bankList, position));
            }

            @Override
            public void onError(Throwable error) {
                super.onError(error);
                liveDataOf(BankCardViewModel.this).setResult(new Result2<>("setDefaultBankCard", error.getMessage(), position));
                Logger.log("dev", " setDefaultBankCard ==> onError : " + error.getMessage());
            }
        });
    }

    /**
     * 获取银行卡列表
     *
     * @param showLoading
     */
    public void getBankCardList(boolean showLoading) {
        // The map is sent empty, so the list is fetched with no parameters.
        Map<String, Object> params = new HashMap<>();
        userRepository.getBankList(params, new ResultSubscriber<BankCard>(this, showLoading) {
            @Override
            public void onError(Throwable error) {
                super.onError(error);
                liveDataOf(BankCardViewModel.this).setResult(new Result2<>("getBankCardList", error.getMessage()));
                Logger.log("dev", " getBankCardList ==> onError : " + error.getMessage());
            }

            @Override
            public void handleError(String msg, BankCard bankList, Throwable error) {
                super.handleError(msg, bankList, error);
                liveDataOf(BankCardViewModel.this).setResult(new Result2<>("getBankCardList", msg));
                Logger.log("dev", " getBankCardList ==> onFaile : " + msg);
            }

            @Override
            public void onSuccess(BankCard bankList) {
                // A BankCard object, not a list, is posted under "getBankCardList".
                if (bankList == null) return;
                liveDataOf(BankCardViewModel.this).setResult(new Result2<>("getBankCardList", 1, bankList));
            }
        });
    }

    /**
     * 获取用户信息
     *
     * @param showLoading
     */
    public void getUserInfo(boolean showLoading) {
        Map<String, Object> params = new HashMap<>();
        // UserViewModel uses the same getUserInfoAlt call, but here the result goes to the shared
        // stream under "getUserInfo".
        userRepository.getUserInfoAlt(params, new ResultSubscriber<UserInfo>(this, showLoading) {
            @Override
            public void onError(Throwable error) {
                super.onError(error);
                liveDataOf(BankCardViewModel.this).setResult(new Result2<>("getUserInfo", error.getMessage()));
                Logger.log("dev", " getUserInfo ==> onError : " + error.getMessage());
            }

            @Override
            public void handleError(String msg, UserInfo bankList, Throwable error) {
                super.handleError(msg, bankList, error);
                liveDataOf(BankCardViewModel.this).setResult(new Result2<>("getUserInfo", msg));
                Logger.log("dev", " getUserInfo ==> onFaile : " + msg);
            }

            @Override
            public void onSuccess(UserInfo bankList) {
                if (bankList == null) return;
                liveDataOf(BankCardViewModel.this).setResult(new Result2<>("getUserInfo", 1, bankList));
            }
        });
    }

    /**
     * 获取银行列表
     *
     * @param showLoading
     */
    public void getBankList(boolean showLoading) {
        Map<String, Object> params = new HashMap<>();
        // This calls getBankConf, and the List<Bank> it returns is posted under "getBankList",
        // which is separate from the user's cards under "getBankCardList".
        userRepository.getBankConf(params, new ResultSubscriber<List<Bank>>(this, showLoading) {
            @Override
            public void onError(Throwable error) {
                super.onError(error);
                liveDataOf(BankCardViewModel.this).setResult(new Result2<>("getBankList", error.getMessage()));
                Logger.log("dev", " getBankList ==> onError : " + error.getMessage());
            }

            @Override
            public void handleError(String msg, List<Bank> bankList, Throwable error) {
                super.handleError(msg, bankList, error);
                liveDataOf(BankCardViewModel.this).setResult(new Result2<>("getBankList", msg));
                Logger.log("dev", " getBankList ==> onFaile : " + msg);
            }

            @Override
            public void onSuccess(List<Bank> bankList) {
                if (bankList == null) return;
                liveDataOf(BankCardViewModel.this).setResult(new Result2<>("getBankList", 1, bankList));
            }
        });
    }

}
