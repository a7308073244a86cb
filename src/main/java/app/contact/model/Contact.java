/*
 * Holds one contact parsed from JSON with Gson, where each field accepts its main key or an
 * alternate key, and toString prints the fields for logging.
 */
package app.contact.model;

import com.google.gson.annotations.SerializedName;

/**
 * 联系人
 */

public class Contact {
    @SerializedName("name")
    public String name; // 名字
    @SerializedName(value = "account", alternate = {"uid"})
    public String account; // 账号
    @SerializedName(value = "userName", alternate = {"username"})
    public String userName;
    /**
     * Gson reads either "nickNmae" or "nickname" here but writes only "nickNmae" when serializing.
     */
    @SerializedName(value = "nickNmae", alternate = {"nickname"})
    public String nickName;
    @SerializedName(value = "ico", alternate = {"avatar"})
    public String avatar;
    @SerializedName(value = "phone", alternate = {"num"})
    public String phone;
    /**
     * An int, so when neither "relation" nor "status" is present the value stays 0.
     */
    @SerializedName(value = "relation", alternate = {"status"})
    public int relation;

    @Override
    public String toString() {
        return "PRContact{" +
                "name='" + name + '\'' +
                ", account='" + account + '\'' +
                ", userName='" + userName + '\'' +
                ", nickNmae='" + nickName + '\'' +
                ", ico='" + avatar + '\'' +
                ", phone='" + phone + '\'' +
                ", relation=" + relation +
                '}';
    }
}
