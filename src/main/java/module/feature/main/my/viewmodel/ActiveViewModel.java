/*
 * Loads the activity home data and fans it out: the whole entity goes to homeData and each of its
 * three task lists to its own LiveData, so each list view observes only its part. submitAdvert
 * reports a watched ad and then calls loadData again, so the summary and lists refresh after every
 * report, whether or not it paid a reward.
 */
package module.feature.main.my.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.cytetro.app.entity.RFActiveEntity;
import com.cytetro.app.entity.RFActiveHomeEntity;

import app.api.AppApi;
import app.base.ui.BaseViewModel;
import app.core.ui.ToastUtil;
import app.network.subscriber.ResultSubscriber;

import java.util.List;

/**
 * 活跃值: the activity-value summary and its three task lists, and the reward for a watched video.
 */
public class ActiveViewModel extends BaseViewModel {

    public MutableLiveData<RFActiveHomeEntity> homeData = new MutableLiveData<>();

    /** 系统任务 (task_day_info) */
    public MutableLiveData<List<RFActiveEntity>> systemTasks = new MutableLiveData<>();

    /** 推荐好友注册 (task_intro_info) */
    public MutableLiveData<List<RFActiveEntity>> inviteTasks = new MutableLiveData<>();

    /** 兑换推广任务 (task_buy_info) */
    public MutableLiveData<List<RFActiveEntity>> exchangeTasks = new MutableLiveData<>();

    public ActiveViewModel(@NonNull Application application) {
        super(application);
    }

    /** 加载数据 */
    public void loadData() {
        AppApi.getInstance().getActiveHome(new ResultSubscriber<RFActiveHomeEntity>(this) {
            @Override
            public void onSuccess(RFActiveHomeEntity data) {
                // An empty response leaves all four LiveData at their previous values.
                if (data == null) {
                    return;
                }
                // setValue must run on the main thread, so these updates rely on onSuccess being
                // delivered there.
                homeData.setValue(data);
                systemTasks.setValue(data.task_day_info);
                inviteTasks.setValue(data.task_intro_info);
                exchangeTasks.setValue(data.task_buy_info);
            }
        });
    }

    /** 广告任务: reports the watched reward video (type 10, as on the ad tab), then reloads. */
    public void submitAdvert(final String adId) {
        AppApi.getInstance().postAdReward(adId, 10, new ResultSubscriber<Integer>(this) {
            @Override
            public void onSuccess(Integer reward) {
                dismissLoading();
                // A null or zero reward shows no toast; a reward of 5 shows "+5".
                if (reward != null && reward > 0) {
                    ToastUtil.showShortToast("观看成功，活跃值 +" + reward);
                }
                loadData();
            }

            @Override
            public void handleError(String msg, Integer data, Throwable e) {
                // Loading is dismissed before the base error handling, on failure just as on
                // success.
                dismissLoading();
                super.handleError(msg, data, e);
            }
        });
    }
}
