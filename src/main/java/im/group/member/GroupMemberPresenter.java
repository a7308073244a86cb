package im.group.member;

import app.core.mvp.base.BasePresenter;

/**
 * Presenter for a group's member list; loading and searching both replace one shared list.
 */
public interface GroupMemberPresenter extends BasePresenter {

    /**
     * 加载群成员
     *
     * @param groupId
     */
    void loadMembers(String groupId);

    void searchMembers(String groupId, String search);

    /**
     * 删除群成员
     *
     * @param groupId
     * @param new_owner
     * @param del_account_id
     */
    void deleteGroupMember(String groupId, String new_owner, String del_account_id);

}
