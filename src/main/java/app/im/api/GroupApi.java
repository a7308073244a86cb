package app.im.api;

import androidx.annotation.WorkerThread;

import common.app.im.model.entity.BaseImGroup;
import common.app.im.model.entity.GroupMember;
import common.app.im.model.entity.ImGroup;
import common.app.pojo.ResultList;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import messager.app.im.pojo.ChkUserInGroupBean;
import messager.app.im.pojo.GroupArticleBean;
import messager.app.im.pojo.GroupInvitateInfo;

@WorkerThread
public interface GroupApi {

    /**
     * 获取我加的群
     */
    Observable<List<ImGroup>> getMyGroups();

    /**
     * 创建群组
     */
    Observable<ImGroup> createGroup(String name, String icon, String info, String usernames);

    /**
     * 设置我在群聊中的昵称
     *
     * @param roomJid 群聊ID
     * @param nickname 群昵称
     */
    Observable<Boolean> setGroupNickname(String roomJid, String nickname);

    /**
     * 设为任何人可入群
     *
     * @param roomId 群聊ID
     */
    Observable<Boolean> setJoinOpen(String roomId);

    /**
     * 设为仅群主可邀请
     *
     * @param roomJid 群聊ID
     */
    Observable<Boolean> setInviteOwnerOnly(String roomJid);

    /**
     * 设为入群需审核
     *
     * @param groupId 群聊ID
     */
    Observable<Boolean> setJoinNeedsApproval(String groupId);

    Observable<Boolean> setGroupNotDisturb(String groupId);

    Observable<ImGroup> quitGroup(String groupId, String account);

    Observable<Boolean> updateGroupAvatar(String groupId, String logo);

    /**
     * Takes a single string named extension, not a group id.
     */
    Observable<List<String>> getGroupMemberIds(String extension);

    /**
     * 获取群组文章信息
     */
    Observable<ResultList<GroupArticleBean>> getGroupArticles(Map params);

    /**
     * 取消群消息免打扰
     */
    Observable<Boolean> clearGroupNotDisturb(String groupId);

    Observable<ImGroup> deleteGroupMembers(String groupId, String memberIds);

    Observable<Boolean> setGroupNoWords(Map params);

    Observable<Boolean> dissolveGroup(String groupId);

    /**
     * 邀请成员到群聊
     */
    Observable<ImGroup> inviteMembers(String groupId, String usernames);

    /**
     * 获取群成员信息
     * @param roomId 群聊ID
     * @param username 用户ID
     */
    Observable<GroupMember> getGroupMember(String roomId, String username);

    /**
     * 更新群聊资料（背景、圈子可见等）
     */
    Observable<Boolean> updateGroup(Map params);

    /**
     * Groups can be fetched by jid, with their members or by invite code; each returns one ImGroup.
     */
    Observable<ImGroup> getGroup(String jid);

    /**
     * Allow is an int; no range is fixed by this interface.
     */
    Observable<ImGroup> auditGroupInvite(String inviteId, int allow);

    Observable<Boolean> setGroupArticleTop(Map params);

    Observable<List<GroupMember>> getGroupMembers(String roomJid);

    Observable<Boolean> updateGroupName(String groupId, String name);

    Observable<Boolean> deleteGroupArticle(Map params);

    Observable<GroupInvitateInfo> getInvitateInfo(String accessKey);

    Observable<ChkUserInGroupBean> checkUserInGroup(Map params);

    Observable<List<ImGroup>> getJoinedGroups(String owner);

    /**
     * The type selector is an int; its accepted values are not fixed here.
     */
    Observable<BaseImGroup> getBaseGroup(int type);

    Observable<Boolean> transferGroupOwner(String groupId, String newOwner);

    Observable<ImGroup> getGroupWithMembers(String groupId);

    /**
     *  通过邀请码获取群聊信息
     */
    Observable<ImGroup> getGroupByCode(String inviteCode);
}
