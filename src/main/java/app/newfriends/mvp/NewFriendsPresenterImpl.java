/*
 * Shows the signed-in account's friend requests and fetches profile data for requesters who are
 * not yet friends. start registers an observer on the friends_focus URI and loads the list. On the
 * first load, qualifying requests are fetched one after another with the observer unregistered;
 * when the chain ends, the observer is registered again and the list reloaded. Accepting or
 * rejecting calls the repository, writes the stored request and reloads. detach unregisters the
 * observer, disposes tracked subscriptions and drops the view.
 */
package app.newfriends.mvp;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import app.im.data.ImDataRepository;
import chat.im.manager.data.dao.NewFriendsDao;
import app.repo.newfriends.NewFriendsRepository;

import app.core.AppState;
import app.ui.loading.ErrorSubscriber;

import common.app.im.model.entity.AddNewFriends;
import common.app.im.model.entity.Friends;
import common.app.lg4e.entity.Account;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import messager.app.R;

public class NewFriendsPresenterImpl implements NewFriendsPresenter {

    public NewFriendsView view;
    public ImDataRepository model;
    public CompositeDisposable disposables;
    /**
     * Set by the first queueFriends and not cleared in this class, so only the first successful
     * load starts the fetch chain. Later loads just show the list.
     */
    public boolean processing = false;
    /**
     * Requests still waiting for their profile fetch. The chain takes them from the front.
     */
    public List<AddNewFriends> pendingFriends = new ArrayList<>();

    public ContentObserver friendsObserver = new ContentObserver(new Handler()) {
        @Override
        public boolean deliverSelfNotifications() {
            return super.deliverSelfNotifications();
        }

        @Override
        public void onChange(boolean selfChange) {
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            // Any change under friends_focus, including descendant URIs, reloads the list.
            loadNewFriends();
        }
    };

    public NewFriendsPresenterImpl(NewFriendsView view, List<AddNewFriends> newFriends) {
        this.view = view;
        this.view.setPresenter(this);
        model = ImDataRepository.getInstance();
        disposables = new CompositeDisposable();
    }

    @Override
    public void start() {
        registerObserver();
        loadNewFriends();
    }

    public void loadNewFriends() {
        Account account = AppState.getInstance().getAccount();
        // Without a signed-in account that has a non-empty inner account, nothing loads and the
        // view keeps what it shows.
        if (account != null && !TextUtils.isEmpty(account.innerAccount)) {
            Log.d("NewFriendsPresenter", "owner=" + account.innerAccount);
            new NewFriendsRepository().getNewFriendsList(account.innerAccount)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(newFriends -> {
                        Log.d("NewFriendsPresenter", "getnewFriends=" + newFriends);
                        // The result can arrive after detach, and a null view means the screen is
                        // gone.
                        if (view == null) {
                            return;
                        }
                        view.showFriends(newFriends);
                        if (!processing)
                            queueFriends(newFriends);
                    }, e -> {
                        Log.d("NewFriendsPresenter", "" + e);
                    });
        }
    }

    public final void registerObserver() {
        Uri uri = Uri.parse("content://notify.provider.example/friends_focus");
        view.getContext().getApplicationContext()
                .getContentResolver()
                .registerContentObserver(uri, true, friendsObserver);
    }

    /**
     * Keeps only non-null requests that have an account and are not already friends. Example: of
     * three requests, one with an empty account and one already a friend, one stays pending and
     * starts the chain. With none pending, the list is shown again.
     */
    public final void queueFriends(List<AddNewFriends> newFriends) {
        processing = true;
        pendingFriends.clear();
        for (int i = 0; i < newFriends.size(); i++) {
            AddNewFriends friend = newFriends.get(i);
            if (friend != null
                    && !TextUtils.isEmpty(friend.getAccount())
                    && !friend.isMyFriends()) {
                pendingFriends.add(friend);
            }
        }

        if (pendingFriends.size() > 0) {
            // The observer stays off while the chain runs, so friends_focus changes during the
            // fetches do not start more reloads.
            unregisterObserver();
            AddNewFriends nextFriend = pendingFriends.remove(0);
            processFriend(nextFriend);
        } else {
            view.showFriends(newFriends);
        }
    }

    public final void unregisterObserver() {
        view.getContext().getApplicationContext()
                .getContentResolver()
                .unregisterContentObserver(friendsObserver);
    }

    @Override
    public void detach() {
        unregisterObserver();
        // Unlike clear, dispose also makes any later add dispose the added subscriber at once.
        disposables.dispose();
        view = null;
    }

    /**
     * Fetches one requester's profile. Success and failure both move on, so one failing account
     * does not stop the rest. Each step takes the next pending request; when none remain, the
     * observer is registered again and the list reloaded once.
     */
    public final void processFriend(final AddNewFriends nextFriend) {
        unregisterObserver();
        pendingFriends.remove(nextFriend);
        ErrorSubscriber<Friends> subscriber = new ErrorSubscriber<Friends>() {
            @Override public void showError(Throwable msg) {
                if (pendingOf(NewFriendsPresenterImpl.this).size() > 0) {
                    AddNewFriends next = pendingOf(NewFriendsPresenterImpl.this).remove(0);
                    handleNextFriend(NewFriendsPresenterImpl.this, next);
                } else {
                    onQueueEmpty(NewFriendsPresenterImpl.this);
                    loadNewFriends();
                }
            }
            @Override
            public void onSuccess(Friends friends) {
                if (pendingOf(NewFriendsPresenterImpl.this).size() > 0) {
                    AddNewFriends next = pendingOf(NewFriendsPresenterImpl.this).remove(0);
                    handleNextFriend(NewFriendsPresenterImpl.this, next);
                } else {
                    onQueueEmpty(NewFriendsPresenterImpl.this);
                    loadNewFriends();
                }
            }
        };
        model.getFriendInfo(nextFriend.getAccount(), subscriber);
        // Tracked so that detach can dispose a fetch still in flight.
        disposables.add(subscriber);
    }

    /**
     * Static helpers that let the anonymous subscriber reach the presenter's pending list and its
     * next steps.
     */
    public static List<AddNewFriends> pendingOf(NewFriendsPresenterImpl newFriendsPresenterImpl) {
        return newFriendsPresenterImpl.pendingFriends;
    }

    public static void handleNextFriend(NewFriendsPresenterImpl newFriendsPresenterImpl, AddNewFriends nextFriend) {
        newFriendsPresenterImpl.processFriend(nextFriend);
    }

    public static void onQueueEmpty(NewFriendsPresenterImpl newFriendsPresenterImpl) {
        newFriendsPresenterImpl.registerObserver();
    }

    public void rejectFriend(AddNewFriends addNewFriends) {
        // Marks the requester deleted remotely. Only after that succeeds is the request saved
        // locally under the current inner account and the list reloaded. Save errors are dropped
        // silently.
        String msg = view.getActivity().getString(R.string.hold_on);
        model.setFriendDeleted(addNewFriends.account, new ErrorSubscriber<Boolean>(view, msg) {
            @Override public void onSuccess(Boolean aBoolean) {
                Account account = AppState.getInstance().getAccount();
                if (account != null && !TextUtils.isEmpty(account.innerAccount)) {
                    new NewFriendsRepository().saveNewFriend(addNewFriends, account.innerAccount)
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(i -> loadNewFriends(), e -> {});
                }
            }
        });
    }

    public void acceptFriend(AddNewFriends addNewFriends) {
        String msg = view.getActivity().getString(R.string.hold_on);
        model.refreshFriend(addNewFriends.account, new ErrorSubscriber<Boolean>(view, msg) {
            @Override public void onSuccess(Boolean aBoolean) {
                Account account = AppState.getInstance().getAccount();
                if (account != null && !TextUtils.isEmpty(account.innerAccount)) {
                    NewFriendsDao dao = new NewFriendsRepository();
                    // Relation is set to 1 on the object before the update, so the in-memory
                    // request carries it even if the update fails. In that case no reload follows.
                    addNewFriends.setRelation(1);
                    dao.updateNewFriend(addNewFriends, account.innerAccount) //update relation
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(i -> loadNewFriends(), e -> {});
                }
            }
        });
    }

    @Override
    public void markAsRead(List<AddNewFriends> newFriends) {
        // Null or empty input does nothing. Otherwise each request is flagged read in place and
        // the whole list is saved, with the save result ignored.
        if (newFriends != null && newFriends.size() > 0) {
            for (int i = 0; i < newFriends.size(); i++) {
                newFriends.get(i).isRead = "1";
            }
            model.saveNewFriendRequests(newFriends, new ErrorSubscriber<Boolean>() {
                @Override public void onSuccess(Boolean aBoolean) {
                }
            });
        }
    }
}
