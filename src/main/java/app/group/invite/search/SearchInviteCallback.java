/*
 * Handles the two buttons of a confirm dialog. Both buttons dismiss the dialog, and confirming
 * also asks the fragment's presenter to delete, using the keyword and search type saved at
 * construction.
 */
package app.group.invite.search;

import app.core.popup.AlertDialogHelper;

import messager.app.group.circle.GroupCirclePresenter;

import messager.app.im.ui.fragment.group.circle.search.SearchResultFragment;

public class SearchInviteCallback implements AlertDialogHelper.AlertListener {

    public final AlertDialogHelper presenter;
    public final SearchResultFragment fragment;
    public final String keyword;
    public final int searchType;

    public SearchInviteCallback(SearchResultFragment fragment, AlertDialogHelper presenter, String keyword, int searchType) {
        this.fragment = fragment;
        this.presenter = presenter;
        this.keyword = keyword;
        this.searchType = searchType;
    }

    @Override
    public void onNo() {
        presenter.dismiss();
    }

    @Override
    public void onYes() {
        // The dialog is dismissed first. The fragment's mPresenter is then cast to
        // GroupCirclePresenter, so it must be that type. The group id is read from the fragment
        // when the button is clicked, not when this callback is built.
        presenter.dismiss();
        ((GroupCirclePresenter) fragment.mPresenter).deleteArticle(fragment.group.groupId, keyword, searchType);
    }
}
