/*
 * Keeps two caller-supplied lists, friends and new friend requests, in step with the repository
 * and asks the view to redraw after each update. onCreate registers one ContentObserver on two
 * provider URIs and then loads once, and any change notification on either URI runs getData again.
 * getData starts two independent repository requests, and each one clears and refills its own list
 * in place before calling view.refresh, so anyone holding those list objects sees the new
 * contents. onDestroy unregisters the observer, disposes the pending requests and drops the view,
 * after which late results can still update the lists but no longer redraw.
 */
package app.friends.list;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import common.app.im.model.entity.AddNewFriends;
import common.app.im.model.entity.Friends;

import app.ui.loading.ErrorSubscriber;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import app.im.data.ImDataRepository;
import app.util.FriendsObservables;

public class FriendsListPresenter implements FriendsPresenter {

    private List<Friends> friends;
    private FriendsView view;
    private CompositeDisposable disposables;
    private ImDataRepository friendsRepository;
    private List<AddNewFriends> addNewFriends;

    /**
     * Stores the lists by reference rather than copying them, because getData later mutates them
     * in place. It also registers itself on the view before any data arrives.
     */
    public FriendsListPresenter(FriendsView view, List<Friends> friends,
                                List<AddNewFriends> addNewFriends) {
        this.view = view;
        this.friends = friends;
        this.addNewFriends = addNewFriends;
        view.setPresenter(this);
        disposables = new CompositeDisposable();
        friendsRepository = ImDataRepository.getInstance();
    }

    /**
     * Same as the three-argument form, but request results go into a private empty list that has
     * no getter in this class.
     */
    public FriendsListPresenter(FriendsView view, List<Friends> friends) {
        this.view = view;
        this.friends = friends;
        this.addNewFriends = new ArrayList<>();
        view.setPresenter(this);
        disposables = new CompositeDisposable();
        friendsRepository = ImDataRepository.getInstance();
    }

    private void registerObservers() {
        Uri friendsChanged = Uri
                .parse("content://notify.provider.example/friends");
        Uri friendsAddedChanged = Uri
                .parse("content://notify.provider.example/friends_focus");
        // Passing true also delivers notifications for URIs beneath each path. Both registrations
        // share one observer, so the single unregister call below removes both.
        view.getContext().getApplicationContext().getContentResolver()
                .registerContentObserver(friendsChanged, true, contentObserver);
        view.getContext().getApplicationContext().getContentResolver()
                .registerContentObserver(friendsAddedChanged, true, contentObserver);
    }

    private void unregisterObservers() {
        view.getContext().getApplicationContext().getContentResolver()
                .unregisterContentObserver(contentObserver);
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the presenter, so
     * onChange runs on that thread.
     */
    private ContentObserver contentObserver = new ContentObserver(new Handler()) {

        @Override
        public boolean deliverSelfNotifications() {
            return super.deliverSelfNotifications();
        }

        @Override
        public void onChange(boolean selfChange) {
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            getData();
        }

    };

    @Override
    public void onCreate() {
        registerObservers();
        getData();
    }

    @Override
    public void onDestroy() {
        // Unregistering has to come first because it goes through view.getContext(), which would
        // fail once view is set to null below.
        unregisterObservers();
        if (disposables != null)
            disposables.dispose();
        view = null;
    }

    public void getData() {
        ErrorSubscriber friendsSubscriber = new ErrorSubscriber<List<Friends>>() {

            @Override
            public void onSuccess(List<Friends> arrayList) {

                // The received list passes through FriendsObservables.fromList before it replaces
                // the contents of friends.
                FriendsObservables.fromList(arrayList).subscribe(data -> {
                    friends.clear();
                    friends.addAll(data);
                    if (view != null) {
                        view.refresh();
                    }
                });
            }
        };
        friendsRepository.getFriendRequests(friendsSubscriber);
        disposables.add(friendsSubscriber);

        ErrorSubscriber addFriendsSubscriber = new ErrorSubscriber<List<AddNewFriends>>() {

            @Override
            public void onSuccess(List<AddNewFriends> arrayList) {
                addNewFriends.clear();
                addNewFriends.addAll(arrayList);
                if (view != null) {
                    view.refresh();
                }
            }
        };
        friendsRepository.getNewFriendRequests(addFriendsSubscriber);
        disposables.add(addFriendsSubscriber);
    }

}
