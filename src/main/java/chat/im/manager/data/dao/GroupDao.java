/*
 * Declares RxJava Observable reads, searches, saves and deletes for chat groups; WorkerThread
 * marks them for background threads.
 */
package chat.im.manager.data.dao;

import androidx.annotation.WorkerThread;

import common.app.base.model.http.bean.Result;
import common.app.im.model.entity.ImGroup;

import io.reactivex.Observable;

import java.util.List;

/**
 * @类名：GroupDao
 * @包名: chat.im.manager.data.dao
 */
@WorkerThread
public interface GroupDao {
    /**
     * Only this method wraps its list in Result, so callers unwrap it before reading groups.
     */
    Observable<Result<List<ImGroup>>> getGroupsPage(String tag, String token);
    Observable<List<ImGroup>>  getGroups(String account);
    /**
     * groupIds arrives as a single String, not a list.
     */
    Observable<List<ImGroup>>  getGroupsByIds(String groupIds,String account);
    Observable<List<ImGroup>>  searchGroupsByName(String searchContent,String account);
    Observable<ImGroup> getGroup(String groupId, String token);
    Observable<Boolean> saveGroups( List<ImGroup> group, String token);
    Observable<Boolean> saveGroup(ImGroup group, String token);
    Observable<Boolean> deleteGroup(String group, String token);
}
