/*
 * Declares what a friend profile screen can ask of its presenter. It covers loading a friend, with
 * or without group details, and toggling the friendship. It also covers editing the remark name,
 * switching do-not-disturb and shielding on or off, and setting the current friend.
 */
package app.friends;

import common.app.im.model.entity.Friends;

import app.core.mvp.base.BasePresenter;

public interface FriendsPresenter extends BasePresenter {
    void loadFriend(String contact);

    void handleFriend(Friends friend);

    void updateRemarkName(Friends friend, String remarkName);

    void setFriend(Friends result);

    void loadFriendWithDetails(String friendAccount, String groupId);

    void unsetDoNotDisturb(Friends friend);

    void setDoNotDisturb(Friends friend);

    void unshieldFriend(Friends friend);

    void shieldFriend(Friends friend);
}
