/*
 * Gson bean that splits contacts into two lists.
 */
package chat.im.manager.data.remote.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import app.contact.model.Contact;

/**
 * @类名：FriendsGroup2
 * @包名: chat.im.manager.data.remote.bean
 */
public class FriendsGroup2 {

    /**
     * Filled from the JSON key "fansAble", or from "notFans" when that is present instead.
     */
    @SerializedName(alternate = "notFans", value = "fansAble")
    public List<Contact> fansAble;
    /**
     * Filled from the key "firends", or from the alternate "isFans".
     */
    @SerializedName(alternate = "isFans", value = "firends")
    public List<Contact> friends;
}
