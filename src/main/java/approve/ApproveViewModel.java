/*
 * Sends identity approval details and reads the approval state back through UserApi. Each response
 * is posted to its own LiveData from the success callback, with a ResultSubscriber created with
 * the flag set to true.
 */
package approve;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.app.pojo.ApproveInfo;
import com.app.pojo.ApproveState;

import app.wallet.api.UserApi;
import app.network.subscriber.ResultSubscriber;
import app.base.ui.BaseViewModel;

import java.util.Map;

/**
 * bimgPathLiveData and zimgPathLiveData are never set in this class.
 */
public class ApproveViewModel extends BaseViewModel {
    public UserApi api = UserApi.getInstance();
    public MutableLiveData<ApproveState> approveStateLiveData = new MutableLiveData<>();
    public MutableLiveData<String> bimgPathLiveData = new MutableLiveData<>();
    public MutableLiveData<String> zimgPathLiveData = new MutableLiveData<>();
    public MutableLiveData<Object> resultLiveData = new MutableLiveData<>();

    public ApproveViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * The whole ApproveInfo object is handed to userApprove, and any success value, null included,
     * goes to resultLiveData.
     */
    public void submitApprove(ApproveInfo info) {
        api.userApprove(info, new ResultSubscriber<Object>(this, true) {
            @Override
            public void onSuccess(Object o) {
                resultLiveData.setValue(o);
            }
        });
    }

    public void loadApproveState(Map<String, Object> params) {
        api.getApproveInfo(params, new ResultSubscriber<ApproveState>(this, true) {
            @Override
            public void onSuccess(ApproveState approveState) {
                // A null state is dropped, so observers keep the last state they saw instead of
                // receiving null.
                if (approveState != null) {
                    approveStateLiveData.setValue(approveState);
                }
            }
        });
    }
}
