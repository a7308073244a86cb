/*
 * View contract for the member-management presenter: supplies a Context and receives update
 * callbacks.
 */
package k.a.a.f.b.f.a.groupmanage;

import android.content.Context;

import app.ui.base.BaseView;

public interface GroupManageView extends BaseView<GroupMemberPresenter> {
    Context getContext();
    void onMembersChanged();
    void onDeleteSuccess();
    void onMembersLoaded();
}
