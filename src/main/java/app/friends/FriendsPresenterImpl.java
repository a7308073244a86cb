/*
 * Loads a friend through ImDataRepository and pushes each result to the view with showFriend. When
 * offline it looks the friend up by account; when online it fetches the friend's info. start
 * registers a ContentObserver on the friends URI, so that once setFriend has stored a friend, any
 * change under that URI reloads it. destroy unregisters the observer, disposes all subscriptions
 * and drops the view. Each friend operation hands an ErrorSubscriber to the repository and adds it
 * to the shared CompositeDisposable. Successful online loads notify an icon URI so other observers
 * can refresh.
 */
package app.friends;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import app.core.AppHolder;
import app.core.ui.ToastUtil;
import app.core.util.Logger;
import app.core.util.NetworkUtil;
import app.im.data.ImDataRepository;
import app.ui.loading.ErrorSubscriber;

import common.app.im.model.entity.Friends;
import common.app.im.model.entity.GroupMember;

import io.reactivex.disposables.CompositeDisposable;

import messager.app.R;

public class FriendsPresenterImpl implements FriendsPresenter{

    public ImDataRepository dataManager;
    public FriendsView view;
    public CompositeDisposable disposables;
    /**
     * Guards handleFriend against overlapping requests: set before addFriend or deleteFriend runs,
     * and reset in their onSuccess and onError.
     */
    public boolean requesting = false;
    /**
     * The friend the content observer reloads; it stays null until setFriend is called, and while
     * it is null, changes are ignored.
     */
    public Friends friend;

    public FriendsPresenterImpl(FriendsView view) {
        this.dataManager = ImDataRepository.getInstance();
        this.view = view;
        view.setPresenter(this);
        this.disposables = new CompositeDisposable();
    }

    @Override
    public void loadFriend(String contact) {
        ErrorSubscriber<Friends> subscriber = null;
        // Only a non-null view with no connection takes the by-account lookup; a null view falls
        // through to the online branch.
        if (view != null && !NetworkUtil.isConnected(view.getContext())) {
            subscriber = new ErrorSubscriber<Friends>() {
                @Override
                public void onSuccess(Friends data) {
                    view.showFriend(data);
                }
            };
            dataManager.getFriendByAccount(contact, subscriber);
        } else {
            // subscriber and finalSubscriber point at the same object, so the disposables.add
            // below tracks whichever branch ran.
            ErrorSubscriber finalSubscriber = subscriber = new ErrorSubscriber<Friends>() {
                @Override
                public void onSuccess(Friends data) {
                    notifyContentChange(Uri.withAppendedPath(Uri.parse("content://notify.provider.example/msg/ico/id"), contact));
                    view.showFriend(data);
                }
            };
            dataManager.getFriendInfo(contact, finalSubscriber);
        }
        disposables.add(subscriber);
    }

    @Override
    public void start() {
        // Needs the view's context, so it must run while the view is still attached.
        registerFriendObserver();
    }

    //好友数据变化时重新加载并显示当前好友
    public ContentObserver friendObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            // Any change reported under the friends URI reloads the stored friend by account.
            if (friend != null) {
                ErrorSubscriber<Friends> subscriber = new ErrorSubscriber<Friends>(){

                    @Override
                    public void onSuccess(Friends data) {
                        // The reload can finish after destroy has nulled the view, so the result
                        // is then dropped.
                        if (view != null) {
                            view.showFriend(data);
                        }
                    }
                };
                dataManager.getFriendByAccount(friend.account,subscriber);
                disposables.add(subscriber);
            }
        }

        @Override
        public boolean deliverSelfNotifications() {
            return super.deliverSelfNotifications();
        }
    };

    public final void registerFriendObserver() {
        Uri uri = Uri.parse("content://notify.provider.example/friends");
        ContentResolver contentResolver = view.getContext().getApplicationContext().getContentResolver();
        // notifyForDescendants is true, so changes on child URIs of the friends path also trigger
        // onChange. Registration uses the application's resolver, the same one
        // unregisterFriendObserver uses.
        contentResolver.registerContentObserver(uri, true, friendObserver);
    }

    @Override
    public void destroy() {
        // Must run before view is nulled, because unregisterFriendObserver reaches the resolver
        // through the view's context and skips the call when view is null.
        unregisterFriendObserver();
        // dispose(), unlike clear(), leaves the container disposed, so any subscriber added later
        // is disposed at once.
        if (disposables != null) disposables.dispose();
        view = null;
    }

    @Override
    public void handleFriend(Friends friends) {
        if (friends == null) {
            return;
        }
        // A second call while a request is pending returns silently rather than queuing.
        if (requesting) {
            return;
        }
        requesting = true;
        // The friend's current state picks the action: a non-friend is added, an existing friend
        // is removed.
        if (!friends.isMyFriends()) {
            addFriend(friends);
        } else {
            deleteFriend(friends);
        }
    }

    public final void addFriend(Friends friend) {
        if (friend == null) return;
        String msg = view.getActivity().getString(R.string.hold_on);
        ErrorSubscriber<Boolean> subscriber = new ErrorSubscriber<Boolean>(view,msg){
            @Override
            public void onSuccess(Boolean success) {
                requesting = false;
                // requesting is reset even when the server returns false, so a failed attempt can
                // be retried.
                if (success) {
                    ToastUtil.showShortToastRes(R.string.caozuo_success);
                    view.showFriend(friend);
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                // Without this reset, every later handleFriend call would return early after one
                // error.
                requesting = false;
            }
        };
        // getAddFriendType returns 2 for every friend, so the argument does not change the type.
        int addFriendType = getAddFriendType(friend);
        dataManager.addFriend(friend, addFriendType, subscriber);
        disposables.add(subscriber);
    }

    public final int getAddFriendType(Friends friend) {
        return 2;
    }

    public final void deleteFriend(Friends friend){
        if (friend == null) return;
        String msg = view.getActivity().getString(R.string.hold_on);
        ErrorSubscriber<Boolean> subscriber = new ErrorSubscriber<Boolean>(view,msg){
            @Override
            public void onSuccess(Boolean success) {
                requesting = false;
                if (success) {
                    ToastUtil.showShortToastRes(R.string.caozuo_success);
                    view.showFriend(friend);
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                requesting = false;
            }
        };
        // Removal is sent as a relation change, with the type chosen by getRelationType.
        dataManager.setFriendRelation(friend,getRelationType(friend), subscriber);
        disposables.add(subscriber);
    }

    // Relation 2 maps to type 0, every other relation to type 3
    public final int getRelationType(Friends friend) {
        // A null friend yields type 0, the same as relation 2.
        if (friend == null) return 0;
        return friend.getRelation() == 2 ? 0 : 3;
    }

    @Override
    public void updateRemarkName(Friends friend, String remarkName) {
        if (friend == null) return;
        ErrorSubscriber<Boolean> subscriber = new ErrorSubscriber<Boolean>(){
            @Override
            public void onSuccess(Boolean data) {
                if (data) {
                    // The local object gets the new remark only after the server reports success,
                    // then the screen is redrawn from it.
                    friend.remarkName = remarkName;
                    view.showFriend(friend);// refresh ui
                    view.showMsg(R.string.update_nickName_sucess);
                } else {
                    view.showMsg(R.string.update_nickName_fail);
                }
            }
        };
        dataManager.setFriendRemark(friend, remarkName, subscriber);
        disposables.add(subscriber);
    }

    public final void notifyContentChange(Uri uri) {
        // Uses the application's resolver, so notifications still go out after the view is gone.
        ContentResolver contentResolver = AppHolder.getApplication().getContentResolver();
        contentResolver.notifyChange(uri,null);
    }

    public final void unregisterFriendObserver() {
        // Skipped once the view or its context is gone; in that case the observer stays
        // registered.
        if (view != null && view.getContext() != null) {
            ContentResolver contentResolver = view.getContext().getApplicationContext().getContentResolver();
            contentResolver.unregisterContentObserver(friendObserver);
        }
    }

    @Override
    public void setFriend(Friends friend) {
        this.friend = friend;
    }

    @Override
    public void loadFriendWithDetails(String friendAccount, String groupId) {
        ErrorSubscriber<Friends> subscriber;
        // Unlike loadFriend, the view is dereferenced here without a null check, so this must run
        // while the view is attached.
        if (!NetworkUtil.isConnected(view.getContext())) {
            Logger.log("demo",friendAccount+"========================"+groupId);
            subscriber = new ErrorSubscriber<Friends>() {
                @Override
                public void onSuccess(Friends data) {
                    view.showFriend(data);
                }
            };
            dataManager.getFriendByAccount(friendAccount, subscriber);
        } else {
            subscriber = new ErrorSubscriber<Friends>() {
                @Override
                public void onSuccess(Friends data) {
                    view.showFriend(data);
                    // After an online load, the friend's group membership record in groupId is
                    // refreshed from the fresh data.
                    updateMemberFromFriend(data,groupId);
                }
            };
            dataManager.getFriendInfo(friendAccount, subscriber);
        }
        disposables.add(subscriber);
    }

    /**
     * Fetches the member record for this friend in the group, copies the friend's avatar and
     * relation onto it, and saves it. Once the save succeeds, it notifies the icon URI with
     * groupId appended.
     */
    public final void updateMemberFromFriend(Friends frd, String groupId) {
        if (frd == null) return;
        ErrorSubscriber<GroupMember> subscriber = new ErrorSubscriber<GroupMember>() {
            @Override
            public void onSuccess(GroupMember data) {
                data.avatar = frd.avatar;
                data.relation = frd.relation;
                dataManager.saveGroupMember(data, groupId, new ErrorSubscriber<Boolean>(){
                    @Override
                    public void onSuccess(Boolean result) {
                        notifyContentChange(Uri.withAppendedPath(Uri.parse("content://notify.provider.example/msg/ico/id"), groupId));
                    }
                });
            }
        };
        dataManager.getGroupMember(groupId, frd.account, subscriber);
    }

    @Override
    public void unsetDoNotDisturb(Friends value) {
        if (value == null) return;
        // The do-not-disturb and shield methods share one shape: a null argument is ignored, a
        // loading message goes to the subscriber, and the Boolean result picks a success or
        // failure message.
        String msg = view.getContext().getString(R.string.undisrturbs_loaing_tips);
        ErrorSubscriber<Boolean> subscriber = new ErrorSubscriber<Boolean>(view,msg){
            @Override
            public void onSuccess(Boolean success) {
                view.showMsg(success ? R.string.operating_successful : R.string.operating_failure);
            }
        };
        dataManager.clearFriendBother(value, subscriber);
        disposables.add(subscriber);
    }

    @Override
    public void setDoNotDisturb(Friends value) {
        if (value == null) return;
        String msg = view.getContext().getString(R.string.do_disrturbs_loaing_tips);
        ErrorSubscriber<Boolean> subscriber = new ErrorSubscriber<Boolean>(view,msg) {
            @Override
            public void onSuccess(Boolean success) {
                view.showMsg(success ? R.string.operating_successful : R.string.operating_failure);
            }
        };
        dataManager.setFriendBother(value, subscriber);
        disposables.add(subscriber);
    }

    @Override
    public void unshieldFriend(Friends value) {
        if (value == null) return;
        String msg = view.getContext().getString(R.string.unshiled_loaing_tips);
        ErrorSubscriber<Boolean> subscriber = new ErrorSubscriber<Boolean>(view,msg) {
            @Override
            public void onSuccess(Boolean success) {
                view.showMsg(success ? R.string.operating_successful : R.string.operating_failure);
            }
        };
        dataManager.clearFriendShield(value, subscriber);
        disposables.add(subscriber);
    }

    @Override
    public void shieldFriend(Friends value) {
        if (value == null) return;
        String msg = view.getContext().getString(R.string.do_shiled_loaing_tips);
        ErrorSubscriber<Boolean> subscriber = new ErrorSubscriber<Boolean>(view,msg) {
            @Override
            public void onSuccess(Boolean success) {
                view.showMsg(success ? R.string.operating_successful : R.string.operating_failure);
            }
        };
        dataManager.setFriendShield(value, subscriber);
        disposables.add(subscriber);
    }
}
