package messager.app.im.event;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Opens a search screen: mode picks the query (0 friends, 1 by name, 2 contacts, 3 by phone,
 * 4 groups), offsetY is how far the opening screen slid up (undone on return), and type is
 * "PARAM_SEARCH_CONTACT" or "PARAM_SEARCH_GROUP".
 */
public class Search implements Parcelable, Serializable {

    public int mode;
    public int offsetY;
    public String type;

    public Search(int mode) {
        this.mode = mode;
    }

    public Search(int mode, int offsetY) {
        this.mode = mode;
        this.offsetY = offsetY;
    }

    protected Search(Parcel in) {
        mode = in.readInt();
        offsetY = in.readInt();
        type = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mode);
        dest.writeInt(offsetY);
        dest.writeString(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Search> CREATOR = new Creator<Search>() {
        @Override
        public Search createFromParcel(Parcel in) {
            return new Search(in);
        }

        @Override
        public Search[] newArray(int size) {
            return new Search[size];
        }
    };
}
