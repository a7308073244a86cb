package chat.im.manager.data.dao;

import androidx.annotation.WorkerThread;

import common.app.im.model.entity.SearchEntity;

import h.a.l_2;

import java.util.List;

/**
 * @类名：SearchDao
 * @包名: chat.im.manager.data.dao
 */
@WorkerThread
public interface SearchDao {

    /**
     * History is saved and read per type string. Reads also filter by searchKey.
     */
    l_2<Boolean> saveSearchHistory(List<SearchEntity> searchHistory, String type);

    l_2<List<SearchEntity>> getSearchHistory(String searchKey,String type);
}
