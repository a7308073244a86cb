/*
 * Callbacks the group browse presenter sends its results to; getActivity supplies the context used
 * to look up the hold_on string for the join and recent-article requests.
 */
package messager.app.group.circle.browse;

import android.app.Activity;

import common.app.im.model.entity.Friends;
import common.app.im.model.entity.ImGroup;

import java.util.List;

import messager.app.im.pojo.GroupArticleBean;

import app.ui.base.BaseView;

public interface GroupBrowserView extends BaseView<GroupBrowserPresenter> {
    void showJoinResult(ImGroup group);
    void showGroup(ImGroup imGroup);
    void showArticles(List<GroupArticleBean> articles, int page);
    void showFriend(Friends friend);
    Activity getActivity();
}
