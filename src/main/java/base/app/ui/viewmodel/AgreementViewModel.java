/*
 * Fetches the agreement of a type through ApiService and posts the returned string to
 * agreementData for observers; this class sets no value when the request fails, since only
 * onSuccess is overridden.
 */
package base.app.ui.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import app.base.ui.BaseViewModel;
import app.data.api.ApiService;
import app.network.subscriber.ResultSubscriber;

/**
 * Loads the agreement page of a type (user/user/GetAgreement) and publishes its HTML.
 */
public class AgreementViewModel extends BaseViewModel {

    public MutableLiveData<String> agreementData = new MutableLiveData<>();

    public AgreementViewModel(@NonNull Application application) {
        super(application);
    }

    public void loadAgreement(String type) {
        ApiService.getInstance().getAgreement(type, new ResultSubscriber<String>(this, true) {
            @Override
            public void onSuccess(String data) {
                // setValue has to run on the main thread, so this relies on the subscriber
                // delivering onSuccess there.
                agreementData.setValue(data);
            }
        });
    }
}
