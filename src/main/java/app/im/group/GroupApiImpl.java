/*
 * Group operations for the chat client, each sending one request through RequestHelper and
 * returning its Observable, with no fields or shared state. Reads of groups and members mostly use
 * GET helpers under group/ and member/, while membership changes, articles, creation and
 * dissolution post under user/. Several methods share one endpoint and differ in one value: auth
 * on group/groupUpdate, is_not_disturb on group/groupSet and is_get_member on group/groupInfo.
 * Methods that take a Map pass it on whole as the request parameters, so callers supply the key
 * names. inviteMembers is the only method that does anything besides the request, logging its
 * arguments first.
 */
package app.im.group;

import common.app.im.model.entity.BaseImGroup;
import common.app.im.model.entity.GroupMember;
import common.app.im.model.entity.ImGroup;
import common.app.pojo.ResultList;

import app.net.api.RequestHelper;
import app.core.util.Logger;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import app.im.api.GroupApi;

import messager.app.im.pojo.ChkUserInGroupBean;
import messager.app.im.pojo.GroupArticleBean;
import messager.app.im.pojo.GroupInvitateInfo;

public class GroupApiImpl implements GroupApi {
    /**
     * boolean.class is typed Class<Boolean> in Java, so passing it still yields
     * Observable<Boolean>; the class mixes it freely with Boolean.class.
     */
    @Override
    public Observable<Boolean> setGroupNotDisturb(String gid) {
        // This uses the same endpoint and key as clearGroupNotDisturb. Only the value differs: "1" here,
        // "0" there.
        return RequestHelper.getWithNamesForClass("group/groupSet", new String[]{"id", "is_not_disturb"}, new String[]{gid, "1"}, boolean.class);
    }

    @Override
    public Observable<ImGroup> inviteMembers(String gid, String userId) {
        // The log line joins the two ids with a run of equals signs, e.g. userId "u1" and gid "g9"
        // give "u1=========g9".
        Logger.debug("ImChatGroupImpl",userId +"=========" +gid);
        return RequestHelper.postWithNamesForClass("user/groupchat/MemberAdd", new String[]{"id","id_str"}, new String[]{gid,userId}, ImGroup.class);
    }

    @Override
    public Observable<Boolean> setJoinNeedsApproval(String gid) {
        // setJoinNeedsApproval, setInviteOwnerOnly and setJoinOpen all send "auth" to group/groupUpdate, with the
        // values 1, 0 and 2.
        return RequestHelper.getWithNamesForClass("group/groupUpdate", new String[]{"id", "auth"}, new String[]{gid, String.valueOf(1)}, Boolean.class);
    }

    @Override
    public Observable<ImGroup> quitGroup(String gid, String account) {
        // quitGroup and deleteGroupMembers post to the same endpoint with the same keys. The
        // second value, sent as id_str, is the only difference.
        return RequestHelper.postWithNamesForClass("user/groupchat/MemberDelete", new String[]{"id","id_str"}, new String[]{gid, account}, ImGroup.class);
    }

    /**
     * The map goes out unchanged through postWithQueryForClass, the same helper deleteGroupArticle
     * uses, while setGroupNoWords and checkUserInGroup use postForClass; the helper is chosen per
     * endpoint.
     */
    @Override
    public Observable<Boolean> setGroupArticleTop(Map params) {
        return RequestHelper.postWithQueryForClass("user/grouparticle/Top", params, boolean.class);
    }

    @Override
    public Observable<ImGroup> deleteGroupMembers(String gid, String memberIds) {
        return RequestHelper.postWithNamesForClass("user/groupchat/MemberDelete", new String[]{"id","id_str"}, new String[]{gid, memberIds}, ImGroup.class);
    }

    @Override
    public Observable<Boolean> setGroupNoWords(Map params) {
        return RequestHelper.postForClass("user/groupchat/SetNoWords", params,boolean.class);
    }

    @Override
    public Observable<Boolean> clearGroupNotDisturb(String gid) {
        return RequestHelper.getWithNamesForClass("group/groupSet", new String[]{"id", "is_not_disturb"}, new String[]{gid,"0"}, boolean.class);
    }

    @Override
    public Observable<ImGroup> getGroup(String gid) {
        // This sends is_get_member "0". getGroupWithMembers sends "1" to the same endpoint.
        return RequestHelper.getWithNamesForClass("group/groupInfo", new String[]{"id","is_get_member"},
                new String[]{gid,String.valueOf(0)}, ImGroup.class);
    }

    /**
     * This reaches the same group/groupUpdate endpoint as the auth, avatar and name setters, but
     * sends whatever keys the caller put in the map.
     */
    @Override
    public Observable<Boolean> updateGroup(Map params) {
        return RequestHelper.getWithParams("group/groupUpdate", params, boolean.class);
    }

    @Override
    public Observable<Boolean> setInviteOwnerOnly(String gid) {
        return RequestHelper.getWithNamesForClass("group/groupUpdate", new String[]{"id","auth"}, new String[]{gid,String.valueOf(0)}, Boolean.class);
    }

    @Override
    public Observable<Boolean> setJoinOpen(String gid) {
        return RequestHelper.getWithNamesForClass("group/groupUpdate", new String[]{"id","auth"}, new String[]{gid,String.valueOf(2)}, Boolean.class);
    }

    @Override
    public Observable<Boolean> updateGroupAvatar(String gid, String logo) {
        // The logo is sent under the key "avatar".
        return RequestHelper.getWithNamesForClass("group/groupUpdate", new String[]{"id","avatar"}, new String[]{gid,logo}, Boolean.class);
    }

    /**
     * member/memberListsFlag yields plain id strings, whereas getGroupMembers asks
     * member/memberLists for full GroupMember objects.
     */
    @Override
    public Observable<List<String>> getGroupMemberIds(String gid) {
        return RequestHelper.getWithNames("member/memberListsFlag", new String[]{"id"}, new String[]{gid}, new com.google.gson.reflect.TypeToken<List<String>>() {
        });
    }

    @Override
    public Observable<List<GroupMember>> getGroupMembers(String gid) {
        return RequestHelper.getWithNames("member/memberLists", new String[]{"id"}, new String[]{gid}, new com.google.gson.reflect.TypeToken<List<GroupMember>>() {
        });
    }

    /**
     * Both the group id and the member's uid are needed to pick out one member.
     */
    @Override
    public Observable<GroupMember> getGroupMember(String gid, String uid) {
        return RequestHelper.getWithNamesForClass("member/memberSingle", new String[]{"id","uid"}, new String[]{gid,uid}, GroupMember.class);
    }

    @Override
    public Observable<Boolean> updateGroupName(String gid, String name) {
        // The name is sent under the key "name".
        return RequestHelper.getWithNamesForClass("group/groupUpdate", new String[]{"id","name"}, new String[]{gid,name}, boolean.class);
    }


    @Override
    public Observable<ImGroup> auditGroupInvite(String inviteId, int allow) {
        // inviteId is sent as invite_id. The int allow is sent as decimal text under is_allow, e.g. 3
        // becomes "3".
        return RequestHelper.postWithNamesForClass("user/groupchat/MemberInviteAudit", new String[]{"invite_id", "is_allow"}, new String[]{inviteId, allow + ""}, ImGroup.class);
    }

    @Override
    public Observable<ResultList<GroupArticleBean>> getGroupArticles(Map params) {
        return RequestHelper.postForType("user/grouparticle/Lists", params, new com.google.gson.reflect.TypeToken<ResultList<GroupArticleBean>>() {
        });
    }

    /**
     * The invitation id goes out under invite_id, the same key auditGroupInvite uses.
     */
    @Override
    public Observable<GroupInvitateInfo> getInvitateInfo(String invitationId) {
        return RequestHelper.getWithNamesForClass("member/memberInviteInfo", new String[]{"invite_id"}, new String[]{invitationId}, GroupInvitateInfo.class);
    }

    @Override
    public Observable<Boolean> deleteGroupArticle(Map params) {
        return RequestHelper.postWithQueryForClass("user/grouparticle/Del", params, boolean.class);
    }

    /**
     * The page number becomes decimal text, e.g. 2 becomes "2"; BaseImGroup is not generic, so the
     * TypeToken here acts like a class literal.
     */
    @Override
    public Observable<BaseImGroup> getBaseGroup(int page) {
        return RequestHelper.getWithNames("group/groupListsFav", new String[]{"page"}, new String[]{String.valueOf(page)}, new com.google.gson.reflect.TypeToken<BaseImGroup>() {
        });
    }

    /**
     * The code goes under the key id by GET to group/chkUserInGroup, unlike checkUserInGroup,
     * which posts a caller-built map to user/groupchat/ChkUserInGroup.
     */
    @Override
    public Observable<ImGroup> getGroupByCode(String code) {
        return RequestHelper.getWithNamesForClass("group/chkUserInGroup", new String[]{"id"}, new String[]{code}, ImGroup.class);
    }


    /**
     * getMyGroups and getJoinedGroups share group/groupListMy; this one sends no is_icreate key at
     * all.
     */
    @Override
    public Observable<List<ImGroup>> getMyGroups() {
        return RequestHelper.getForType("group/groupListMy", new com.google.gson.reflect.TypeToken<List<ImGroup>>() {
        });
    }

    @Override
    public Observable<List<ImGroup>> getJoinedGroups(String isCreate) {
        // isCreate is passed through as given, with no check of its value.
        return RequestHelper.getWithNames("group/groupListMy", new String[]{"is_icreate"}, new String[]{isCreate}, new com.google.gson.reflect.TypeToken<List<ImGroup>>() {
        });
    }


    @Override
    public Observable<Boolean> transferGroupOwner(String gid, String newOwner) {
        // The new owner is sent under the key "uid".
        return RequestHelper.getWithNamesForClass("group/groupOwner", new String[]{"gid", "uid"}, new String[]{gid, newOwner}, Boolean.class);
    }

    /**
     * Dissolving posts only the group id, under id.
     */
    @Override
    public Observable<Boolean> dissolveGroup(String groupId) {
        return RequestHelper.postWithNamesForClass("user/groupchat/GroupDelete", new String[]{"id"}, new String[]{groupId}, boolean.class);
    }

    @Override
    public Observable<ImGroup> createGroup(String chatId, String chatName, String extra, String limit) {
        return RequestHelper.postWithNamesForClass("user/groupchat/GroupAdd", new String[]{"name", "auth", "avatar"}, new String[]{chatId, chatName, limit}, ImGroup.class);
    }

    @Override
    public Observable<ChkUserInGroupBean> checkUserInGroup(Map params) {
        return RequestHelper.postForClass("user/groupchat/ChkUserInGroup", params, ChkUserInGroupBean.class);
    }

    @Override
    public Observable<ImGroup> getGroupWithMembers(String gid) {
        return RequestHelper.getWithNamesForClass("group/groupInfo", new String[]{"id","is_get_member"}, new String[]{gid,String.valueOf(1)}, ImGroup.class);
    }

    @Override
    public Observable<Boolean> setGroupNickname(String gid, String nickname) {
        // Besides setting the nickname, every call also sends is_shield and is_not_disturb as
        // "0", so both flags are overwritten.
        return RequestHelper.getWithNamesForClass("group/groupSet", new String[]{"id", "is_shield", "is_not_disturb", "nickname"}, new String[]{gid,"0","0",nickname}, boolean.class);
    }
}
