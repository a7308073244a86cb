/*
 * Drives the gift flow through four LiveData fields, each written by its own request:
 * loadTransferInfo fills transferInfo, searchUser sets receiver, sendCode sets codeSent and
 * giveaway sets giveawayResult. A successful gift reloads transferInfo, so the shown amounts
 * follow the new balance. giveaway takes the receiver, amount and code as arguments and reads none
 * of the other fields.
 */
package module.feature.main.my.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.cytetro.app.entity.RFTransferInfoEntity;

import common.app.im.pojo.UserInfo;

import app.api.AppApi;
import app.base.ui.BaseViewModel;
import app.network.subscriber.ResultSubscriber;
import app.wallet.api.UserApi;

import java.util.TreeMap;

/**
 * 转赠: the amounts that can be given away, the receiving user, the SMS code and the gift itself.
 */
public class TransferViewModel extends BaseViewModel {

    public MutableLiveData<RFTransferInfoEntity> transferInfo = new MutableLiveData<>();

    /** The user found by searchUser. */
    public MutableLiveData<UserInfo> receiver = new MutableLiveData<>();

    /** true once the SMS code was sent. */
    public MutableLiveData<Boolean> codeSent = new MutableLiveData<>();

    /** true once the gift went through. */
    public MutableLiveData<Boolean> giveawayResult = new MutableLiveData<>();

    public TransferViewModel(@NonNull Application application) {
        super(application);
    }

    public void loadTransferInfo() {
        AppApi.getInstance().getTransferInfo(new ResultSubscriber<RFTransferInfoEntity>(this) {
            @Override
            public void onSuccess(RFTransferInfoEntity data) {
                if (data != null) {
                    transferInfo.setValue(data);
                }
            }
        });
    }

    public void searchUser(String username) {
        TreeMap<String, Object> params = new TreeMap<>();
        // The lookup receives a map with the single key username.
        params.put("username", username);
        UserApi.getInstance().getOtherUserInfo(params, new ResultSubscriber<UserInfo>(this) {
            @Override
            public void onSuccess(UserInfo data) {
                receiver.setValue(data);
            }

            @Override
            public void handleError(String msg, UserInfo data, Throwable e) {
                super.handleError(msg, data, e);
                // A failure posts null, so an observer can clear a receiver found by an earlier
                // search.
                receiver.setValue(null);
            }
        });
    }

    public void sendCode() {
        AppApi.getInstance().getMobileVerify("", "", new ResultSubscriber<Object>(this) {
            @Override
            public void onSuccess(Object data) {
                codeSent.setValue(true);
            }

            @Override
            public void handleError(String msg, Object data, Throwable e) {
                super.handleError(msg, data, e);
                // A failure posts false rather than leaving the last value, so observers learn of
                // both outcomes.
                codeSent.setValue(false);
            }
        });
    }

    public void giveaway(String to, String amount, String verifyCode) {
        AppApi.getInstance().giveaway(to, amount, verifyCode, new ResultSubscriber<Object>(this) {
            @Override
            public void onSuccess(Object data) {
                // Only success is posted. On failure giveawayResult stays unchanged and the error
                // goes only to the inherited handleError.
                giveawayResult.setValue(true);
                loadTransferInfo();
            }
        });
    }
}
