/*
 * Loads and removes favorites through FavoriteTicketClient and publishes each successful response
 * to a LiveData the UI observes. Every request builds a string parameter map and passes a
 * ResultSubscriber bound to this view model. Only onSuccess is overridden, so a failed request
 * leaves its LiveData unchanged. Both list loaders send the same page and favType keys but call
 * different client methods and fill different bean types.
 */
package app.favorite.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.shop.app.my.beans.Collection1Bean_list;
import com.shop.app.my.beans.Collection2Bean_list;

import app.base.ui.BaseViewModel;
import app.mall.remote.FavoriteTicketClient;
import app.network.subscriber.ResultSubscriber;

import java.util.HashMap;
import java.util.Map;

public class CollectionViewModel extends BaseViewModel {
    public FavoriteTicketClient repository = FavoriteTicketClient.getInstance();
    public MutableLiveData<Collection1Bean_list> collection1Data = new MutableLiveData<>();
    public MutableLiveData<Collection2Bean_list> collection2Data = new MutableLiveData<>();
    public MutableLiveData<Object> favoriteResult = new MutableLiveData<>();

    public CollectionViewModel(@NonNull Application application) {
        super(application);
    }

    public void toggleFavorite(String favId, String favType) {
        Map<String, Object> map = new HashMap<>();
        map.put("favId", favId);
        map.put("favType", favType);
        // Sends favId and favType to the client's deleteFavorite and posts whatever comes back to
        // favoriteResult.
        repository.deleteFavorite(map, new ResultSubscriber<Object>(this, true) {
            @Override
            public void onSuccess(Object bean) {
                // LiveData.setValue must run on the main thread, so this relies on
                // ResultSubscriber calling onSuccess there.
                favoriteResult.setValue(bean);
            }
        });
    }

    public void loadCollection1(String page, String favType) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("favType", favType);
        repository.getFavoriteList(map, new ResultSubscriber<Collection1Bean_list>(this, true) {
            @Override
            public void onSuccess(Collection1Bean_list bean) {
                collection1Data.setValue(bean);
            }
        });
    }

    public void loadCollection2(String page, String favType) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("favType", favType);
        repository.getFavoriteListBeans(map, new ResultSubscriber<Collection2Bean_list>(this, true) {
            @Override
            public void onSuccess(Collection2Bean_list bean) {
                collection2Data.setValue(bean);
            }
        });
    }
}
