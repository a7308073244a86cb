/*
 * Operations a group circle screen asks of its presenter: load the group and article pages, delete
 * an article or mark it as top, and change the background.
 */
package messager.app.group.circle;

import common.app.im.model.entity.ImGroup;

import app.core.mvp.base.BasePresenter;

public interface GroupCirclePresenter extends BasePresenter {
    void loadGroup(String groupId);
    void deleteArticle(String articleId, String id, int position);
    void setArticleTop(String articleId, String memberId, int position);
    void updateBackground(ImGroup group, String path);
    void loadArticles(int page, String groupId, String keyword);
}
