/*
 * Operations the group browse screen asks of its presenter: load the group, a friend and recent
 * articles, and join.
 */
package messager.app.group.circle.browse;

import app.core.mvp.base.BasePresenter;

public interface GroupBrowserPresenter extends BasePresenter {
    void loadGroup(String groupId);
    void loadFriend(String personId);
    void loadRecentArticles(String groupId);
    void addMember(String groupId, int type);
}
