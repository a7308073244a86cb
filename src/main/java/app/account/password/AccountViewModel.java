/*
 * Fetches the user's profile and submits password resets through the shared UserApi, exposing each
 * reply as LiveData for a screen to observe. loadUserInfo sends an empty parameter map, and
 * resetPassword forwards the caller's map unchanged.
 */
package app.account.password;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.app.pojo.ResetPwdResultBean;

import common.app.im.pojo.UserInfo;

import app.wallet.api.UserApi;

import app.base.ui.BaseViewModel;
import app.network.subscriber.ResultSubscriber;

import java.util.Map;
import java.util.TreeMap;

public class AccountViewModel extends BaseViewModel {
    public MutableLiveData<ResetPwdResultBean> resetResult = new MutableLiveData<>();
    public UserApi repository;
    public MutableLiveData<UserInfo> userInfo = new MutableLiveData<>();

    public AccountViewModel(@NonNull Application application) {
        super(application);
        repository = UserApi.getInstance();
    }

    public void loadUserInfo() {
        TreeMap<String, Object> treeMap = new TreeMap<>();
        repository.getUserInfo(treeMap, new ResultSubscriber<UserInfo>(this, true) {
            @Override
            public void onSuccess(UserInfo response) {
                userInfo.setValue(response);
            }
        });
    }

    public void resetPassword(Map<String, Object> map) {
        // Uses resetPwd, while ResetPwdViewModel sends its map with editPwd.
        repository.resetPwd(map, new ResultSubscriber<ResetPwdResultBean>(this, true) {
            @Override
            public void onSuccess(ResetPwdResultBean response) {
                // A null reply is dropped, so resetResult observers never receive null from this
                // call and keep the last value.
                if (response != null) {
                    resetResult.setValue(response);
                }
            }
        });
    }
}
