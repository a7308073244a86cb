/*
 * Callbacks through which the member presenter reports a loaded list, search results, or a removed
 * member.
 */
package im.group.member;

import app.ui.base.BaseView;

public interface GroupMemberView extends BaseView<GroupMemberPresenter> {

    /**
     * 成员删除成功回调
     *
     * @param account
     */
    void onMemberDeleted(String account);

    /**
     * 搜索结果刷新
     */
    void onSearchResult();

    void onMembersLoaded();

}
