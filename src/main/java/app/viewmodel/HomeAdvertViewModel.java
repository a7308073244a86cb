/*
 * Loads the customer-service accounts into stored preferences and the banner advert into LiveData.
 * loadCustomerService joins the returned usernames and saves them through ApiPrefs. loadAdvert,
 * which refreshAdvert also calls, publishes the banner entity on success or null on failure.
 */
package app.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.app.my.beans.CoustomerServiceBean;
import com.shop.app.mall.bean.BaseAdverEntity;

import app.api.AppApi;
import app.base.ui.BaseViewModel;
import app.network.subscriber.ResultSubscriber;
import app.core.util.ApiPrefs;

import java.util.List;

/**
 * HomeAdvertViewModel 类主要用于处理主页广告和客户服务的加载与刷新功能。
 * 它继承自 BaseViewModel，使用 Application 参数进行初始化。
 * 该类提供了三个主要功能：加载客户服务信息、加载广告信息和刷新广告信息。
 * 它还使用 MutableLiveData 来存储和观察广告信息。
 */
public class HomeAdvertViewModel extends BaseViewModel {

    /**
     * 广告
     */
    public MutableLiveData<BaseAdverEntity> advert = new MutableLiveData<>();

    /**
     * 构造方法
     */
    public HomeAdvertViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 加载客户服务
     */
    public void loadCustomerService() {
        AppApi.getInstance().getCustomerServices(new ResultSubscriber<List<CoustomerServiceBean>>(this) {
            @Override
            public void onSuccess(List<CoustomerServiceBean> data) {

                // A null or empty result returns early, so the list saved earlier stays unchanged.
                if (data == null || data.size() == 0)
                    return;

                // Each username is followed by a comma, so the stored string ends with one;
                // usernames a and b are saved as a,b,.
                StringBuffer sb = new StringBuffer();
                for (CoustomerServiceBean bean : data) {
                    sb.append(bean.getUsername() + ",");
                }

                ApiPrefs.setMyServiceList(sb.toString());
            }

            @Override
            public void handleError(String msg, List<CoustomerServiceBean> data, Throwable e) {
                super.handleError(msg, data, e);
            }
        });
    }

    /**
     * 加载广告
     */
    public final void loadAdvert() {
        AppApi.getInstance().getBanners(new ResultSubscriber<BaseAdverEntity>(this) {
            @Override
            public void onSuccess(BaseAdverEntity data) {
                advert.setValue(data);
            }

            @Override
            public void handleError(String msg, BaseAdverEntity data, Throwable e) {
                super.handleError(msg, data, e);
                // Null is posted on failure so observers learn that the advert did not load.
                advert.setValue(null);
            }
        });
    }

    /**
     * 刷新广告
     */
    public void refreshAdvert() {
        loadAdvert();
    }

}
