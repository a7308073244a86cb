/*
 * Forwards a goods id to MallApi history calls. Both calls write into the single StickyLiveData
 * that getResults returns: addFootprint uses deleteHistory and removeFootprint uses
 * getHistoryList.
 */
package app.goods.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import app.base.ui.BaseViewModel;
import app.data.repository.RequestResult;
import app.mall.remote.MallApi;
import app.mall.remote.StickyLiveData;

public class GoodsViewModel extends BaseViewModel {

    public StickyLiveData<RequestResult> results = new StickyLiveData<>();

    public GoodsViewModel(@NonNull Application application) {
        super(application);
    }

    public void addFootprint(String goodsId) {

        MallApi.getInstance().deleteHistory(goodsId, results);

    }

    public StickyLiveData<RequestResult> getResults() {

        return results;
    }

    public void removeFootprint(String goodsId) {

        MallApi.getInstance().getHistoryList(goodsId, results);

    }
}
