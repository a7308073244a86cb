/*
 * Models one chat message: addressing, type, chat type, direction, delivery status, read and ack
 * flags, a MessageBody payload and a string map of extra attributes. Static factories build
 * outgoing messages with from set to the logged-in user from XmppClient and the recipient passed
 * through ChatUtils.normalizeJid, or incoming ones with to set to the local user; the file, image,
 * video and voice factories return null when the given file does not exist. getConversationId
 * derives an id from direction, chat type and addresses and caches it. Instances cross Android
 * component boundaries as a Parcelable, with the body nested and enums written as ordinals.
 */
package org.tigase.messenger.chat;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import xmpp.client.LoginCallback;
import xmpp.client.XmppClient;
import app.message.ChatUtils;

public class XsyMessage implements Parcelable, Cloneable {
    /**
     * Rebuilding goes through the Parcel constructor, whose read order must match writeToParcel.
     */
    public static final Creator<XsyMessage> CREATOR = new Creator<XsyMessage>() {
        @Override
        public XsyMessage createFromParcel(Parcel source) {
            return new XsyMessage(source);
        }

        @Override
        public XsyMessage[] newArray(int size) {
            return new XsyMessage[size];
        }
    };
    //发送到
    public String to = "";
    //发件人
    public String from = "";
    //消息体，消息内容
    public MessageBody body;
    /**
     * Parcelled and printed but not set by any factory here; the factories keep attachment paths
     * in the MessageBody.
     */
    public String filePath;
    //是否是离线消息
    public boolean isOffline;
    //消息类型
    public Type type;
    //聊天类型
    public ChatType chatType;
    //发送状态
    public Status status;
    //消息方向，是发出的还是接收的
    public Direct direct;

    //会话ID
    public String conversationId;
    //消息ID
    public String msgId;
    public String stanzaId;
    public String threadId;
    //消息发送状态回调
    public LoginCallback messageStatusCallback;
    /**
     * Parcelled and printed, but isListened and setListened use the "isListened" attribute rather
     * than this field.
     */
    public boolean listened;
    public boolean acked;
    /**
     * Not written to the Parcel, so a rebuilt message always starts unread.
     */
    public boolean isRead;
    //发送消息进度
    public int process;
    //消息时间
    public long msgTime;
    //发送消息的人的昵称
    public String senderNickName;
    //扩展消息
    public Map<String, String> attributeMap;

    /**
     * A new message defaults to SUCCESS status, not acked, unread and with an empty attribute map;
     * the factories then set type, direction and addresses.
     */
    public XsyMessage() {
        this.status = Status.SUCCESS;
        this.acked = false;
        this.isRead = false;
        this.attributeMap = new HashMap();
    }

    /**
     * Reads every value in the order writeToParcel writes it. status gets no default here: it is
     * whatever the parcel holds, null when -1 was written, and isRead is not in the parcel so it
     * stays false.
     */
    public XsyMessage(Parcel in) {
        this.acked = false;
        this.isRead = false;
        this.attributeMap = new HashMap();
        this.to = in.readString();
        this.from = in.readString();
        // The class loader lets the Parcel find the CREATOR of the nested MessageBody.
        this.body = in.readParcelable(MessageBody.class.getClassLoader());
        this.filePath = in.readString();
        this.isOffline = in.readByte() != 0;
        int tmpType = in.readInt();
        this.type = tmpType == -1 ? null : Type.values()[tmpType];
        int tmpChatType = in.readInt();
        this.chatType = tmpChatType == -1 ? null : ChatType.values()[tmpChatType];
        int tmpStatus = in.readInt();
        this.status = tmpStatus == -1 ? null : Status.values()[tmpStatus];
        int tmpDirect = in.readInt();
        this.direct = tmpDirect == -1 ? null : Direct.values()[tmpDirect];
        this.conversationId = in.readString();
        this.msgId = in.readString();
        this.stanzaId = in.readString();
        this.threadId = in.readString();
        this.senderNickName = in.readString();
        this.listened = in.readByte() != 0;
        this.acked = in.readByte() != 0;
        this.process = in.readInt();
        this.msgTime = in.readLong();
        // The attribute count comes first, then key and value pairs; example: a map {a=1} is read
        // as 1, "a", "1".
        int size = in.readInt();
        this.attributeMap = new HashMap(size);

        for (int i = 0; i < size; ++i) {
            String key = in.readString();
            String value = in.readString();
            this.attributeMap.put(key, value);
        }
    }

    /**
     * Picks the largest unit the value reaches, dividing by 1024 per step, and formats with two
     * decimals. Examples: -1 gives "error", 500 gives "500bytes", 1536 gives 1.5 printed as
     * "1.50KB", and 1048576 gives "1.00MB".
     */
    public static String formatFileSize(long length) {
        DecimalFormat df = new DecimalFormat("###.00");
        String fileSizeString = "";
        String wrongSize = "error";
        if (length < 0L) {
            return wrongSize;
        } else if (length < 1024L) {
            fileSizeString = length + "bytes";
        } else if (length < 1048576L) {
            fileSizeString = df.format((float) length / 1024.0F) + "KB";
        } else if (length < 1073741824L) {
            fileSizeString = df.format((float) length / 1024.0F / 1024.0F) + "MB";
        } else {
            fileSizeString = df.format((float) length / 1024.0F / 1024.0F / 1024.0F) + "GB";
        }

        return fileSizeString;
    }

    /**
     * Reads the user name from the XmppClient singleton on each call; the sent factories use it as
     * from and the received factories as to.
     */
    public static String getLocalAccount() {
        return XmppClient.getInstance().getUsername();
    }

    /**
     * A null content becomes "" so the body text is never null; apart from the CMD type this
     * builds the same message as createTextMessage.
     */
    public static XsyMessage createCmdMessage(String content, String toId) {
        if (content == null) {
            content = "";
        }

        XsyMessage cmdMessage = createSentMessage(Type.CMD);
        cmdMessage.setTo(ChatUtils.normalizeJid(toId));
        MessageBody body = new MessageBody();
        body.setBodyText(content);
        cmdMessage.setBody(body);
        return cmdMessage;
    }

    /**
     * Returns null when no file exists at filePath. Otherwise the path goes into both filePath and
     * localUrl of the body, and the byte length is stored raw and as text, e.g. 2048 bytes as 2048
     * and "2.00KB".
     */
    public static XsyMessage createFileMessage(String filePath, String toId) {
        File file = new File(filePath);
        if (!file.exists()) {
            return null;
        } else {
            XsyMessage message = createSentMessage(Type.FILE);
            message.setTo(ChatUtils.normalizeJid(toId));
            MessageBody fileBody = new MessageBody();
            fileBody.setFilePath(filePath);
            fileBody.setLocalUrl(filePath);
            fileBody.setFileName(file.getName());
            fileBody.setLength(file.length());
            fileBody.setFileSize(formatFileSize(file.length()));
            message.setBody(fileBody);
            return message;
        }
    }

    /**
     * Returns null, after a debug log, when the image file is missing. sendOriginalImage is kept
     * as sendSrc, and no name or size is recorded for images.
     */
    public static XsyMessage createImageMessage(String imagePath, boolean sendOriginalImage, String toId) {
        File file = new File(imagePath);
        if (!file.exists()) {
            Log.d("logXsyMessage", "file Path no exist!");
            return null;
        } else {
            XsyMessage message = createSentMessage(Type.IMAGE);
            message.setTo(ChatUtils.normalizeJid(toId));
            MessageBody body = new MessageBody();
            body.setFilePath(imagePath);
            body.setLocalUrl(imagePath);
            body.setSendSrc(sendOriginalImage);
            message.setBody(body);
            return message;
        }
    }

    /**
     * Makes no file check; the address is stored both as body text and as locationAddress.
     */
    public static XsyMessage createLocationMessage(double latitude, double longitude, String locationAddress, String toId) {
        XsyMessage message = createSentMessage(Type.LOCATION);
        message.setTo(ChatUtils.normalizeJid(toId));
        MessageBody body = new MessageBody();
        body.setBodyText(locationAddress);
        body.setLatitude(latitude);
        body.setLongitude(longitude);
        body.setLocationAddress(locationAddress);
        message.setBody(body);
        return message;
    }

    /**
     * from and chat type stay unset; for a Chat message computeConversationId reads from, so it
     * must be set before getConversationId is called.
     */
    public static XsyMessage createReceivedMessage(Type type) {
        XsyMessage message = new XsyMessage();
        message.setType(type);
        message.setTo(getLocalAccount());
        message.setDirect(XsyMessage.Direct.RECEIVE);
        return message;
    }

    /**
     * Same as createReceivedMessage but also sets from, passed through ChatUtils.normalizeJid.
     */
    public static XsyMessage createReceivedMessageFrom(Type type, String from) {
        XsyMessage message = new XsyMessage();
        message.setType(type);
        message.setTo(getLocalAccount());
        message.setFrom(ChatUtils.normalizeJid(from));
        message.setDirect(XsyMessage.Direct.RECEIVE);
        return message;
    }

    /**
     * to stays "" until set; each typed factory here sets it right after this call.
     */
    public static XsyMessage createSentMessage(Type type) {
        XsyMessage message = new XsyMessage();
        message.setType(type);
        message.setDirect(XsyMessage.Direct.SEND);
        message.setFrom(getLocalAccount());
        return message;
    }

    public static XsyMessage createSentMessageTo(Type type, String to) {
        XsyMessage message = new XsyMessage();
        message.setType(type);
        message.setDirect(XsyMessage.Direct.SEND);
        message.setFrom(getLocalAccount());
        message.setTo(ChatUtils.normalizeJid(to));
        return message;
    }

    /**
     * A null content becomes "" so the body text of a text message is never null.
     */
    public static XsyMessage createTextMessage(String content, String toId) {
        if (content == null) {
            content = "";
        }

        XsyMessage message = createSentMessage(Type.TXT);
        message.setTo(ChatUtils.normalizeJid(toId));
        MessageBody body = new MessageBody();
        body.setBodyText(content);
        message.setBody(body);
        return message;
    }

    /**
     * Returns null when the video file is missing. The length argument goes into the body's length
     * field, while fileSize is formatted from the file's own byte length; thumbPath is stored as
     * the local thumbnail without any check.
     */
    public static XsyMessage createVideoMessage(String videoPath, String thumbPath, int length, String toId) {
        File file = new File(videoPath);
        if (!file.exists()) {
            return null;
        } else {
            XsyMessage message = createSentMessage(Type.VIDEO);
            message.setTo(ChatUtils.normalizeJid(toId));
            MessageBody body = new MessageBody();
            body.setFilePath(videoPath);
            body.setLocalUrl(videoPath);
            body.setLocalThumUrl(thumbPath);
            body.setLength(length);
            body.setFileSize(formatFileSize(file.length()));
            message.setBody(body);
            return message;
        }
    }

    /**
     * Returns null when the audio file is missing. extBody is set to "", and both length and
     * fileSize come from the length argument, e.g. 5 gives length 5 and fileSize "5bytes".
     */
    public static XsyMessage createVoiceMessage(String filePath, int length, String toId) {
        File file = new File(filePath);
        if (!file.exists()) {
            return null;
        } else {
            XsyMessage voiceMessage = createSentMessage(Type.VOICE);
            voiceMessage.setTo(ChatUtils.normalizeJid(toId));
            MessageBody body = new MessageBody();
            body.setFilePath(filePath);
            body.setExtBody("");
            body.setLocalUrl(filePath);
            body.setLength(length);
            body.setFileSize(formatFileSize(length));
            voiceMessage.setBody(body);
            return voiceMessage;
        }
    }

    /**
     * Returns defaultValue only when key is empty or the map is null or empty; otherwise
     * Boolean.valueOf decides, so an absent key or any text other than "true" in any case gives
     * false.
     */
    public boolean getBooleanAttribute(String key, boolean defaultValue) {
        if (!TextUtils.isEmpty(key) && this.attributeMap != null && !this.attributeMap.isEmpty()) {
            String result = this.attributeMap.get(key);

            try {
                return Boolean.valueOf(result);
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        } else {
            return defaultValue;
        }
    }

    public ChatType getChatType() {
        return this.chatType;
    }

    public String getFrom() {
        return this.from;
    }

    /**
     * Falls back to defaultValue for an empty key, a null or empty map, a missing or empty value,
     * or text Long.valueOf rejects. Example: "42" gives 42, while "4x" gives defaultValue.
     */
    public long getLongAttribute(String key, long defaultValue) {
        if (!TextUtils.isEmpty(key) && this.attributeMap != null && !this.attributeMap.isEmpty()) {
            String result = this.attributeMap.get(key);
            if (TextUtils.isEmpty(result)) {
                return defaultValue;
            } else {
                try {
                    return Long.valueOf(result).longValue();
                } catch (NumberFormatException e) {
                    return defaultValue;
                }
            }
        } else {
            return defaultValue;
        }
    }

    public LoginCallback getMessageStatusCallback() {
        return this.messageStatusCallback;
    }

    public String getMsgId() {
        return this.msgId;
    }

    public long getMsgTime() {
        return this.msgTime;
    }

    /**
     * Chat messages use the peer, from when received and to when sent, reduced by
     * ChatUtils.getBareJid. GroupChat uses ChatUtils.getRoomJid of to, and ChatRoom or a null chat
     * type both reach the last branch, getBareJid of to.
     */
    public final String computeConversationId() {
        String id;
        String to = this.getTo();
        if (this.getChatType() == ChatType.Chat) {
            id = ChatUtils.getBareJid(this.getDirect() == Direct.RECEIVE ? this.getFrom() : this.getTo());
        } else if (this.getChatType() == ChatType.GroupChat) {
            id = ChatUtils.getRoomJid(to);
        } else {
            id = ChatUtils.getBareJid(to);
        }

        return id;
    }

    public String getSenderNickName() {
        return this.senderNickName;
    }

    public String getStanzaId() {
        return this.stanzaId;
    }

    public String getThreadId() {
        return this.threadId;
    }

    public String getTo() {
        return this.to;
    }

    /**
     * Unlike getAttribute, treats a present but empty value like an absent one and returns
     * defaultValue.
     */
    public String getAttributeOrDefault(String key, String defaultValue) {
        if (!TextUtils.isEmpty(key) && this.attributeMap != null && !this.attributeMap.isEmpty()) {
            String value = this.attributeMap.get(key);
            return TextUtils.isEmpty(value) ? defaultValue : value;
        } else {
            return defaultValue;
        }
    }

    /**
     * Returns "" for an empty key or a null or empty map, but null when a non-empty map lacks the
     * key.
     */
    public String getAttribute(String key) {
        return !TextUtils.isEmpty(key) && this.attributeMap != null && !this.attributeMap.isEmpty() ? this.attributeMap.get(key) : "";
    }

    public boolean isAcked() {
        return this.acked;
    }

    /**
     * Reads the "isListened" attribute, not the listened field, so only setListened or a matching
     * putAttribute changes it; an absent key reads as false.
     */
    public boolean isListened() {
        return this.getBooleanAttribute("isListened", false);
    }

    public boolean isOffline() {
        return this.isOffline;
    }

    /**
     * Derived from isRead, which setRead and setUnread write with opposite meanings.
     */
    public boolean isUnread() {
        return !this.isRead;
    }

    public void setAcked(boolean acked) {
        this.acked = acked;
    }

    /**
     * Ignores an empty key or a null value, and overwrites the value of an existing key; it needs
     * attributeMap to be non-null.
     */
    public void putAttribute(String key, String value) {
        if (!TextUtils.isEmpty(key) && value != null) {
            this.attributeMap.put(key, value);
        }

    }

    /**
     * Stores "true" or "false", text that getBooleanAttribute parses back.
     */
    public void putBooleanAttribute(String key, boolean value) {
        if (!TextUtils.isEmpty(key)) {
            this.attributeMap.put(key, String.valueOf(value));
        }
    }

    /**
     * Replaces the map rather than copying into it, so later puts write into the caller's map;
     * writeToParcel needs it to be non-null.
     */
    public void setAttributeMap(Map<String, String> attributeMap) {
        this.attributeMap = attributeMap;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public void setBody(MessageBody body) {
        this.body = body;
    }

    public void setDirect(Direct direct) {
        this.direct = direct;
    }

    /**
     * Computes the id on the first call and caches it, while a null or "" id is recomputed on each
     * call. Once cached, later changes to to, from, direction or chat type do not alter it unless
     * setConversationId resets it.
     */
    public String getConversationId() {
        if (!TextUtils.isEmpty(this.conversationId)) {
            return this.conversationId;
        } else {
            this.conversationId = this.computeConversationId();
            return this.conversationId;
        }
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setListened(boolean listened) {
        this.putBooleanAttribute("isListened", listened);
    }

    /**
     * Always throws CloneNotSupportedException, so messages cannot be copied through clone even
     * though the class is Cloneable.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        throw new CloneNotSupportedException();
    }

    public synchronized void setMessageStatusCallback(LoginCallback callback) {
        this.messageStatusCallback = callback;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public void setOffline(boolean offline) {
        this.isOffline = offline;
    }

    public Type getType() {
        return this.type;
    }

    public void setSenderNickName(String senderNickName) {
        this.senderNickName = senderNickName;
    }

    public void setStanzaId(String stanzaId) {
        this.stanzaId = stanzaId;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public void setThreadId(String threadId) {
        this.threadId = threadId;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setType(Type type) {
        this.type = type;
    }

    // isRead stores the given flag
    public void setRead(boolean read) {
        this.isRead = read;
    }

    public Status getStatus() {
        return status;
    }

    public Direct getDirect() {
        return this.direct;
    }

    public Map<String, String> getAttributes() {
        return this.attributeMap;
    }

    public MessageBody getBody() {
        return this.body;
    }

    public String toString() {
        return "XsyMessage{mTo=\'" + this.to + '\'' + ", mFrom=\'" + this.from + '\'' + ", mBody=" + this.describeBody() + ", mFilePath=\'" + this.filePath + '\'' + ", isOffline=" + this.isOffline + ", mType=" + this.type + ", mChatType=" + this.chatType + ", mStaus=" + this.status + ", mDirect=" + this.direct + ", mConversationId=\'" + this.conversationId + '\'' + ", mMsgId=\'" + this.msgId + '\'' + ", mStanza_id=\'" + this.stanzaId + '\'' + ", mThread_id=\'" + this.threadId + '\'' + ", listened=" + this.listened + ", acked=" + this.acked + ", isRead=" + this.isRead + ", mMessageStatusCallback=" + this.messageStatusCallback + ", process=" + this.process + ", msgTime=" + this.msgTime + ", mSenderNickName=\'" + this.senderNickName + '\'' + ", mAttributeMap=" + this.attributeMap + '}';
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Writes in the order the Parcel constructor reads. isRead and messageStatusCallback are not
     * written, so they come back as false and null.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.to);
        dest.writeString(this.from);
        // flags is passed on to the nested MessageBody write.
        dest.writeParcelable(this.body, flags);
        dest.writeString(this.filePath);
        dest.writeByte((byte) (this.isOffline ? 1 : 0));
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
        dest.writeInt(this.chatType == null ? -1 : this.chatType.ordinal());
        dest.writeInt(this.status == null ? -1 : this.status.ordinal());
        dest.writeInt(this.direct == null ? -1 : this.direct.ordinal());
        dest.writeString(this.conversationId);
        dest.writeString(this.msgId);
        dest.writeString(this.stanzaId);
        dest.writeString(this.threadId);
        dest.writeString(this.senderNickName);
        dest.writeByte((byte) (this.listened ? 1 : 0));
        dest.writeByte((byte) (this.acked ? 1 : 0));
        dest.writeInt(this.process);
        dest.writeLong(this.msgTime);
        // The entry count comes first so the reader knows how many key and value pairs follow; a
        // null attributeMap throws NullPointerException here.
        dest.writeInt(this.attributeMap.size());
        Iterator<Map.Entry<String, String>> iterator = this.attributeMap.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }

    }

    /**
     * Lets toString print a message whose body is null.
     */
    public final String describeBody() {
        return this.body == null ? "body is null;" : this.body.toString();
    }

    /**
     * Alias of createReceivedMessageFrom.
     */
    public static XsyMessage createReceiveMessage(Type type, String from) {
        return createReceivedMessageFrom(type, from);
    }

    public static XsyMessage createSendMessage(Type type) {
        return createSentMessage(type);
    }

    public void addBody(MessageBody body) {
        setBody(body);
    }

    /**
     * Inverts its argument: setUnread(true) stores isRead as false, which isUnread then reports as
     * true.
     */
    public void setUnread(boolean unread) {
        this.isRead = !unread;
    }

    /**
     * Returns the live attribute map, not a copy, as getAttributes does.
     */
    public Map<String, String> getExt() {
        return this.attributeMap;
    }

    public void setExt(Map<String, String> ext) {
        setAttributeMap(ext);
    }

    public String getStringAttribute(String key) {
        return getAttribute(key);
    }

    public String getStringAttribute(String key, String defaultValue) {
        return getAttributeOrDefault(key, defaultValue);
    }

    public String getStringAttributeOrDefault(String key, String defaultValue) {
        return getAttributeOrDefault(key, defaultValue);
    }

    public void setAttribute(String key, String value) {
        putAttribute(key, value);
    }

    /** The name shown for the sender, e.g. in notifications. */
    public void setDisplayName(String displayName) {
        setSenderNickName(displayName);
    }

    /**
     * The ordinals of this and the other enums here travel through the Parcel, so constant order
     * must stay fixed for parcels to decode as written.
     */
    public enum Type {
        TXT,
        IMAGE,
        VIDEO,
        LOCATION,
        VOICE,
        FILE,
        //透传消息
        CMD;

        Type() {
        }
    }

    public enum Direct {
        SEND,
        RECEIVE;

        Direct() {
        }
    }

    public enum Status {
        SUCCESS,
        FAIL,
        INPROGRESS,
        CREATE;

        Status() {
        }
    }

    /**
     * Chooses the branch taken in computeConversationId.
     */
    public enum ChatType {
        Chat,
        GroupChat,
        ChatRoom;

        ChatType() {
        }
    }
}
