/*
 * View contract for search: redraw the group list or the friend list.
 */
package app.search;

import app.ui.base.BaseView;

public interface SearchView extends BaseView<SearchPresenter> {

    void refreshGroupList();

    void refreshFriendList();

}
