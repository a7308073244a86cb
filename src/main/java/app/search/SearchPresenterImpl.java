/*
 * Runs friend and group searches for the search screen through the shared ImDataRepository. The
 * friends and groups lists come from the caller and are kept by reference. The constructor empties
 * both, and each successful search replaces their contents in place and then tells the view to
 * refresh the matching list. Every search is async, and its subscriber joins one
 * CompositeDisposable that destroy clears. The friend searches share one shape and differ only in
 * the repository method and in how they treat empty results.
 */
package app.search;

import android.text.TextUtils;

import common.app.base.model.http.bean.Result;
import common.app.im.model.entity.Friends;
import common.app.im.model.entity.ImGroup;

import app.im.data.ImDataRepository;
import app.ui.loading.ErrorSubscriber;
import app.core.util.Logger;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import messager.app.R;

public class SearchPresenterImpl implements SearchPresenter {

    private ImDataRepository  service = ImDataRepository.getInstance();
    private List<Friends>     friends;
    private SearchView        view;
    private List<ImGroup>     groups;
    private CompositeDisposable disposables;

    /**
     * Both lists must be non-null, since they are cleared here before any search runs.
     */
    public SearchPresenterImpl(SearchView view, List<Friends> friends, List<ImGroup> groups) {
        this.friends = friends;
        this.view = view;
        this.groups = groups;
        // Clearing here means the view starts with empty lists even if the caller passed in filled
        // ones.
        groups.clear();
        friends.clear();

        this.view.setPresenter(this);
        disposables = new CompositeDisposable();
    }

    @Override
    public void start() {

    }

    @Override
    public void destroy() {

        // clear() disposes the subscribers of every search started so far; the container stays
        // usable afterwards.
        disposables.clear();
        this.view = null;
    }

    @Override
    public void searchGroups(String searchKey) {
        // Unlike the friend searches, an empty key is not filtered out here and goes to the
        // repository as it is.
        Logger.log("SearchPresenter", searchKey);

        ErrorSubscriber<List<ImGroup>> d = new ErrorSubscriber<List<ImGroup>>() {
            @Override
            public void onSuccess(List<ImGroup> imGroups) {
                // The old results are dropped before the new ones are added, so the list holds
                // only this search's groups.
                groups.clear();
                Logger.log("SearchPresenter", imGroups.toString());
                groups.addAll(imGroups);
                view.refreshGroupList();

            }
        };
        service.searchGroupsByName(searchKey, d);
        disposables.add(d);
    }


    @Override
    public void searchFriends(String searchKey) {
        // A null or empty key returns at once, so no request starts and the current list stays as
        // it is.
        if (TextUtils.isEmpty(searchKey))
            return;
        ErrorSubscriber<List<Friends>> d = new ErrorSubscriber<List<Friends>>() {
            @Override
            public void onSuccess(List<Friends> friends) {
                // A null result keeps the previous list, while an empty list clears it; for
                // example, a search that returns [] leaves the friends list with zero entries.
                if (friends == null) return;
                // The callback parameter shadows the field, so the outer instance is named to
                // reach the shared list.
                SearchPresenterImpl.this.friends.clear();
                SearchPresenterImpl.this.friends.addAll(friends);
                view.refreshFriendList();
            }
        };
        service.getFriendsSorted(searchKey, d);
        disposables.add(d);

    }

    @Override
    public void searchContacts(String keyword) {
        if (TextUtils.isEmpty(keyword))
            return;
        ErrorSubscriber<List<Friends>> d = new ErrorSubscriber<List<Friends>>() {
            @Override
            public void onSuccess(List<Friends> friends) {
                if (friends == null) return;
                SearchPresenterImpl.this.friends.clear();
                SearchPresenterImpl.this.friends.addAll(friends);
                view.refreshFriendList();
            }
        };
        // The result is handled the same way as in searchFriends; only the repository call
        // differs.
        service.getFriendsFromServer(keyword, d);
        disposables.add(d);
    }

    @Override
    public void searchGroupsOnline(String searchKey) {
        Logger.log("SearchPresenter", searchKey);

        ErrorSubscriber<Result<List<ImGroup>>> d = new ErrorSubscriber<Result<List<ImGroup>>>() {
            @Override
            public void onSuccess(Result<List<ImGroup>> imGroups) {
                // The list is cleared before the result is checked. An unsuccessful result
                // therefore shows an empty list.
                groups.clear();
                Logger.log("SearchPresenter", imGroups.toString());
                // Groups are added only when the result is successful and carries data; otherwise
                // the list stays empty after the clear above.
                if (imGroups.isSuccess() && imGroups != null && imGroups.getData() != null) {
                    groups.addAll(imGroups.getData());
                }
                view.refreshGroupList();
            }
        };
        service.getGroupsPage(searchKey, d);
        disposables.add(d);
    }

    @Override
    public void searchFriendsOnline(String searchKey) {
        if (TextUtils.isEmpty(searchKey))
            return;
        ErrorSubscriber<List<Friends>> d = new ErrorSubscriber<List<Friends>>() {
            @Override
            public void onSuccess(List<Friends> friends) {
                // Here a null or empty result shows the search_online_error message and leaves the
                // previous list untouched. The other friend searches instead clear the list on an
                // empty result.
                if (friends == null || friends.size() < 1) {
                    view.showMsg(R.string.search_online_error);
                    return;
                }
                SearchPresenterImpl.this.friends.clear();
                SearchPresenterImpl.this.friends.addAll(friends);
                view.refreshFriendList();
            }
        };
        service.getFriendsByKey(searchKey, d);
        disposables.add(d);
    }

    @Override
    public void searchFriendsByName(String keyword) {
        if (TextUtils.isEmpty(keyword)) return;

        ErrorSubscriber<List<Friends>> d = new ErrorSubscriber<List<Friends>>() {
            @Override
            public void onSuccess(List<Friends> friends) {
                if (friends == null) return;
                SearchPresenterImpl.this.friends.clear();
                SearchPresenterImpl.this.friends.addAll(friends);
                view.refreshFriendList();
            }
        };
        // Passes the keyword to getAllFriends; null and empty results are handled as in
        // searchFriends.
        service.getAllFriends(keyword, d);
        disposables.add(d);
    }

    @Override
    public void searchFriendsByPhone(String keyword) {
        if (TextUtils.isEmpty(keyword)) return;

        ErrorSubscriber<List<Friends>> d = new ErrorSubscriber<List<Friends>>() {
            @Override
            public void onSuccess(List<Friends> friends) {
                if (friends == null) return;
                SearchPresenterImpl.this.friends.clear();
                SearchPresenterImpl.this.friends.addAll(friends);
                view.refreshFriendList();
            }
        };
        // Passes the keyword to getFriendsList, with the same result handling as searchFriends.
        service.getFriendsList(keyword, d);
        disposables.add(d);
    }
}
