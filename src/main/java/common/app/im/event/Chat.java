/*
 * Models one chat conversation, which is a group chat when type equals GroupType and a one-to-one
 * chat otherwise, and passes it between Android components as a Parcelable. Every constructor
 * sends the id through setId, so an id that arrives as decimal text loses a trailing ".0". The
 * static helpers turn a bare id into a full address by appending a fixed domain suffix, with a
 * separate suffix for groups. They also reduce an address to the part before '@'. getFullId and
 * getBareId choose between these helpers from the stored id and isGroup. writeToParcel and the
 * Parcel constructor must keep the same field order.
 */
package common.app.im.event;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class Chat implements android.os.Parcelable{

    public int type;
    public String id;
    public String title;
    public String ico;
    public boolean business = false;

    public boolean sticky = false;

    public String groupTipsContent;

    public String invitateId;

    /**
     * -1 stands for "no tip type given"; only the two group-tip constructors overwrite it.
     */
    public int groupTipsType = -1;

    public String groupOwner;
    public String groupId;

    public int count = 0;

    /**
     * Null, empty and any id that already contains '@' come back unchanged; any other id gets the
     * one-to-one domain suffix appended.
     */
    public static String appendSingleDomain(String id) {
        if (TextUtils.isEmpty(id)) return id;
        return !id.contains("@") ? id + "@off166394099910" : id;
    }

    /**
     * Same rule as appendSingleDomain but with the group suffix; getFullId uses it when isGroup is
     * true.
     */
    public static String appendMucDomain(String id) {
        if (TextUtils.isEmpty(id)) return id;
        return !id.contains("@") ? id + "@muc.off166394099910" : id;
    }

    /**
     * Null, empty and ids without '@' are returned as given, which also keeps null away from
     * parseUserName, where indexOf would throw.
     */
    public static String toUserId(String jid) {
        if (TextUtils.isEmpty(jid)) return jid;
        if (!jid.contains("@")) return jid;
        return parseUserName(jid);
    }

    /**
     * Returns the part of a JID before the '@', or null when there is none.
     */
    public static String parseUserName(String jid) {
        // Slot 0 holds the part before '@', slot 1 the domain and slot 2 the resource after '/',
        // but only slot 0 is returned. Example: "u1@host/r" yields resource "r", then "u1@host"
        // splits into "u1" and "host", and "u1" is returned.
        String[] array = new String[3];
        int slash = jid.indexOf('/');
        array[2] = slash == -1? null : jid.substring(slash + 1);
        jid = slash == -1? jid : jid.substring(0, slash);
        int atSign = jid.indexOf('@');
        if (atSign == -1) {
            array[0] = null;
        } else {
            array[0] = jid.substring(0, atSign);
        }
        array[1] = (atSign == -1? jid : jid.substring(atSign + 1));

        // Interning makes equal user names share one String instance.
        if (array[0] != null) array[0] = array[0].intern();
        return array[0];
    }

    public void setId(String id) {
        // Example: "123.0" becomes "123". The cut falls at the first '.', so everything from that
        // dot onward is dropped.
        this.id = String.valueOf(id);
        if (this.id.endsWith(".0")) {
            this.id = this.id.substring(0, this.id.indexOf("."));
        }
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public String getFullId() {
        String t = id;
        // A null or empty id yields "" rather than a bare domain suffix.
        if (TextUtils.isEmpty(t)) return "";

        if (t.contains("@")) return t;
        else return isGroup() ? appendMucDomain(t) : appendSingleDomain(t);
    }

    /**
     * Returns "" for null or empty, the id itself when it has no '@', and otherwise the part
     * before '@' via toUserId.
     */
    public String getBareId() {
        String t = id;
        if (TextUtils.isEmpty(t)) return "";

        if (!t.contains("@")) return t;
        else return toUserId(t);
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public String getIco() {
        return ico;
    }

    public boolean isGroup() {
        return getType() == GroupType;
    }

    public boolean isBusiness() {
        return business;
    }

    public boolean isSticky() {
        return sticky;
    }

    public String getGroupTipsContent() {
        return groupTipsContent;
    }

    public String getInvitateId() {
        return invitateId;
    }

    public int getGroupTipsType() {
        return groupTipsType;
    }

    public String getGroupId() {
        return groupId;
    }

    public int getCount() {
        return count;
    }

    public String getGroupOwner() {
        return groupOwner;
    }

    @Override
    public String toString() {
        return "Chat{" +
                "type=" + type +
                ", id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", ico='" + ico + '\'' +
                ", bussines=" + business +
                ", group_tips_content='" + groupTipsContent + '\'' +
                ", invitateId='" + invitateId + '\'' +
                ", gTipsType=" + groupTipsType +
                ", mGroupOwner='" + groupOwner + '\'' +
                ", mGid='" + groupId + '\'' +
                '}';
    }

    public Chat(int type, String id, String title, boolean business) {
        this.type = type;
        setId(id);
        this.title = title;
        this.business = business;
    }

    public Chat(int type, String id, String title) {
        this.type = type;
        setId(id);
        this.title = title;
    }

    public Chat(String id, String title, String groupTipsContent, int groupTipsType, String invitateId, String owner) {
        this.type = GroupType;
        setId(id);
        this.title = title;
        this.groupTipsContent = groupTipsContent;
        this.groupTipsType = groupTipsType;
        this.invitateId = invitateId;
        this.groupOwner = owner;

    }

    public Chat(String id, String title, String groupTipsContent, int groupTipsType) {
        this.type = GroupType;
        setId(id);
        this.title = title;
        this.groupTipsContent = groupTipsContent;
        this.groupTipsType = groupTipsType;
    }

    public Chat(int type, String id, String title, String ico) {
        this.type = type;
        setId(id);
        this.title = title;
        this.ico = ico;
    }

    public Chat(String gId, int type, String id) {
        this.type = type;
        setId(id);
        this.groupId = gId;
    }

    /**
     * Type value that marks a group chat; isGroup and the group-tip constructors rely on it.
     */
    public static final int GroupType = 1;

    /**
     * Reads the fields in exactly the order writeToParcel writes them; reordering one side without
     * the other shifts every later value, so count must stay between groupTipsType and groupOwner.
     */
    public Chat(Parcel in) {
        type = in.readInt();
        id = in.readString();
        title = in.readString();
        ico = in.readString();
        // Each boolean travels as one byte, and any non-zero byte reads as true.
        business = in.readByte() != 0;
        sticky = in.readByte() != 0;
        groupTipsContent = in.readString();
        invitateId = in.readString();
        groupTipsType = in.readInt();
        count = in.readInt();
        groupOwner = in.readString();
        groupId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(ico);
        dest.writeByte((byte) (business ? 1 : 0));
        dest.writeByte((byte) (sticky ? 1 : 0));
        dest.writeString(groupTipsContent);
        dest.writeString(invitateId);
        dest.writeInt(groupTipsType);
        dest.writeInt(count);
        dest.writeString(groupOwner);
        dest.writeString(groupId);
    }

    public static final Creator<Chat> CREATOR = new Creator<Chat>() {
        @Override
        public Chat createFromParcel(Parcel in) {
            return new Chat(in);
        }

        @Override
        public Chat[] newArray(int size) {
            return new Chat[size];
        }
    };
}
