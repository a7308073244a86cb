/*
 * Gson model of a group invitation: the inviter's id, avatar and nickname, an invite count kept as
 * text, and the invited users as a list of InvitateItemInfo. When read, each field accepts either
 * its snake_case server key or its own field name, and Gson writes it back under the field name.
 */
package messager.app.im.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GroupInvitateInfo {

    @SerializedName(alternate = {"invite_id"}, value = "mInviteId")
    public int mInviteId;
    @SerializedName(alternate = {"user_id"}, value = "mUserId")
    public String mUserId;
    @SerializedName(alternate = {"user_avatar"}, value = "mUserAvatar")
    public String mUserAvatar;
    @SerializedName(alternate = {"user_nick"}, value = "mUserNick")
    public String mUserNick;
    @SerializedName(alternate = {"target_users"}, value = "mInvitateItemInfos")
    public List<InvitateItemInfo> mInvitateItemInfos;
    @SerializedName(alternate = {"invite_num"}, value = "mInviteNum")
    public String mInviteNum;

    /**
     * One invited user from the target_users array, carrying the same three user keys as the
     * inviter.
     */
    public static class InvitateItemInfo {
        @SerializedName(alternate = {"user_id"}, value = "mUserId")
        public String mUserId;
        @SerializedName(alternate = {"user_avatar"}, value = "mUserAvatar")
        public String mUserAvatar;
        @SerializedName(alternate = {"user_nick"}, value = "mUserNick")
        public String mUserNick;
    }

}
