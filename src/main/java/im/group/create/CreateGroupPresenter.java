/*
 * Presenter contract for creating a group from a name, logo and two further strings, and for
 * sending text, a shared card or forwarded content to a chat id.
 */
package im.group.create;

import common.app.im.pojo.Share2Con;

import app.core.mvp.base.BasePresenter;

public interface CreateGroupPresenter extends BasePresenter {

    /**
     * 创建群组
     *
     * @param groupOwner
     * @param groupName
     * @param groupMembers
     */
    void createGroup(String groupName, String logo, String groupOwner,
                     String groupMembers);

    void sendText(String id, String str);

    void sendShare(String chatId, Share2Con share);

    void sendForward(String chatId, String forwardContent);
}
