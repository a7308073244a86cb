/*
 * Maps each friend-related API call to one request through RequestHelper, passing parameter names
 * and values as parallel arrays and naming the response type. Single values are parsed by class,
 * using Boolean.TYPE or Friends. List and wrapper results use a Gson TypeToken so that the generic
 * type survives at runtime. Several methods share an endpoint and differ only in one value; for
 * example, fans/shield is called with is_shield set to 0 or 1, and with is_not_disturb set to 0 or
 * 1.
 */
package app.im.api.friends;

import com.google.gson.Gson;

import common.app.im.model.entity.Friends;

import io.reactivex.Observable;

import java.util.List;

import app.im.api.FriendsApi;
import chat.im.manager.data.remote.bean.FriendsGroup2;
import chat.im.manager.data.remote.bean.TagListConverter;

import app.net.api.RequestHelper;

public class FriendsApiImpl implements FriendsApi {
    @Override
    public Observable<Boolean> deleteFriend(String uid) {
        // Names and values are matched by position: id receives uid, and is_shield receives the
        // string "0".
        return RequestHelper.getWithNamesForClass("fans/shield", new String[]{"id", "is_shield"}, new String[]{uid, "0"}, Boolean.TYPE);
    }

    @Override
    public Observable<Boolean> blockFriend(String uid) {
        return RequestHelper.getWithNamesForClass("fans/shield", new String[]{"id", "is_shield"}, new String[]{uid, "1"}, Boolean.TYPE);
    }

    @Override
    public Observable<Boolean> unblockFriend(String uid) {
        // Uses the same endpoint as checkFriend, but sends type "1" where checkFriend sends "0".
        return RequestHelper.getWithNamesForClass("fans/follow", new String[]{"id", "type"}, new String[]{uid, "1"}, Boolean.TYPE);
    }

    @Override
    public Observable<Boolean> addFriend(String uid) {
        return RequestHelper.getWithNamesForClass("fans/shield", new String[]{"id", "is_not_disturb"}, new String[]{uid, "0"}, Boolean.TYPE);
    }

    @Override
    public Observable<Boolean> acceptFriend(String uid) {
        return RequestHelper.getWithNamesForClass("fans/shield", new String[]{"id", "is_not_disturb"}, new String[]{uid, "1"}, Boolean.TYPE);
    }

    @Override
    public Observable<List<Friends>> getFriends() {
        // The anonymous TypeToken subclass keeps List<Friends> available at runtime, which a plain
        // class literal cannot do.
        return RequestHelper.getWithNames("fans/relationlistsmy", new String[]{"relation"}, new String[]{"0"}, new com.google.gson.reflect.TypeToken<List<Friends>>() {
        });
    }

    @Override
    public Observable<Boolean> updateFriendRemark(String uid, String remark) {
        return RequestHelper.getWithNamesForClass("member/memberRemark", new String[]{"id", "remark"}, new String[]{uid, remark}, Boolean.TYPE);
    }

    @Override
    public Observable<Friends> getFriend(String uid) {
        return RequestHelper.getWithNamesForClass("fans/fetch", new String[]{"uid"}, new String[]{uid}, Friends.class);
    }

    @Override
    public Observable<FriendsGroup2> searchFriends(final TagListConverter usernames) {
        // Only the converter's items are sent, serialized to a JSON string in the single list
        // parameter. A new Gson instance is created on each call.
        return RequestHelper.getWithNames("fans/find", new String[]{"list"}, new String[]{new Gson().toJson(usernames.items)}, new com.google.gson.reflect.TypeToken<FriendsGroup2>() {
        });
    }

    @Override
    public Observable<Boolean> updateFriendAlias(String uid, String remark) {
        return RequestHelper.getWithNames("fans/followProcess", new String[]{"id", "type"}, new String[]{uid, remark}, new com.google.gson.reflect.TypeToken<Boolean>() {
        });
    }

    @Override
    public Observable<Boolean> checkFriend(String uid) {
        return RequestHelper.getWithNamesForClass("fans/follow", new String[]{"id", "type"}, new String[]{uid, "0"}, Boolean.TYPE);
    }

    @Override
    public Observable<List<Friends>> getFriendsByOwner(String name) {
        // The caller's name string is sent unchanged as search_item, and the response is parsed
        // into a list of Friends.
        return RequestHelper.getWithNames("fans/search", new String[]{"search_item"}, new String[]{name}, new com.google.gson.reflect.TypeToken<List<Friends>>() {
        });
    }
}
