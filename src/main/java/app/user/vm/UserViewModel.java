/*
 * Loads the current user's info and wallet through the shared UserApi and puts each result in its
 * own MutableLiveData. Each load method sends an empty TreeMap and overrides only onSuccess.
 * Failures are therefore left to ResultSubscriber's own handling, and the LiveData keeps its
 * previous value. Every request is built with showLoading set to true.
 */
package app.user.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.app.pojo.WalletInfo;

import common.app.im.pojo.UserInfo;

import app.wallet.api.UserApi;

import app.base.ui.BaseViewModel;

import app.network.subscriber.ResultSubscriber;

import java.util.Map;
import java.util.TreeMap;

public class UserViewModel extends BaseViewModel {

    public UserViewModel(@NonNull Application application) {
        super(application);
        new MutableLiveData<>();
    }

    public UserApi userRepository = UserApi.getInstance();

    /**
     * Filled by loadProfile. It holds the same UserInfo type as userInfoLiveData but is fed by a
     * separate request, so observers of one are not triggered by the other's load.
     */
    public MutableLiveData<UserInfo> profileLiveData = new MutableLiveData<>();
    public MutableLiveData<UserInfo> userInfoLiveData = new MutableLiveData<>();
    public MutableLiveData<WalletInfo> walletLiveData = new MutableLiveData<>();

    public void loadUserInfo() {
        TreeMap<String, Object> params = new TreeMap<>();
        userRepository.getUserInfoAlt(params, new ResultSubscriber<UserInfo>(this, true) {
            @Override
            public void onSuccess(UserInfo userInfo) {
                // Unlike BankCardViewModel, this posts a null payload as-is, so observers must
                // handle null.
                userInfoLiveData.setValue(userInfo);
            }
        });
    }

    public void loadProfile() {
        TreeMap<String, Object> params = new TreeMap<>();

        userRepository.getUserInfoAlt(params, new ResultSubscriber<UserInfo>(this, true) {
            @Override
            public void onSuccess(UserInfo userInfo) {
                // Calls the same getUserInfoAlt as loadUserInfo; only the target LiveData differs.
                profileLiveData.setValue(userInfo);
            }
        });
    }

    public void loadWallet(Map map) {

        TreeMap<String, Object> params = new TreeMap<>();

        // The request goes out with the empty params map built above.
        userRepository.getWallet(
                params,
                new ResultSubscriber<WalletInfo>(this, true) {
                    @Override
                    public void onSuccess(WalletInfo walletInfo) {
                        // The wallet is posted as received, null included.
                        walletLiveData.setValue(walletInfo);
                    }
                }
        );
    }
}
