/*
 * Loads the profile and the balances for the 我的 page through two separate requests, each published
 * through its own LiveData. The two loads do not depend on each other and can be called in any
 * order. A null reply leaves the previous value in place.
 */
package app.module.main.mine.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.cytetro.app.entity.RFMeInformationEntity;

import common.app.im.pojo.UserInfo;

import app.api.AppApi;
import app.base.ui.BaseViewModel;
import app.network.subscriber.ResultSubscriber;
import app.wallet.api.UserApi;

import java.util.TreeMap;

/**
 * "我的" page: the user's profile and the balances shown on it.
 */
public class MineViewModel extends BaseViewModel {

    /** 用户资料 */
    public MutableLiveData<UserInfo> userInfo = new MutableLiveData<>();

    /** 资金信息 */
    public MutableLiveData<RFMeInformationEntity> moneyInfo = new MutableLiveData<>();

    public MineViewModel(@NonNull Application application) {
        super(application);
    }

    /** 加载用户资料 */
    public void loadUserInfo() {
        // Failures get only ResultSubscriber's default handling; userInfo is left as it was.
        UserApi.getInstance().getUserInfo(new TreeMap<>(), new ResultSubscriber<UserInfo>(this) {
            @Override
            public void onSuccess(UserInfo data) {
                if (data != null) {
                    userInfo.setValue(data);
                }
            }
        });
    }

    /** 加载用户资产 */
    public void loadAssets() {
        // As with the profile, failure leaves moneyInfo unchanged.
        AppApi.getInstance().getMeInfo(new ResultSubscriber<RFMeInformationEntity>(this) {
            @Override
            public void onSuccess(RFMeInformationEntity data) {
                if (data != null) {
                    moneyInfo.setValue(data);
                }
            }
        });
    }
}
