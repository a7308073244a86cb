/*
 * Declares friend-list operations as RxJava Observables: remove, block, add, accept, remark and
 * alias updates, lookups and search. Accounts are passed as plain strings named username, jid,
 * account or friendJid. @WorkerThread means every call should come from a background thread.
 */
package app.im.api;

import androidx.annotation.WorkerThread;

import common.app.im.model.entity.Friends;

import io.reactivex.Observable;

import java.util.List;

import chat.im.manager.data.remote.bean.FriendsGroup2;
import chat.im.manager.data.remote.bean.TagListConverter;

@WorkerThread
public interface FriendsApi {

    /**
     * 删除好友
     */
    Observable<Boolean> deleteFriend(String username);

    /**
     * 屏蔽好友
     */
    Observable<Boolean> blockFriend(String jid);

    Observable<Boolean> unblockFriend(String username);

    /**
     * 添加好友
     */
    Observable<Boolean> addFriend(String friendJid);

    Observable<Boolean> acceptFriend(String friendJid);

    /**
     * 获取所有好友
     */
    Observable<List<Friends>> getFriends();

    /**
     * 更新好友备注
     * @param account 账号
     * @param remark 备注
     */
    Observable<Boolean> updateFriendRemark(String account, String remark);

    /**
     * 获取好友信息
     * @param account 账号
     */
    Observable<Friends> getFriend(String account);

    /**
     * 好友搜索
     * @param searchContent 搜索内容
     */
    Observable<FriendsGroup2> searchFriends(TagListConverter searchContent);

    Observable<Boolean> updateFriendAlias(String username, String alias);

    Observable<Boolean> checkFriend(String username);

    /**
     * Takes an explicit owner, whereas getFriends takes no arguments at all.
     */
    Observable<List<Friends>> getFriendsByOwner(String owner);
}
