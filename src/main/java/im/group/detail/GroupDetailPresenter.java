/*
 * Declares each action the group-detail screen can request from its presenter: loading the group
 * and the user's role, changing its name, logo, nickname and switches, changing members and
 * admins, and leaving or deleting the group. Release of subscriptions comes from BasePresenter.
 */
package im.group.detail;

import common.app.im.model.entity.ImGroup;

import app.core.mvp.base.BasePresenter;

public interface GroupDetailPresenter extends BasePresenter {
    /**
     * 删除群
     * @param groupId
     */
    void destroyGroup(String groupId);

    void exitGroup(String groupId);

    void updateGroupInfo(int chatId, String groupName,ImGroup group);

    void updateGroupLogo(ImGroup group,String path);

    void loadGroupInfo(String groupId);

    void setCircleEnabled(ImGroup group,int commentIsOn);

    void shieldGroup(ImGroup group);

    void unshieldGroup(ImGroup group);

    void addGroupMembers(String mGroupId, int fid);

    void setDoNotDisturb(ImGroup group);

    void updateGroupNickname(String groupid, String nickname);

    void refreshUserInfo(String groupid, String nickname);

    void cancelDoNotDisturb(ImGroup group);

    void cancelManager(String mUserid);

    void addManager(String mUserid);

    /**
     * The implementation forwards the int unchanged to setGroupNoWords as its limit.
     */
    void setMemberAdmin(String mUserid, int i);

    void setGroupMode(String number);

    void checkUserInGroup(String mCode);

    /**
     * The implementation turns the loaded group into role code 1, 2 or 3 for
     * GroupDetailView.showUserRole.
     */
    void lodGroupRole(String s);
}
