/*
 * Lists the callbacks the group-invite presenter needs: the hosting Activity, a way to show invite
 * details, and a completion signal.
 */
package app.group.invite;

import android.app.Activity;

import app.ui.base.BaseView;

import messager.app.im.pojo.GroupInvitateInfo;

public interface GroupInviteView extends BaseView<GroupInvitePresenterContract> {

    Activity getActivity();

    void showInviteInfo(GroupInvitateInfo data);

    void onMembersAdded();
}
