/*
 * Drives the friends-invite screen: getData refills the caller's friends list, searchFriends
 * refills the caller's selected list, and inviteFriends joins accounts into comma-separated ids
 * and sends them to the repository. When an invite succeeds with a non-zero type, the same
 * accounts are also added to the XMPP group. The subscribers from getData, searchFriends and
 * inviteFriends go into disposables, which detach clears before dropping the view.
 */
package app.friends.invite;

import android.util.Log;

import app.core.EventBus;
import app.model.error.Counter;
import app.ui.loading.ErrorSubscriber;

import app.im.data.ImDataRepository;
import app.util.FriendsObservables;

import common.app.im.model.entity.Friends;
import common.app.im.model.entity.ImGroup;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import messager.app.R;

import xmpp.client.XmppClient;

public class FriendsInvitePresenter implements FriendsInvitePresenterContract {

    public FriendsInviteView view;
    public CompositeDisposable disposables;
    public ImDataRepository dataManager;
    /**
     * The caller supplies this list and getData empties and refills it in place, so anyone holding
     * the same reference sees the new contents once onDataLoaded fires.
     */
    public List<Friends> friends;
    /**
     * This is the caller's currentFriends list; searchFriends replaces its contents in place with
     * each result before calling onSearchResult.
     */
    public List<Friends> selectedFriends;

    public FriendsInvitePresenter(FriendsInviteView view, List<Friends> friends, List<Friends> currentFriends) {
        this.view = view;
        // attach runs before friends, the repository and disposables are assigned.
        view.attach(this);

        this.friends = friends;
        this.selectedFriends = currentFriends;
        dataManager = ImDataRepository.getInstance();
        disposables = new CompositeDisposable();
    }

    @Override
    public void start() {
        getData();
    }

    @Override
    public void detach() {
        // Disposes the pending subscribers added by getData, searchFriends and inviteFriends
        // before view is set to null below.
        disposables.clear();
        view = null;
    }

    @Override
    public void showFriends(List<Friends> data) {
        if (data == null) return;

        // The capacity is only a starting guess of three characters per entry; the builder grows
        // as accounts are appended.
        StringBuilder builder = new StringBuilder(data.size() * 3);
        for (Friends f : data) {
            builder.append(f.account);
            builder.append(",");
        }
        // Drops the trailing comma, so accounts a and b build "a,b," and become "a,b".
        String ids = builder.substring(0, builder.length() - 1);
        view.hideProgress();
        view.showSelected(ids);
    }

    @Override
    public void inviteFriends(final String groupId, final List<Friends> checkedFriends, final int type) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < checkedFriends.size(); i++) {
            sb.append(checkedFriends.get(i).account);
            sb.append(",");
        }
        // Trims the final comma the same way as showFriends, so the repository and the XMPP split
        // below see "a,b" rather than "a,b,".
        final String ids = sb.substring(0, sb.length() - 1);

        String msg = view.getContext().getString(R.string.invite);
        ErrorSubscriber<ImGroup> subscriber = new ErrorSubscriber<ImGroup>(view, msg) {
            @Override
            public void showError(Throwable e) {
                super.showError(e);
                view.hideProgress();
            }

            @Override
            public void onSuccess(ImGroup group) {
                // A type of 0 skips the XMPP step; any other value also adds the invited accounts
                // to the group named by groupId.
                if (type != 0) {
                    //ids放到群组
                    String xmppId = groupId;
                    // Splits the joined ids back into single accounts, so "a,b" becomes ["a",
                    // "b"].
                    String[] inviters = ids.split(",");
                    Log.d("logXsyGroupManager", "addGroupMembers()" + xmppId + ", ids=" + ids);
                    if (inviters != null && inviters.length > 0)
                        XmppClient.getInstance().getGroupManager().addMembers(xmppId, inviters);
                }
                EventBus.getInstance().post(new Counter(9));
                view.onGroupInvited(group);
            }
        };

        // Only the repository call happens here; the XMPP step, the event post and the view
        // callback all wait for onSuccess above.
        dataManager.addGroupMembers(groupId, ids, 2, subscriber);
        disposables.add(subscriber);
    }

    @Override
    public void getData() {
        ErrorSubscriber<List<Friends>> subscriber = new ErrorSubscriber<List<Friends>>() {
            @Override
            public void onSuccess(List<Friends> friendsList) {
                if (friendsList != null) {
                    // friends is replaced only inside the fromList subscription, so the view is
                    // notified after the new contents are copied in.
                    FriendsObservables.fromList(friendsList)
                            .subscribe(filtered -> {
                                FriendsInvitePresenter.this.friends.clear();
                                FriendsInvitePresenter.this.friends.addAll(filtered);
                                view.onDataLoaded();
                            });
                } else {
                    // A null result leaves friends unchanged but still tells the view that loading
                    // has ended.
                    view.onDataLoaded();
                }
            }
        };
        dataManager.getFriendRequests(subscriber);
        disposables.add(subscriber);
    }

    @Override
    public void searchFriends(String key) {
        ErrorSubscriber<List<Friends>> subscriber = new ErrorSubscriber<List<Friends>>() {
            @Override
            public void onSuccess(List<Friends> list) {
                // Each search result overwrites selectedFriends completely rather than adding to
                // earlier results.
                selectedFriends.clear();
                selectedFriends.addAll(list);
                view.onSearchResult();
            }
        };
        dataManager.getAllFriends(key, subscriber);
        disposables.add(subscriber);
    }

    @Override
    public void loadNames(String ids) {
        // Passes ids to the repository and hands the returned names straight to the view.
        dataManager.verifyGroupInvitation(ids, new ErrorSubscriber<List<String>>() {
            @Override
            public void onSuccess(List<String> names) {
                view.showNames(names);
            }
        });
    }
}
