/*
 * Fetches one ShaibeiShifang record through UserApi.getGiftHold and publishes it in the shaibei
 * LiveData for observers.
 */
package app.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.cytetro.app.entity.ShaibeiShifang;

import app.wallet.api.UserApi;
import app.base.ui.BaseViewModel;
import app.network.subscriber.ResultSubscriber;

import java.util.TreeMap;

public class ShaibeiViewModel extends BaseViewModel {

    /**
     * api
     */
    public UserApi api = UserApi.getInstance();

    /**
     * Only the success callback of loadShaibei writes this value.
     */
    public MutableLiveData<ShaibeiShifang> shaibei = new MutableLiveData<>();

    public ShaibeiViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 加载数据
     */
    public void loadShaibei() {
        // The request is sent with an empty parameter map whose keys would be kept in sorted
        // order.
        TreeMap params = new TreeMap();
        api.getGiftHold(params, new ResultSubscriber<ShaibeiShifang>(ShaibeiViewModel.this, true) {
            @Override
            public void onSuccess(ShaibeiShifang data) {
                try {
                    // 赋值
                    shaibei.setValue(data);
                } catch (Exception e) {

                }
            }
        });
    }

}
