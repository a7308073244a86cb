/*
 * Declares RxJava Observable reads and writes for friend records. Friends can be read by account,
 * status, nickname, group, tag or mutual relation, and can be saved one at a time or as a list, or
 * deleted. WorkerThread marks the calls for background threads.
 */
package chat.im.manager.data.dao;

import androidx.annotation.WorkerThread;

import common.app.im.model.entity.Friends;

import io.reactivex.Observable;

import java.util.List;

/**
 * @类名：FriendsDao2
 * @包名: chat.im.manager.data.dao
 */
@WorkerThread
public interface FriendsDao2 {

    /**
     * Emits a Friends value, while saveFriends and deleteFriend emit only a Boolean.
     */
    Observable<Friends> saveFriend(Friends friends,String account);

    Observable<Boolean> saveFriends(List<Friends> friends,String contactAccount);

    Observable<List<Friends>> getFriendsByAccount(String account);

    Observable<List<Friends>> getFriendsForUser(String contactAccount);

    Observable<List<Friends>> getFriendsByStatus(String status,String userAccount);

    Observable<List<Friends>> getFriendsByNick(String nick,String account);

    Observable<Friends> getFriend(String account,String token);

    Observable<List<Friends>> getFriends(String account, String token);

    Observable<List<Friends>> getFriendsByGroup(String contactAccount, String token);

    Observable<List<Friends>> getFriendsByTag(String contactAccount, String token);

    Observable<List<Friends>> getMutualFriends(String token);

    Observable<Boolean> deleteFriend(Friends friends,String token);


}
