/*
 * Sends a password change through UserApi.editPwd with the caller's parameter map and posts the
 * server's reply to resetResult.
 */
package app.account.password;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.app.pojo.ResetPwdResultBean;

import app.wallet.api.UserApi;

import app.base.ui.BaseViewModel;
import app.network.subscriber.ResultSubscriber;

import java.util.Map;

public class ResetPwdViewModel extends BaseViewModel {

    public UserApi repository = UserApi.getInstance();

    public MutableLiveData<ResetPwdResultBean> resetResult = new MutableLiveData<>();

    public ResetPwdViewModel(@NonNull Application application) {
        super(application);
    }

    public void resetPassword(Map<String, Object> map) {
        repository.editPwd(map, new ResultSubscriber<ResetPwdResultBean>(this, true) {
            @Override
            public void onSuccess(ResetPwdResultBean response) {
                // No null check is made here, so a null reply reaches observers as null.
                resetResult.setValue(response);
            }
        });
    }
}
