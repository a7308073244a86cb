/*
 * Presenter contract for searching friends and groups, both locally and online, by keyword, name
 * or phone.
 */
package app.search;

import app.core.mvp.base.BasePresenter;

public interface SearchPresenter extends BasePresenter {

    void searchFriends(String searchKey);

    void searchGroups(String searchKey);

    void searchContacts(String keyword);

    void searchGroupsOnline(String searchKey);

    void searchFriendsOnline(String searchKey);

    void searchFriendsByName(String keyword);

    void searchFriendsByPhone(String keyword);
}
