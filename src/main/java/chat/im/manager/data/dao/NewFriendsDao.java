/*
 * Declares RxJava Observable reads, saves and updates of new-friend requests; WorkerThread marks
 * them for background threads.
 */
package chat.im.manager.data.dao;

import androidx.annotation.WorkerThread;

import common.app.im.model.entity.AddNewFriends;

import io.reactivex.Observable;

import java.util.List;

/**
 * @类名：NewFriendsDao
 * @包名: chat.im.manager.data.dao
 */
@WorkerThread
public interface NewFriendsDao {
    Observable<List<AddNewFriends>> getNewFriends(String token, String contactAccount);
    Observable<Boolean> saveNewFriends(List<AddNewFriends> friendsList,String token);
    Observable<Boolean> saveNewFriend(AddNewFriends friends,String token);
    Observable<List<AddNewFriends>> getNewFriendsList(String account);
    /**
     * Emits the AddNewFriends value instead of a Boolean, unlike the save methods.
     */
    Observable<AddNewFriends> updateNewFriend(AddNewFriends friend,String token);
    Observable<List<AddNewFriends>> getNewFriendsByOwner(String account);
}
