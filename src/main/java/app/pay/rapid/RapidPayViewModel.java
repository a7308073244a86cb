/*
 * Loads one page of quick-pay orders through UserApi.getQuickOrderList and posts each non-null
 * reply to rapidPayInfo for the screen.
 */
package app.pay.rapid;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.app.my.beans.RapidPayBean;

import app.wallet.api.UserApi;

import app.base.ui.BaseViewModel;
import app.network.subscriber.ResultSubscriber;

import java.util.HashMap;
import java.util.Map;

public class RapidPayViewModel extends BaseViewModel {

    public final UserApi repository = UserApi.getInstance();

    public MutableLiveData<RapidPayBean> rapidPayInfo = new MutableLiveData<>();

    public RapidPayViewModel(@NonNull Application application) {
        super(application);
    }

    public void loadRapidPay(String pages, boolean showProgress) {
        // Every request carries pay set to "1" plus the page string as given, and showProgress is
        // handed to the subscriber unchanged.
        Map map = new HashMap<>();
        map.put("pay", "1");
        map.put("page", pages);
        repository.getQuickOrderList(map, new ResultSubscriber<RapidPayBean>(this, showProgress) {

            @Override
            public void onSuccess(RapidPayBean response) {
                // Null replies are dropped, so rapidPayInfo keeps the previous page's data.
                if (response == null) return;
                rapidPayInfo.setValue(response);
            }
        });
    }
}
