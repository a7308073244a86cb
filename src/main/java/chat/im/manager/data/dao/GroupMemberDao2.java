/*
 * Declares RxJava Observable reads, saves and deletes of group members, keyed by group id and
 * account; WorkerThread marks them for background threads.
 */
package chat.im.manager.data.dao;

import androidx.annotation.WorkerThread;

import common.app.im.model.entity.GroupMember;

import io.reactivex.Observable;

import java.util.List;

/**
 * @类名：GroupMemberDao2
 * @包名: chat.im.manager.data.dao
 */
@WorkerThread
public interface GroupMemberDao2 {
    Observable<Boolean> saveGroupMember(GroupMember groupMember, String account,String gid);

    Observable<Boolean> saveGroupMembers(List<GroupMember> groupMembers, String account,String gid);

    Observable<List<GroupMember>> getGroupMembers(String gid,String account);

    Observable<List<GroupMember>> getGroupMembersByRole(String gid, String role, String account);

    Observable<GroupMember> getGroupMember(String gid, String account, String token);

    /**
     * Takes the member as a String, unlike the save methods, which take GroupMember objects.
     */
    Observable<Boolean> deleteGroupMember(String groupMember, String token);

    Observable<List<GroupMember>> getGroupMembersPage(String gid, String token);
}
