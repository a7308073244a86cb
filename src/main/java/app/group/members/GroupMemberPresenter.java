/*
 * Declares searches over group members, either by one key or by a filter key plus a key.
 */
package app.group.members;

import app.core.mvp.base.BasePresenter;

public interface GroupMemberPresenter extends BasePresenter {
    void searchMembers(String key);
    void searchMembersWithFilter(String filterKey, String key);
}
