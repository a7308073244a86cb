/*
 * Presenter contract whose single operation takes a group id to add members to.
 */
package k.a.a.f.b.f.a.chatgroup;

import app.core.mvp.base.BasePresenter;

public interface ChatGroupPresenter extends BasePresenter {
    void addMembers(String groupId);
}
