/*
 * Presenter contract for loading all of a group's members, deleting a selection, and fetching
 * members by accounts.
 */
package k.a.a.f.b.f.a.groupmanage;

import common.app.im.model.entity.GroupMember;

import app.core.mvp.base.BasePresenter;

import java.util.List;

public interface GroupMemberPresenter extends BasePresenter {
    void loadMembers(String g_id);
    void deleteMembers(String g_id, List<GroupMember> groupMembers);
    void fetchMembers(String gid, String accounts);
}
