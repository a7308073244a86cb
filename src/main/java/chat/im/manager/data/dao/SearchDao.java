/*
 * Declares RxJava Observable saving and lookup of search history, grouped by a type string;
 * WorkerThread marks the calls for background threads.
 */
package chat.im.manager.data.dao;

import androidx.annotation.WorkerThread;

import common.app.im.model.entity.SearchEntity;

import io.reactivex.Observable;

import java.util.List;

/**
 * @类名：SearchDao
 * @包名: chat.im.manager.data.dao
 */
@WorkerThread
public interface SearchDao {

    Observable<Boolean> saveSearchHistory(List<SearchEntity> searchHistory, String type);

    Observable<List<SearchEntity>> getSearchHistory(String searchKey,String type);
}
