/*
 * Holds one StickyLiveData, returned by getResults, into which MallApi.getNoticeDetail writes the
 * outcome of deleteHistory for a goods id.
 */
package app.history.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import app.base.ui.BaseViewModel;
import app.data.repository.RequestResult;
import app.mall.remote.MallApi;
import app.mall.remote.StickyLiveData;

public class HistoryViewModel extends BaseViewModel {

    public StickyLiveData<RequestResult> results = new StickyLiveData<>();

    public HistoryViewModel(@NonNull Application application) {
        super(application);
    }

    public StickyLiveData<RequestResult> getResults() {

        return results;
    }


    public void deleteHistory(String goodsId) {

        MallApi.getInstance().getNoticeDetail(goodsId, results);

    }
}
