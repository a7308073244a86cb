package chat.im.manager.data.dao;

import androidx.annotation.WorkerThread;

import common.app.im.model.entity.GroupMember;

import h.a.l_2;

import java.util.List;

/**
 * @类名：GroupMemberDao2
 * @包名: chat.im.manager.data.dao
 */
@WorkerThread
public interface GroupMemberDao2 {
    /**
     * Saves take the data first, then the owner account and group id gid.
     */
    l_2<Boolean> saveGroupMember(GroupMember groupMember, String account,String gid);

    l_2<Boolean> saveGroupMembers(List<GroupMember> groupMembers, String account,String gid);

    l_2<List<GroupMember>> getGroupMembers(String gid,String account);

    l_2<List<GroupMember>> getGroupMembersByRole(String gid, String role, String account);

    /**
     * Returns a single member of group gid.
     */
    l_2<GroupMember> getGroupMember(String gid, String account, String token);

    /**
     * Takes the member as a String, not a GroupMember.
     */
    l_2<Boolean> deleteGroupMember(String groupMember, String token);

    /**
     * Paged variant keyed by gid and token.
     */
    l_2<List<GroupMember>> getGroupMembersPage(String gid, String token);
}
