/*
 * Forwards coordinate pairs to MallApi calls that all report into the one StickyLiveData exposed
 * by getResults.
 */
package app.favorite.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import app.base.ui.BaseViewModel;
import app.data.repository.RequestResult;
import app.mall.remote.MallApi;
import app.mall.remote.StickyLiveData;

public class FavoriteViewModel extends BaseViewModel {

    public StickyLiveData<RequestResult> results = new StickyLiveData<>();

    public FavoriteViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Hands lng then lat to MallApi.deleteFavorite, with results as the sink.
     */
    public void addFavorite(String lng, String lat) {
        MallApi.getInstance().deleteFavorite(lng, lat, results);

    }

    public void updateFavorite(String lng, String lat) {

        MallApi.getInstance().getFavoriteList(lng, lat, results);
    }

    /**
     * Arguments arrive as latitude, longitude and pass on in that order, unlike the lng, lat order
     * of the other two methods.
     */
    public void deleteFavorite(String latitude, String longitude) {
        MallApi.getInstance().getFavoriteListSecond(latitude, longitude, results);
    }


    public StickyLiveData<RequestResult> getResults() {
        return results;
    }
}
