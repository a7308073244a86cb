/*
 * Runs the group circle operations by sending requests through the shared ImDataRepository and
 * passing each result back to a GroupCircleView. Each request gets an ErrorSubscriber whose
 * onSuccess reads the view through the static getView when the result arrives, not when the
 * request starts. Subscribers from loadGroup, deleteArticle, setArticleTop and loadArticles are
 * added to requests so that unsubscribe can cancel them. Every method except loadGroup reads
 * view.getActivity() for the hold_on text, so those methods must be called while the view is still
 * set.
 */
package messager.app.group.circle;

import android.text.TextUtils;

import common.app.im.model.entity.ImGroup;
import common.app.pojo.ResultList;

import app.ui.loading.ErrorSubscriber;

import io.reactivex.disposables.CompositeDisposable;

import java.util.HashMap;

import app.im.data.ImDataRepository;

import messager.app.R;
import messager.app.im.pojo.GroupArticleBean;

public class GroupCirclePresenterImpl implements GroupCirclePresenter {
    /**
     * Holds pending subscribers; clear() in unsubscribe disposes them but leaves the container
     * usable for later adds.
     */
    public CompositeDisposable requests;
    public ImDataRepository api;
    public GroupCircleView view;

    public GroupCirclePresenterImpl(GroupCircleView view) {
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
    public void loadGroup(String groupId) {
        // Uses the no-argument ErrorSubscriber, while the delete, top and background requests pass
        // the view and the hold_on text.
        ErrorSubscriber<ImGroup> subscriber = new ErrorSubscriber<ImGroup>() {
            @Override
            public void onSuccess(ImGroup group) {
                getView(GroupCirclePresenterImpl.this).showGroup(group);
            }

            @Override
            public void showError(Throwable e) {
                super.showError(e);
            }
        };
        api.getGroupOrFetch(groupId, subscriber);
        requests.add(subscriber);
    }

    @Override
    public void deleteArticle(String groupId, String articleId, int position) {
        HashMap<String, String> params = new HashMap<>();
        params.put("group_id", groupId);
        params.put("id", articleId);
        final String wait = view.getActivity().getString(R.string.hold_on);
        ErrorSubscriber<Boolean> subscriber = new ErrorSubscriber<Boolean>(view, wait) {
            @Override
            public void onSuccess(Boolean ok) {
                // True tells the view to remove the row at the same position the caller passed in;
                // false only shows the failure message.
                if (ok) {
                    getView(GroupCirclePresenterImpl.this).onArticleDeleted(position);
                } else {
                    getView(GroupCirclePresenterImpl.this).showMsg(R.string.g_circle_do_fail);
                }
            }
        };
        // Sends group_id and id, the same keys that setArticleTop sends through setGroupArticleTop.
        api.deleteGroupArticle(params, subscriber);
        requests.add(subscriber);
    }

    @Override
    public void setArticleTop(String groupId, String articleId, int position) {
        HashMap<String, String> params = new HashMap<>();
        params.put("group_id", groupId);
        params.put("id", articleId);
        final String wait = view.getActivity().getString(R.string.hold_on);
        ErrorSubscriber<Boolean> subscriber = new ErrorSubscriber<Boolean>(view, wait) {
            @Override
            public void onSuccess(Boolean ok) {
                // On success the success text is shown before the view is told which position was
                // marked as top; on failure only the failure text appears.
                if (ok) {
                    getView(GroupCirclePresenterImpl.this).showMsg(R.string.g_circle_do_success);
                    getView(GroupCirclePresenterImpl.this).onArticleTopped(position);
                } else {
                    getView(GroupCirclePresenterImpl.this).showMsg(R.string.g_circle_do_fail);
                }
            }
        };
        api.setGroupArticleTop(params, subscriber);
        requests.add(subscriber);
    }

    @Override
    public void updateBackground(ImGroup group, String path) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", group.groupId);
        params.put("background", path);
        final String wait = view.getActivity().getString(R.string.hold_on);
        // This subscriber is passed straight to the repository and is not added to requests, so
        // unsubscribe leaves it running; only a true result reaches the view, with the path that
        // was sent.
        api.setGroupBackground(group, path, new ErrorSubscriber<Boolean>(view, wait) {
            @Override
            public void onSuccess(Boolean ok) {
                if (ok) {
                    getView(GroupCirclePresenterImpl.this).onBackgroundUpdated(path);
                }
            }
        });
    }

    @Override
    public void loadArticles(final int page, String groupId, String keyword) {
        HashMap<String, String> params = new HashMap<>();
        // The page is sent as text, so page 3 becomes "3".
        params.put("page", page + "");
        params.put("group_id", groupId);
        // A null or empty keyword is left out, so the request then carries only page and group_id.
        if (!TextUtils.isEmpty(keyword)) {
            params.put("keyword", keyword);
        }
        final String wait = view.getActivity().getString(R.string.hold_on);
        ErrorSubscriber<ResultList<GroupArticleBean>> subscriber = new ErrorSubscriber<ResultList<GroupArticleBean>>() {

            // The error path and the success path both call hideLoading, so the view's loading
            // state ends either way.
            @Override
            public void showError(Throwable e) {
                super.showError(e);
                getView(GroupCirclePresenterImpl.this).hideLoading();
            }

            @Override
            public void onSuccess(ResultList<GroupArticleBean> object) {
                getView(GroupCirclePresenterImpl.this).hideLoading();
                // A null result only hides loading; otherwise its data goes to the view together
                // with the requested page.
                if (object != null) {
                    getView(GroupCirclePresenterImpl.this).showArticles(object.getData(), page);
                }
            }
        };
        api.getGroupArticles(params, subscriber);
        requests.add(subscriber);
    }

    /**
     * Static accessor the anonymous subscribers use to read the current view field; it returns
     * null after unsubscribe.
     */
    public static GroupCircleView getView(GroupCirclePresenterImpl instance) {
        return instance.view;
    }
}
