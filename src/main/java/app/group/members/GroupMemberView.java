/*
 * Lets the group member presenter tell its screen that the shared member list has changed.
 */
package app.group.members;

import app.ui.base.BaseView;

public interface GroupMemberView extends BaseView<GroupMemberPresenter> {
    void refreshMembers();
}
