/*
 * Fetches the team data on each loadTeam call and publishes it to the team LiveData for the screen
 * to observe.
 */
package module.feature.main.my.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.cytetro.app.entity.RFMyTeamEntity;

import app.api.AppApi;
import app.base.ui.BaseViewModel;
import app.network.subscriber.ResultSubscriber;

/**
 * 我的团队: team counts, the inviter's profile and the team detail rows.
 */
public class MyTeamViewModel extends BaseViewModel {

    public MutableLiveData<RFMyTeamEntity> team = new MutableLiveData<>();

    public MyTeamViewModel(@NonNull Application application) {
        super(application);
    }

    public void loadTeam() {
        AppApi.getInstance().getMyTeam(new ResultSubscriber<RFMyTeamEntity>(this) {
            @Override
            public void onSuccess(RFMyTeamEntity data) {
                // A null response keeps the last value, so observers are never called with null.
                if (data != null) {
                    team.setValue(data);
                }
            }
        });
    }
}
