/*
 * Binds, unbinds and looks up third-party login accounts through the shared UserApi, posting each
 * outcome to a single resultLiveData. Each method hands its parameters to a UserApi call with an
 * anonymous ResultSubscriber. The subscriber posts a Result2 carrying a string tag plus either 1
 * with the payload or the failure message. Observers must match on these tags, which do not always
 * equal the method names: unbinding reports as "gOUnBindThirdLogin". A null success payload posts
 * nothing.
 */
package app.account.bind;

import android.app.Application;

import androidx.annotation.NonNull;

import com.app.pojo.BindStatus;

import common.app.lg4e.entity.Account;

import app.wallet.api.UserApi;

import app.base.ui.BaseViewModel;

import app.data.result.Result2;
import app.data.result.ResultLiveData;

import app.network.subscriber.ResultSubscriber;

import app.core.util.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ThirdPartyBindViewModel extends BaseViewModel {

    public ThirdPartyBindViewModel(@NonNull Application application) {
        super(application);
    }

    public final UserApi userRepository = UserApi.getInstance();

    /**
     * All four requests share this stream, so a single observer receives bind, unbind, status and
     * info results and must switch on the tag.
     */
    public ResultLiveData<Result2> resultLiveData = new ResultLiveData<>();

    public static ResultLiveData liveDataOf(ThirdPartyBindViewModel viewModel) {
        return viewModel.resultLiveData;
    }

    public ResultLiveData<Result2> getResultLiveData() {
        return resultLiveData;
    }


    /**
     * 第三方登录绑定
     *
     * @param params
     * @param showLoading
     */
    public void bindUser(Map<String, String> params, boolean showLoading) {
        // The caller's map is passed through unchanged, so it must already hold every field the
        // bind call expects.
        userRepository.bindUserBySocial(params, new ResultSubscriber<Boolean>(this, showLoading) {
            @Override
            public void onError(Throwable error) {
                super.onError(error);
                liveDataOf(ThirdPartyBindViewModel.this).setResult(new Result2<>("bindUser", error.getMessage()));
                Logger.log("dev", " bindUser ==> onError : " + error.getMessage());
            }

            @Override
            public void handleError(String msg, Boolean bankList, Throwable error) {
                super.handleError(msg, bankList, error);
                liveDataOf(ThirdPartyBindViewModel.this).setResult(new Result2<>("bindUser", msg));
                Logger.log("dev", " bindUser ==> onFaile : " + msg);
            }

            @Override
            public void onSuccess(Boolean bankList) {
                // Boolean.FALSE still counts as a success and is posted with flag 1; only a null
                // payload is dropped.
                if (bankList == null) return;
                liveDataOf(ThirdPartyBindViewModel.this).setResult(new Result2<>("bindUser", 1, bankList));
            }
        });
    }

    /**
     * 第三方登录解绑定
     *
     * @param type
     * @param showLoading
     */

    public void unbindThirdLogin(String type, boolean showLoading) {
        Map<String, Object> params = new HashMap<>();
        // The only parameter sent is the account type, which selects the link to remove.
        params.put("type", type);
        userRepository.unbindUser(params, new ResultSubscriber<Object>(this, showLoading) {
            @Override
            public void handleError(String msg, Object data, Throwable error) {
                super.handleError(msg, data, error);
                // The tag "gOUnBindThirdLogin" is used for both failure paths and for success, so
                // screens must listen for it rather than for "unbindThirdLogin".
                liveDataOf(ThirdPartyBindViewModel.this).setResult(new Result2<>("gOUnBindThirdLogin", msg));
                Logger.log("dev", " gOUnBindThirdLogin ==> onFaile : " + msg);
            }

            @Override
            public void onSuccess(Object bankList) {
                if (bankList == null) return;
                liveDataOf(ThirdPartyBindViewModel.this).setResult(new Result2<>("gOUnBindThirdLogin", 1, bankList));
            }

            @Override
            public void onError(Throwable error) {
                super.onError(error);
                liveDataOf(ThirdPartyBindViewModel.this).setResult(new Result2<>("gOUnBindThirdLogin", error.getMessage()));
                Logger.log("dev", " gOUnBindThirdLogin ==> onError : " + error.getMessage());
            }
        });
    }

    /**
     * 获取第三方登录绑定状态
     *
     * @param showLoading
     */
    public void getBindStatus(boolean showLoading) {
        // The map is sent empty, and the response comes back as a List<BindStatus>.
        Map<String, Object> params = new HashMap<>();
        userRepository.getSocialBindList(params, new ResultSubscriber<List<BindStatus>>(this, showLoading) {
            @Override
            public void onError(Throwable error) {
                super.onError(error);
                liveDataOf(ThirdPartyBindViewModel.this).setResult(new Result2<>("getBindStatus", error.getMessage()));
                Logger.log("dev", " getBindStatus ==> onError : " + error.getMessage());
            }

            @Override
            public void handleError(String msg, List<BindStatus> bankList, Throwable error) {
                super.handleError(msg, bankList, error);
                liveDataOf(ThirdPartyBindViewModel.this).setResult(new Result2<>("getBindStatus", msg));
                Logger.log("dev", " getBindStatus ==> onFaile : " + msg);
            }

            @Override
            public void onSuccess(List<BindStatus> bankList) {
                if (bankList == null) return;
                // An empty list is still posted as a success; only null is dropped.
                liveDataOf(ThirdPartyBindViewModel.this).setResult(new Result2<>("getBindStatus", 1, bankList));
            }
        });
    }

    /**
     * 获取第三方登录账号
     *
     * @param showLoading
     */
    public void getThirdPartyInfo(Map<String, String> params, boolean showLoading) {
        // The caller-supplied map is passed unchanged to getBindOrSocialInfo, so it must hold
        // whatever that lookup needs.
        userRepository.getBindOrSocialInfo(params, new ResultSubscriber<Account>(this, showLoading) {
            @Override
            public void onError(Throwable error) {
                super.onError(error);
                liveDataOf(ThirdPartyBindViewModel.this).setResult(new Result2<>("getThirdPartyInfo", error.getMessage()));
                Logger.log("dev", " getThirdPartyInfo ==> onError : " + error.getMessage());
            }

            @Override
            public void handleError(String msg, Account bankList, Throwable error) {
                super.handleError(msg, bankList, error);
                liveDataOf(ThirdPartyBindViewModel.this).setResult(new Result2<>("getThirdPartyInfo", msg));
                Logger.log("dev", " getThirdPartyInfo ==> onFaile : " + msg);
            }

            @Override
            public void onSuccess(Account bankList) {
                if (bankList == null) return;
                // The Account payload is posted under "getThirdPartyInfo" for the caller to act
                // on.
                liveDataOf(ThirdPartyBindViewModel.this).setResult(new Result2<>("getThirdPartyInfo", 1, bankList));
            }
        });
    }
}
