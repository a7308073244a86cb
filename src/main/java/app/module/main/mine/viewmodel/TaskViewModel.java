/*
 * Backs the 任务大厅 screen: a paged list of bought task packages, the exchangeable packages,
 * exchanging one, and the hall header. The paged list and the exchangeable list both publish into
 * the same packages LiveData, so an observer sees whichever request answered last. page is shared
 * state: loadTaskPackages resets it to 1, loadMoreTaskPackages advances it, and a failed page
 * request steps it back. Watching an ad reloads the header once the report succeeds.
 */
package app.module.main.mine.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.cytetro.app.entity.RFTaskPackageEntity;
import com.cytetro.app.entity.RFTaskPackageHomeEntity;

import common.app.base.model.http.bean.PageData;

import app.api.AppApi;
import app.base.ui.BaseViewModel;
import app.network.subscriber.ResultSubscriber;

import java.util.List;

/**
 * 任务大厅: the bought task packages (paged), the packages that can be exchanged, and exchanging one.
 */
public class TaskViewModel extends BaseViewModel {

    /** One-based page of the task package list. */
    public int page = 1;

    /** 任务包列表; null when a request failed. */
    public MutableLiveData<List<RFTaskPackageEntity>> packages = new MutableLiveData<>();

    /** 兑换结果 */
    public MutableLiveData<Boolean> exchangeResult = new MutableLiveData<>();

    /** 任务大厅 header: today's ad progress and order counts. */
    public MutableLiveData<RFTaskPackageHomeEntity> hallInfo = new MutableLiveData<>();

    public TaskViewModel(@NonNull Application application) {
        super(application);
    }

    /** 任务包列表, first page. */
    public void loadTaskPackages() {
        page = 1;
        loadTaskPackagePage();
    }

    /** 任务包列表, next page. */
    public void loadMoreTaskPackages() {
        // The page is advanced before the request; if it fails, handleError steps it back, e.g.
        // page 3 failing returns to 2, so the next loadMore asks for 3 again.
        page++;
        loadTaskPackagePage();
    }

    private void loadTaskPackagePage() {
        AppApi.getInstance().getTaskPackageList(page, new ResultSubscriber<PageData<RFTaskPackageEntity>>(this) {
            @Override
            public void onSuccess(PageData<RFTaskPackageEntity> data) {
                // Each page replaces the LiveData value rather than adding to it, so packages
                // carries only the newest page; a null body posts null, the same as an error.
                packages.setValue(data == null ? null : data.getData());
            }

            @Override
            public void handleError(String msg, PageData<RFTaskPackageEntity> data, Throwable e) {
                super.handleError(msg, data, e);
                // The guard keeps a failed first page from moving page below 1.
                if (page > 1) {
                    page--;
                }
                packages.setValue(null);
            }
        });
    }

    /** 可兑换的任务包 */
    public void loadExchangeTasks() {
        // Always asks for page 1 and leaves the page field untouched.
        AppApi.getInstance().getGiftList(1, new ResultSubscriber<List<RFTaskPackageEntity>>(this) {
            @Override
            public void onSuccess(List<RFTaskPackageEntity> data) {
                packages.setValue(data);
            }

            @Override
            public void handleError(String msg, List<RFTaskPackageEntity> data, Throwable e) {
                super.handleError(msg, data, e);
                packages.setValue(null);
            }
        });
    }

    /** 兑换任务包 */
    public void exchangeTask(String typeGift) {
        AppApi.getInstance().createGift(typeGift, new ResultSubscriber<Boolean>(this) {
            @Override
            public void onSuccess(Boolean data) {
                // Any success posts true, whatever Boolean the server returned.
                exchangeResult.setValue(true);
            }

            @Override
            public void handleError(String msg, Boolean data, Throwable e) {
                super.handleError(msg, data, e);
                exchangeResult.setValue(false);
            }
        });
    }

    /** 任务大厅信息 */
    public void loadHallInfo() {
        AppApi.getInstance().getTaskPackageHome(new ResultSubscriber<RFTaskPackageHomeEntity>(this) {
            @Override
            public void onSuccess(RFTaskPackageHomeEntity data) {
                if (data != null) {
                    hallInfo.setValue(data);
                }
            }
        });
    }

    /** 看广告: reports one watched reward video (type 10, as on the ad tab), then reloads the header. */
    public void submitAdvert(final String adId) {
        // Only a successful report reloads the header; on failure hallInfo stays as it was.
        AppApi.getInstance().postAdReward(adId, 10, new ResultSubscriber<Integer>(this) {
            @Override
            public void onSuccess(Integer reward) {
                loadHallInfo();
            }
        });
    }
}
