/*
 * Backs the group browse screen by fetching a joined group, a friend and a short first page of
 * articles, and by sending a join request, all through ImDataRepository, then handing each result
 * to a GroupBrowserView. Every subscriber is added to requests so that unsubscribe can cancel it,
 * and each onSuccess reads the view through getView when its result arrives. loadRecentArticles
 * and addMember read view.getActivity(), so they must run while the view is set.
 */
package messager.app.group.circle.browse;

import common.app.im.model.entity.Friends;
import common.app.im.model.entity.ImGroup;
import common.app.pojo.ResultList;

import app.ui.loading.ErrorSubscriber;

import io.reactivex.disposables.CompositeDisposable;

import java.util.HashMap;

import app.im.data.ImDataRepository;

import messager.app.R;
import messager.app.im.pojo.GroupArticleBean;

import xmpp.client.XmppClient;

public class GroupBrowserPresenterImpl implements GroupBrowserPresenter {
    public CompositeDisposable requests;
    public ImDataRepository api;
    public GroupBrowserView view;

    public GroupBrowserPresenterImpl(GroupBrowserView view) {
        this.view = view;
        view.setPresenter(this);
        api = ImDataRepository.getInstance();
        requests = new CompositeDisposable();
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unsubscribe() {
        // requests.clear() runs while the view is still set; the view is cleared after it.
        requests.clear();
        view = null;
    }

    @Override
    public void loadFriend(String personId) {
        ErrorSubscriber<Friends> subscriber = new ErrorSubscriber<Friends>() {
            @Override
            public void onSuccess(Friends friend) {
                getView(GroupBrowserPresenterImpl.this).showFriend(friend);
            }
        };
        api.getFriendByAccount(personId, subscriber);
        requests.add(subscriber);
    }

    @Override
    public void loadGroup(String groupId) {
        ErrorSubscriber<ImGroup> subscriber = new ErrorSubscriber<ImGroup>() {
            @Override
            public void onSuccess(ImGroup group) {
                getView(GroupBrowserPresenterImpl.this).showGroup(group);
            }
        };
        api.getJoinedGroup(groupId, subscriber);
        requests.add(subscriber);
    }

    @Override
    public void loadRecentArticles(String groupId) {
        HashMap<String, String> params = new HashMap<>();
        // Always asks for page 1 with a limit of 3, and passes page 1 to showArticles to match.
        params.put("page", 1 + "");
        params.put("group_id", groupId);
        params.put("limit", 3 + "");
        final String wait = view.getActivity().getString(R.string.hold_on);
        ErrorSubscriber<ResultList<GroupArticleBean>> subscriber = new ErrorSubscriber<ResultList<GroupArticleBean>>(view, wait) {
            @Override
            public void onSuccess(ResultList<GroupArticleBean> articles) {
                // A null result leaves the view unchanged.
                if (articles != null) {
                    getView(GroupBrowserPresenterImpl.this).showArticles(articles.getData(), 1);
                }
            }
        };
        api.getGroupArticles(params, subscriber);
        requests.add(subscriber);
    }

    @Override
    public void addMember(String groupId, int authType) {
        // The joining account is the current XMPP session's username, read when the call is made
        // rather than taken as an argument.
        String account = XmppClient.getInstance().getUsername();
        final String wait = view.getActivity().getString(R.string.hold_on);
        ErrorSubscriber<ImGroup> subscriber = new ErrorSubscriber<ImGroup>(view, wait) {
            @Override
            public void onSuccess(ImGroup group) {
                getView(GroupBrowserPresenterImpl.this).showJoinResult(group);
            }
        };
        // authType is passed through unchanged, and the group the repository returns goes to
        // showJoinResult.
        api.joinGroup(groupId, account, authType, subscriber);
        requests.add(subscriber);
    }

    /**
     * Read at callback time; it returns null once unsubscribe has run.
     */
    public static GroupBrowserView getView(GroupBrowserPresenterImpl instance) {
        return instance.view;
    }
}
