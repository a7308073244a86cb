/*
 * Callbacks the group circle presenter sends its results to, plus getActivity, which the presenter
 * uses to look up the hold_on string before starting most requests.
 */
package messager.app.group.circle;

import android.app.Activity;

import common.app.im.model.entity.ImGroup;

import app.ui.base.BaseView;

import java.util.List;

import messager.app.im.pojo.GroupArticleBean;

public interface GroupCircleView extends BaseView<GroupCirclePresenter> {
    void showGroup(ImGroup group);
    void onArticleDeleted(int pos);
    void showArticles(List<GroupArticleBean> articles, int page);
    void onArticleTopped(int pos);
    void onBackgroundUpdated(String path);
    Activity getActivity();
    void hideLoading();
}
