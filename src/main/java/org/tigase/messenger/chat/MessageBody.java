/*
 * Holds the payload of one chat message: text in body and extBody, attachment paths and URLs, size
 * and duration fields, a download status and location coordinates. It travels between Android
 * components as a Parcelable, writing and reading every field in one fixed order, and can be
 * shallow-copied through clone. Many setters and getters reach the same field under several names,
 * for example body through setBody, setBodyText, setMessage, setText and setContent, so a change
 * to one field's meaning affects all of them. The OrEmpty getters and the two preference getters
 * turn null or empty fields into usable fallbacks.
 */
package org.tigase.messenger.chat;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class MessageBody implements Parcelable, Cloneable {
    /**
     * Android uses this factory to rebuild instances, and it delegates to the Parcel constructor,
     * so any change to field order must be made there and in writeToParcel together.
     */
    public static final Creator<MessageBody> CREATOR = new Creator<MessageBody>() {
        @Override
        public MessageBody createFromParcel(Parcel source) {
            return new MessageBody(source);
        }

        @Override
        public MessageBody[] newArray(int size) {
            return new MessageBody[size];
        }
    };
    public String body;
    public String extBody;
    public String filePath;
    public String fileName;
    public String fileSize;
    public String remoteUrl;
    public String thumUrl;
    public String localThumUrl;
    public String localUrl;
    /**
     * Byte count for files; the video and voice factories in XsyMessage store their int length
     * argument here instead.
     */
    public long length;
    public int videoFileLength;
    public boolean sendSrc;
    /**
     * Starts as FAILED in every constructor; only the Parcel constructor can leave it null, when
     * the parcel carries -1.
     */
    public MessageBody.EMDownloadStatus downloadStatus;
    public double latitude;
    public double longitude;
    public String locationAddress;
    public String action;

    public MessageBody() {
        this.downloadStatus = MessageBody.EMDownloadStatus.FAILED;
    }

    public MessageBody(String body) {
        this.downloadStatus = MessageBody.EMDownloadStatus.FAILED;
        setBody(body);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; Parcel values carry no names,
     * so one swapped or missing read shifts every later field. The FAILED default set first is
     * overwritten by the decoded status.
     */
    public MessageBody(Parcel in) {
        this.downloadStatus = MessageBody.EMDownloadStatus.FAILED;
        this.body = in.readString();
        this.extBody = in.readString();
        this.filePath = in.readString();
        this.fileName = in.readString();
        this.fileSize = in.readString();
        this.remoteUrl = in.readString();
        this.thumUrl = in.readString();
        this.localThumUrl = in.readString();
        this.localUrl = in.readString();
        this.length = in.readLong();
        this.videoFileLength = in.readInt();
        // One byte carries the boolean, and any non-zero value reads as true.
        this.sendSrc = in.readByte() != 0;
        // The status travels as its ordinal, with -1 for null. Example: PENDING is written as 3
        // and read back as values()[3]; adding or reordering constants changes what an ordinal
        // written earlier decodes to.
        int tmpDownloadStatus = in.readInt();
        this.downloadStatus = tmpDownloadStatus == -1 ? null : MessageBody.EMDownloadStatus.values()[tmpDownloadStatus];
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        this.locationAddress = in.readString();
        this.action = in.readString();
    }

    public void setExtBody(String extBody) {
        this.extBody = extBody;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public void setLocalThumUrl(String localThumUrl) {
        this.localThumUrl = localThumUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public void setLocationAddress(String locationAddress) {
        this.locationAddress = locationAddress;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public void setSendSrc(boolean sendSrc) {
        this.sendSrc = sendSrc;
    }

    public void setThumUrl(String thumUrl) {
        this.thumUrl = thumUrl;
    }

    public MessageBody.EMDownloadStatus getDownloadStatus() {
        return this.downloadStatus;
    }

    public String getLocalThumUrl() {
        return this.localThumUrl;
    }

    public String getAction() {
        return this.action;
    }

    public String getLocationAddress() {
        return this.locationAddress;
    }

    public String getBody() {
        return this.body;
    }

    /**
     * Shallow copy from Object.clone: the strings and the status enum are shared with the copy,
     * and none of them can be changed in place.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Returns "" instead of null so callers can use the text without a null check.
     */
    public String getExtBodyOrEmpty() {
        return this.extBody == null ? "" : this.extBody;
    }

    public String getFileName() {
        return this.fileName;
    }

    public String getFilePath() {
        return this.filePath;
    }

    public String getFileSize() {
        return this.fileSize;
    }

    public double getLatitude() {
        return this.latitude;
    }

    public long getLength() {
        return this.length;
    }

    /**
     * Reads the same field as getLocalThumUrl and getThumbContent.
     */
    public String getLocalThumPath() {
        return this.localThumUrl;
    }

    public String getLocalUrlOrEmpty() {
        return this.localUrl == null ? "" : this.localUrl;
    }

    public double getLongitude() {
        return this.longitude;
    }

    public String getBodyOrEmpty() {
        return this.body == null ? "" : this.body;
    }

    public String getRemoteUrl() {
        return this.remoteUrl;
    }

    public String getThumUrl() {
        return this.thumUrl;
    }

    /**
     * Prefers the local thumbnail and falls back to the remote one: with localThumUrl null or ""
     * the value of thumUrl is returned, which may itself be null.
     */
    public String getThumbnailUrl() {
        return !TextUtils.isEmpty(this.localThumUrl) ? this.localThumUrl : this.thumUrl;
    }

    public String toString() {
        return "MessageBody{body=\'" + this.body + '\'' + ", extBody=\'" + this.extBody + '\'' + ", filePath=\'" + this.filePath + '\'' + ", fileName=\'" + this.fileName + '\'' + ", fileSize=\'" + this.fileSize + '\'' + ", remoteUrl=\'" + this.remoteUrl + '\'' + ", thumUrl=\'"
                + this.thumUrl + '\'' + ", localThumUrl=\'" + this.localThumUrl + '\'' + ", localUrl=\'" + this.localUrl + '\'' + ", length=" + this.length + ", videoFileLength=" + this.videoFileLength + ", sendSrc=" + this.sendSrc
                + ", fileDoloadStatus=" + this.downloadStatus + ", latitude=" + this.latitude + ", longitude=" + this.longitude + ", locationAddress=\'" + this.locationAddress + '\'' + ", action=\'" + this.action + '\'' + '}';
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in the order the Parcel constructor reads them; flags is not used because no
     * nested Parcelables are written.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.body);
        dest.writeString(this.extBody);
        dest.writeString(this.filePath);
        dest.writeString(this.fileName);
        dest.writeString(this.fileSize);
        dest.writeString(this.remoteUrl);
        dest.writeString(this.thumUrl);
        dest.writeString(this.localThumUrl);
        dest.writeString(this.localUrl);
        dest.writeLong(this.length);
        dest.writeInt(this.videoFileLength);
        // 1 for true and 0 for false, matching the non-zero test on read.
        dest.writeByte((byte) (this.sendSrc ? 1 : 0));
        // A null status is written as -1 so it can be told apart from DOWNLOADING, whose ordinal
        // is 0.
        dest.writeInt(this.downloadStatus == null ? -1 : this.downloadStatus.ordinal());
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        dest.writeString(this.locationAddress);
        dest.writeString(this.action);
    }

    public void setBodyText(String body) {
        this.body = body;
    }

    /** The text of the message; for attachments the remote URL sent as body. */
    public String getMessage() {
        return this.body;
    }

    public void setMessage(String message) {
        this.body = message;
    }

    public void setText(String text) {
        this.body = text;
    }

    public void setContent(String content) {
        this.body = content;
    }

    public void setFileLength(long length) {
        this.length = length;
    }

    /** The local content URI (or path) of the attachment. */
    public String getContentUri() {
        return this.localUrl;
    }

    public void setContentUri(String contentUri) {
        this.localUrl = contentUri;
    }

    /**
     * Prefers localUrl and falls back to filePath when localUrl is null or empty; the file, image,
     * video and voice factories in XsyMessage set both to the same path.
     */
    public String getLocalPath() {
        return !TextUtils.isEmpty(this.localUrl) ? this.localUrl : this.filePath;
    }

    /** The uploaded (remote) URL of the attachment. */
    public String getData() {
        return this.remoteUrl;
    }

    public void setData(String data) {
        this.remoteUrl = data;
    }

    public void setUrl(String url) {
        this.remoteUrl = url;
    }

    /** The remote URL of the thumbnail. */
    public String getThumb() {
        return this.thumUrl;
    }

    public void setThumb(String thumb) {
        this.thumUrl = thumb;
    }

    /** The local content URI of the thumbnail. */
    public String getThumbContent() {
        return this.localThumUrl;
    }

    public void setThumbContent(String thumbContent) {
        this.localThumUrl = thumbContent;
    }

    public void setThumbContentUri(String thumbContentUri) {
        this.localThumUrl = thumbContentUri;
    }

    /**
     * The ordinals of these constants are what travel through the Parcel, so their order is part
     * of the parcelled form.
     */
    public enum EMDownloadStatus {
        DOWNLOADING,
        SUCCESSED,
        FAILED,
        PENDING;

        EMDownloadStatus() {
        }
    }
}
