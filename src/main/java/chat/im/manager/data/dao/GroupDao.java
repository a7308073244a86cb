package chat.im.manager.data.dao;

import androidx.annotation.WorkerThread;

import common.app.base.model.http.bean.Result;
import common.app.im.model.entity.ImGroup;

import h.a.l_2;

import java.util.List;

/**
 * @类名：GroupDao
 * @包名: chat.im.manager.data.dao
 */
@WorkerThread
public interface GroupDao {
    /**
     * Only this paged read wraps its list in Result. The other reads return bare lists.
     */
    l_2<Result<List<ImGroup>>> getGroupsPage(String tag, String token);
    l_2<List<ImGroup>>  getGroups(String account);
    l_2<List<ImGroup>>  getJoinedGroups(String userAccount,String account);
    l_2<List<ImGroup>>  getManagedGroups(String userAccount,String account);
    l_2<ImGroup> getGroup(String groupId, String token);
    /**
     * Bulk and single saves both report only a Boolean outcome.
     */
    l_2<Boolean> saveGroups( List<ImGroup> group, String token);
    l_2<Boolean> saveGroup(ImGroup group, String token);
    /**
     * Takes the group as a String identifier, not an ImGroup.
     */
    l_2<Boolean> deleteGroup(String group, String token);
}
