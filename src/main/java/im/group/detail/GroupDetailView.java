/*
 * Callbacks the group-detail presenter uses to push results to the screen, plus getActivity and
 * getContext, which it uses for resource strings and to finish the screen after leaving or
 * deleting a group.
 */
package im.group.detail;

import android.app.Activity;
import android.content.Context;

import common.app.im.model.entity.GroupMember;
import common.app.im.model.entity.ImGroup;

import app.ui.base.BaseView;

import messager.app.im.pojo.ChkUserInGroupBean;

public interface GroupDetailView extends BaseView<GroupDetailPresenter> {
    void showGroupMember(GroupMember member);

    void showGroup(ImGroup group);

    void setCircleOn(boolean on);

    Activity getActivity();

    Context getContext();

    /**
     * role is 1, 2 or 3 as computed by the presenter's lodGroupRole.
     */
    void showUserRole(int role);


    void onMembersAdded(ImGroup group);

    void showGroupNickname(String nickname);

    void onManagerRemoved();

    void onManagerAdded();

    void onGroupModeChanged();

    void showUserCheck(ChkUserInGroupBean bo);
}
