/*
 * Dialog listener for a join prompt: Yes closes the dialog and asks the fragment's presenter to
 * add the current user to the fragment's group with the fragment's auth type, both read at click
 * time; No only closes the dialog.
 */
package messager.app.group.circle.browse;

import app.core.popup.AlertDialogHelper;

import messager.app.im.ui.fragment.group.circle.browse.GroupBrowserFragment;

public class GroupBrowserRetryCallback implements AlertDialogHelper.AlertListener {
    public final GroupBrowserFragment fragment;
    public final AlertDialogHelper loader;

    public GroupBrowserRetryCallback(GroupBrowserFragment fragment,
                                     AlertDialogHelper loader) {
        this.fragment = fragment;
        this.loader = loader;
    }

    @Override
    public void onYes() {
        loader.dismiss();
        GroupBrowserPresenter presenter = (GroupBrowserPresenter) fragment.mPresenter;
        String groupId = fragment.groupId;
        int authType = fragment.authType;
        presenter.addMember(groupId, authType);
    }

    @Override
    public void onNo() {
        loader.dismiss();
    }
}
