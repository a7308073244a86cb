/*
 * Pages through the community list, keeping the current page and search keyword as shared state
 * for every request. loadCommunities requests the current page and posts its items,
 * loadMoreCommunities moves to the next page first, and search goes back to page 1 with a new
 * keyword.
 */
package app.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.cytetro.app.entity.RFCommunityEntity;

import common.app.base.model.http.bean.PageData;

import app.api.AppApi;
import app.base.ui.BaseViewModel;
import app.network.subscriber.ResultSubscriber;

import java.util.List;

/**
 * 社区列表 ViewModel
 */
public class CommunityListViewModel extends BaseViewModel {

    public int page = 1;
    public String keyword;

    /**
     * 社区列表
     */
    public MutableLiveData<List<RFCommunityEntity>> communities = new MutableLiveData<>();

    public CommunityListViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 加载社区列表
     */
    public final void loadCommunities() {
        AppApi.getInstance().getCommunityList(page, keyword, new ResultSubscriber<PageData<RFCommunityEntity>>(this) {
            @Override
            public void onSuccess(PageData<RFCommunityEntity> data) {
                communities.setValue(data.getData());
            }

            @Override
            public void handleError(String msg, PageData<RFCommunityEntity> data, Throwable e) {
                // On failure the page is rolled back so the next load-more asks for the same page
                // again, and null is posted so observers can tell a failure from an empty page.
                // For example, a failed page 3 resets to 2, while page 1 stays 1.
                super.handleError(msg, data, e);
                if (page > 1) {
                    page--;
                }
                communities.setValue(null);
            }
        });
    }

    /**
     * 加载更多社区
     */
    public void loadMoreCommunities() {
        page++;
        loadCommunities();
    }

    /**
     * 搜索社区
     *
     * @param keyword 关键词
     */
    public void search(String keyword) {
        page = 1;
        this.keyword = keyword;
        loadCommunities();
    }
}
