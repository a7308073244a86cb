/*
 * Dialog listener that confirms an article deletion: Yes closes the dialog and asks the fragment's
 * presenter to delete the stored article at the stored position, for the fragment's group as read
 * at click time; No only closes the dialog.
 */
package messager.app.group.circle;

import app.core.popup.AlertDialogHelper;

import messager.app.im.ui.fragment.group.circle.GroupCircleFragment;

public class GroupCircleRetryCallback implements AlertDialogHelper.AlertListener {
    public final GroupCircleFragment fragment;
    public final AlertDialogHelper loader;
    public final String articleId;
    public final int position;

    public GroupCircleRetryCallback(
            GroupCircleFragment fragment,
            AlertDialogHelper loader,
            String articleId, int position) {
        this.fragment = fragment;
        this.loader = loader;
        this.articleId = articleId;
        this.position = position;
    }

    @Override
    public void onYes() {
        loader.dismiss();
        fragment.mPresenter
                .deleteArticle(fragment.group.groupId, articleId, position);
    }

    @Override
    public void onNo() {
        loader.dismiss();
    }
}
