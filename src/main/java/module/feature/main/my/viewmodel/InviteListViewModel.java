/*
 * Keeps the current page number and requests that page. loadFirstPage resets it to 1 and loadMore
 * advances it before asking. Every result, success or failure, is posted to inviteList.
 */
package module.feature.main.my.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.cytetro.app.entity.RFInviteListEntity;

import common.app.base.model.http.bean.PageData;

import app.api.AppApi;
import app.base.ui.BaseViewModel;
import app.network.subscriber.ResultSubscriber;

import java.util.List;

/**
 * 我邀请的用户: paged list of the users the current user invited.
 */
public class InviteListViewModel extends BaseViewModel {

    /** One-based page; a failed request rolls it back. */
    public int page = 1;

    /** One page of invited users; null when the request failed. */
    public MutableLiveData<List<RFInviteListEntity>> inviteList = new MutableLiveData<>();

    public InviteListViewModel(@NonNull Application application) {
        super(application);
    }

    public void loadFirstPage() {
        page = 1;
        loadPage();
    }

    public void loadMore() {
        page++;
        loadPage();
    }

    private void loadPage() {
        AppApi.getInstance().getInviteList(page, "", new ResultSubscriber<PageData<RFInviteListEntity>>(this) {
            @Override
            public void onSuccess(PageData<RFInviteListEntity> data) {
                // A successful response without data also posts null, the same as a failure.
                inviteList.setValue(data == null ? null : data.getData());
            }

            @Override
            public void handleError(String msg, PageData<RFInviteListEntity> data, Throwable e) {
                super.handleError(msg, data, e);
                // Rolls back only a loadMore step: a failed page 3 leaves page at 2, so the next
                // loadMore asks for 3 again; a failed first page stays at 1.
                if (page > 1) {
                    page--;
                }
                inviteList.setValue(null);
            }
        });
    }
}
