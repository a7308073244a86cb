package chat.im.manager.data.dao;

import androidx.annotation.WorkerThread;

import common.app.im.model.entity.Friends;

import h.a.l_2;

import java.util.List;

/**
 * @类名：FriendsDao2
 * @包名: chat.im.manager.data.dao
 */
@WorkerThread
public interface FriendsDao2 {

    l_2<Friends> saveFriend(Friends friends,String account);

    l_2<Boolean> saveFriends(List<Friends> friends,String contactAccount);

    l_2<List<Friends>> getFriendsByAccount(String account);

    l_2<List<Friends>> getFriendsForUser(String contactAccount);

    /**
     * Every lookup takes the filter value first and the owning account second.
     */
    l_2<List<Friends>> getFriendsByStatus(String status,String userAccount);

    l_2<List<Friends>> getFriendsByNick(String nick,String account);

    /**
     * Returns one Friends for the account, not a list.
     */
    l_2<Friends> getFriend(String account,String token);

    l_2<List<Friends>> getFriends(String account, String token);

    l_2<List<Friends>> getFriendsByGroup(String contactAccount, String token);

    l_2<List<Friends>> getFriendsByTag(String contactAccount, String token);

    l_2<List<Friends>> getMutualFriends(String token);

    /**
     * Takes the Friends entity, unlike the String-based deletes in other DAOs.
     */
    l_2<Boolean> deleteFriend(Friends friends,String token);


}
