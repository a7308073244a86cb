package chat.im.manager.data.dao;

import androidx.annotation.WorkerThread;

import common.app.im.model.entity.AddNewFriends;

import h.a.l_2;

import java.util.List;

/**
 * @类名：NewFriendsDao
 * @包名: chat.im.manager.data.dao
 */
@WorkerThread
public interface NewFriendsDao {
    l_2<List<AddNewFriends>> getNewFriends(String token, String contactAccount);
    l_2<Boolean> saveNewFriends(List<AddNewFriends> friendsList,String token);
    l_2<Boolean> saveNewFriend(AddNewFriends friends,String token);
    l_2<List<AddNewFriends>> getNewFriendsList(String account);
    /**
     * Returns the updated AddNewFriends itself rather than a Boolean.
     */
    l_2<AddNewFriends> updateNewFriend(AddNewFriends friend,String token);
    l_2<List<AddNewFriends>> getNewFriendsByOwner(String account);
}
