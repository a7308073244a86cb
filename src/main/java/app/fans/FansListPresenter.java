/*
 * Keeps a caller-supplied Friends list in step with the repository's friends data. start registers
 * a content observer on a fixed URI and loads once, and each change notification on that URI or
 * any descendant URI starts another load. A finished load passes the result through
 * FriendsObservables, clears and refills the shared list in place, and then asks the view to
 * refresh. unsubscribe unregisters the observer, disposes pending loads and drops the view.
 */
package app.fans;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import common.app.im.model.entity.Friends;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import app.im.data.ImDataRepository;
import app.util.FriendsObservables;
import app.ui.loading.ErrorSubscriber;

/**
 * 获取粉丝列表
 *
 * 1 监听粉丝列表变化
 *
 * 2 刷新粉丝列表
 */
public class FansListPresenter implements FansPresenter {

    public FansView view;
    public ImDataRepository model;
    public List<Friends> friends;
    public CompositeDisposable disposables;

    public FansListPresenter(FansView view, List<Friends> friends) {
        this.view = view;
        this.friends = friends;
        view.setPresenter(this);
        model = ImDataRepository.getInstance();
        disposables =new CompositeDisposable();
    }



    /**
     * Built during field initialization, so the no-arg Handler binds to the looper of the thread
     * that constructs the presenter, and change callbacks are posted there.
     */
    public ContentObserver observer = new ContentObserver(new Handler()) {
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

    public final void registerObserver() {
        Uri uri = Uri.parse("content://notify.provider.example/friends");
        view.getContext().getApplicationContext().getContentResolver().registerContentObserver(uri, true, observer);
    }

    public final void unregisterObserver() {
        view.getContext().getApplicationContext().getContentResolver().unregisterContentObserver(observer);
    }

    @Override
    public void start() {
        registerObserver();
        getData();
    }

    @Override
    public void unsubscribe() {
        // Must run before view is set to null, because unregistering reaches the content resolver
        // through the view's context.
        unregisterObserver();
        disposables.clear();
        view = null;
    }

    public void getData() {
        ErrorSubscriber<List<Friends>> subscriber =new ErrorSubscriber<List<Friends>>() {
            @Override
            public void onSuccess( List<Friends> friends) {
                FriendsObservables.of(friends).subscribe(friends1 -> {
                    // The list is cleared and refilled rather than replaced, so whoever passed it
                    // to the constructor sees the new contents.
                    getFriends().clear();
                    getFriends().addAll(friends1);
                    getView().refresh();
                });
            }
        };
        model.getFriends(subscriber);
        // Kept in disposables so that the clear in unsubscribe disposes a load still in flight;
        // each observer-triggered load adds one more subscriber.
        disposables.add(subscriber);
    }

    private List<Friends> getFriends(){
        return friends;
    }

    private  FansView getView(){
        return view;
    }




}
