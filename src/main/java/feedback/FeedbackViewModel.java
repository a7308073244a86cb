/*
 * Sends user feedback to UserApi.addFeedback and publishes non-null replies to
 * submitResultLiveData.
 */
package feedback;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import app.wallet.api.UserApi;
import app.network.subscriber.ResultSubscriber;
import app.base.ui.BaseViewModel;

import java.util.HashMap;
import java.util.Map;

public class FeedbackViewModel extends BaseViewModel {

    public final UserApi api = UserApi.getInstance();
    public MutableLiveData<Object> submitResultLiveData = new MutableLiveData<>();

    public FeedbackViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * All three fields are always put in the map, even when null; showLoading is passed straight
     * to the subscriber.
     */
    public void submitFeedback(String content, String contact, String file, boolean showLoading) {
        Map<String, Object> params = new HashMap<>();
        params.put("content", content);
        params.put("contact", contact);
        params.put("file", file);
        api.addFeedback(params, new ResultSubscriber<Object>(this, showLoading) {
            @Override
            public void onSuccess(Object value) {
                // A null reply is dropped, so observers are only told about non-null results.
                if (value == null) {
                    return;
                }
                submitResultLiveData.setValue(value);
            }
        });
    }
}
