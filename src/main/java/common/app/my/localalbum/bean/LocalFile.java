package common.app.my.localalbum.bean;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A picture picked from the album or camera: original and thumbnail location (a path or a
 * file:// uri; for already uploaded pictures, ishttp is true and originalUri is the web address),
 * its size in bytes as text and its EXIF orientation.
 */
public class LocalFile implements Parcelable, Serializable {

    public String originalUri;
    public String thumbnailUri;
    public int orientation;
    public String size;
    public boolean ishttp;

    public LocalFile() {
    }

    protected LocalFile(Parcel in) {
        originalUri = in.readString();
        thumbnailUri = in.readString();
        orientation = in.readInt();
        size = in.readString();
        ishttp = in.readInt() == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(originalUri);
        dest.writeString(thumbnailUri);
        dest.writeInt(orientation);
        dest.writeString(size);
        dest.writeInt(ishttp ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LocalFile> CREATOR = new Creator<LocalFile>() {
        @Override
        public LocalFile createFromParcel(Parcel in) {
            return new LocalFile(in);
        }

        @Override
        public LocalFile[] newArray(int size) {
            return new LocalFile[size];
        }
    };

    public String getOriginalUri() {
        return originalUri;
    }

    public void setOriginalUri(String originalUri) {
        this.originalUri = originalUri;
    }

    public String getThumbnailUri() {
        return thumbnailUri;
    }

    public void setThumbnailUri(String thumbnailUri) {
        this.thumbnailUri = thumbnailUri;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public boolean ishttp() {
        return ishttp;
    }

    public void setIshttp(boolean ishttp) {
        this.ishttp = ishttp;
    }

    /**
     * Decodes the original picture from local storage; null when it cannot be read.
     */
    public Bitmap getBitmap() {
        if (originalUri == null) {
            return null;
        }
        String path = originalUri.startsWith("file://") ? originalUri.substring("file://".length()) : originalUri;
        return BitmapFactory.decodeFile(path);
    }
}
