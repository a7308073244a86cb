/*
 * Keeps a caller-supplied Friends list in step with what the repository's getMyFriends delivers.
 * start registers a content observer on a fixed URI and loads once, and every change on that URI
 * or a descendant URI reloads. A result goes through FriendsObservables, replaces the list
 * contents in place and triggers a view refresh. unsubscribe releases the observer, the pending
 * loads and the view.
 */
package app.focus;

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
 * 获取关注好友列表
 *
 * 1 监听关注好友列表变化
 *
 * 2 刷新关注好友列表
 */
public class FocusListPresenter implements app.focus.FocusPresenter {

    public app.focus.FocusView view;
    public ImDataRepository model;
    public List<Friends> friends;
    public CompositeDisposable disposables;

    public FocusListPresenter(app.focus.FocusView view, List<Friends> friends) {
        this.view = view;
        this.friends = friends;
        view.setPresenter(this);
        model = ImDataRepository.getInstance();
        disposables =new CompositeDisposable();
    }



    /**
     * Created as a field initializer, so the Handler uses the looper of the constructing thread,
     * and onChange runs on that thread.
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
        // Has to precede view = null, since the resolver is reached through view.getContext().
        unregisterObserver();
        disposables.clear();
        view = null;
    }

    public void getData() {
        ErrorSubscriber<List<Friends>> subscriber =new ErrorSubscriber<List<Friends>>() {
            @Override
            public void onSuccess( List<Friends> friends) {
                FriendsObservables.of(friends).subscribe(friends1 -> {
                    // Cleared and refilled instead of reassigned, so the list reference handed to
                    // the constructor stays current.
                    getFriends().clear();
                    getFriends().addAll(friends1);
                    getView().refresh();
                });
            }
        };
        model.getMyFriends(subscriber);
        // Tracked so that unsubscribe's clear disposes any load not yet finished; every reload
        // adds another subscriber here.
        disposables.add(subscriber);
    }

    private List<Friends> getFriends(){
        return friends;
    }

    private  app.focus.FocusView getView(){
        return view;
    }




}
