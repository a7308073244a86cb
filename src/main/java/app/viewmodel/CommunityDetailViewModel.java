/*
 * Holds one community's details in communityDetails and posts ad-view rewards. loadCommunityDetail
 * fetches the detail by id and publishes it for observers. addActivityPoints sends a reward
 * request for the given id with the fixed value 6, and when the returned amount is positive it
 * shows that amount in a toast.
 */
package app.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.cytetro.app.entity.RFCommunityDetailsEntity;

import app.api.AppApi;
import app.base.ui.BaseViewModel;
import app.network.subscriber.ResultSubscriber;
import app.core.ui.ToastUtil;

/**
 * 社区详情 ViewModel
 */
public class CommunityDetailViewModel extends BaseViewModel {

    /**
     * 社区详情
     */
    public MutableLiveData<RFCommunityDetailsEntity> communityDetails = new MutableLiveData<>();

    public CommunityDetailViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 加载社区详情
     *
     * @param id 社区 ID
     */
    public void loadCommunityDetail(String id) {
        AppApi.getInstance().getCommunityDetail(id, new ResultSubscriber<RFCommunityDetailsEntity>(this, true) {
            @Override
            public void onSuccess(RFCommunityDetailsEntity data) {
                // Only a successful response updates the LiveData, so observers keep their last
                // value when the request fails.
                communityDetails.setValue(data);
            }
        });
    }

    /**
     * 加入社区活跃值
     */
    public void addActivityPoints(final String id) {
        AppApi.getInstance().postAdReward(id, 6, new ResultSubscriber<Integer>(this, true) {

            @Override
            public void onSuccess(Integer data) {
                // A zero result shows no toast; the user only sees amounts above zero, for example
                // +5.
                if (data > 0) {
                    ToastUtil.showShortToast("观看成功，活跃值 +" + data);
                }
            }

            // Any failure is passed to the default error handling of the subscriber.
            @Override
            public void handleError(String msg, Integer data, Throwable e) {
                // 失败时交由默认错误处理
                super.handleError(msg, data, e);
            }
        });
    }
}
