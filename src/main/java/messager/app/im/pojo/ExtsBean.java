/*
 * Data holder for group invitation extras: group id and name, invite id, uid and nickname strings,
 * and an int status. Fields are public, with plain getters and setters.
 */
package messager.app.im.pojo;

import com.google.gson.annotations.SerializedName;

public class ExtsBean {
    public String group_id;
    public String group_name;
    /**
     * SerializedName fixes the JSON key to "invite_id", so renaming the field won't change the
     * JSON mapping.
     */
    @SerializedName("invite_id")
    public String invite_id;
    public String uid_str;
    public String nick_str;
    /**
     * Gson uses the implicit no-arg constructor, so JSON without a status leaves this default of
     * 0.
     */
    public int status=0;

    public void setStatus(int status) {
        this.status = status;
    }

    public void setNick_str(String nick_str) {
        this.nick_str = nick_str;
    }

    public void setUid_str(String uid_str) {
        this.uid_str = uid_str;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public void setInvite_id(String invite_id) {
        this.invite_id = invite_id;
    }

    public int getStatus() {
        return status;
    }

    public String getNick_str() {
        return nick_str;
    }

    public String getUid_str() {
        return uid_str;
    }

    public String getGroup_id() {
        return group_id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public String getInvite_id() {
        return invite_id;
    }
}
