/*
 * Declares the actions the friends-invite screen asks of its presenter: loading, searching,
 * showing selected accounts, inviting into a group and loading names.
 */
package app.friends.invite;

import app.core.mvp.base.BasePresenter;

import common.app.im.model.entity.Friends;

import java.util.List;

public interface FriendsInvitePresenterContract extends BasePresenter {

    void showFriends(List<Friends> friendsList);

    void inviteFriends(String groupId, List<Friends> checkedFriends, int type);

    void getData();

    void searchFriends(String key);

    void loadNames(String ids);

}
