/*
 * Describes one entry of a function panel: an int image selector, a description and a function
 * key, with the key limited to the FUNCTION_ constants by the FunctionType string-def annotation.
 * It implements Parcelable so instances can be written to and rebuilt from a Parcel. writeToParcel
 * and the Parcel constructor have to agree on field order, and CREATOR wires that constructor into
 * Android's Parcelable mechanism.
 */
package messager.app.im.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class EmojiFunction implements Parcelable {
    public int mImgSelector;
    public String mDes;
    public String mFunction;

    /**
     * The argument order here (function, image, description) differs from the parcel order used
     * below.
     */
    public EmojiFunction(String mFunction,int mImgSelector, String mDes) {
        this.mFunction = mFunction;
        this.mImgSelector = mImgSelector;
        this.mDes = mDes;
    }

    /**
     * Source retention only: lint can flag strings that aren't one of these constants where the
     * annotation is applied, with no runtime cost.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({FUNCTION_IMAGE,FUNCTION_CAMERA,FUNCTION_VIDEO_CALL,FUNCTION_VOICE_CALL,FUNCTION_FILE,FUNCTION_LOCATION,FUNCTION_REDPACKT,FUNCTION_TRANSFER})
    public @interface FunctionType{}

    public static final String FUNCTION_IMAGE = "image";
    public static final String FUNCTION_CAMERA = "camera";
    public static final String FUNCTION_VIDEO_CALL = "videoCall";
    public static final String FUNCTION_VOICE_CALL = "voiceCall";
    public static final String FUNCTION_FILE = "file";
    public static final String FUNCTION_LOCATION = "location";
    public static final String FUNCTION_REDPACKT = "redpackt";
    public static final String FUNCTION_TRANSFER = "transfer";


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel order is int, description, function. The Parcel constructor reads in this
        // same order; changing one side without the other mixes the fields up.
        dest.writeInt(this.mImgSelector);
        dest.writeString(this.mDes);
        dest.writeString(this.mFunction);
    }

    public EmojiFunction(Parcel in) {
        this.mImgSelector = in.readInt();
        this.mDes = in.readString();
        this.mFunction = in.readString();
    }

    /**
     * CREATOR is the static field Android looks up to rebuild instances from a Parcel; newArray
     * simply allocates a typed array.
     */
    public static final Parcelable.Creator<EmojiFunction> CREATOR = new Parcelable.Creator<EmojiFunction>() {
        @Override
        public EmojiFunction createFromParcel(Parcel source) {
            return new EmojiFunction(source);
        }

        @Override
        public EmojiFunction[] newArray(int size) {
            return new EmojiFunction[size];
        }
    };
}
