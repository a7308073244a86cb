/*
 * Contract for the new-friend requests screen: marking requests read, and rejecting or accepting
 * one request.
 */
package app.newfriends.mvp;

import app.core.mvp.base.BasePresenter;

import common.app.im.model.entity.AddNewFriends;

import java.util.List;

public interface NewFriendsPresenter extends BasePresenter {
    void markAsRead(List<AddNewFriends> newFriends);
    void rejectFriend(AddNewFriends addNewFriends);
    void acceptFriend(AddNewFriends addNewFriends);
}
