/*
 * Passes a location between Android components as a Parcelable. writeToParcel flattens it, and the
 * Parcel constructor, reached through CREATOR, rebuilds it by reading the same values in the same
 * order.
 */
package common.app.im.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.model.LatLng;

/**
 * A location shown by the map screen: coordinates (null while unknown) and the address text.
 */
public class MapInfo implements Parcelable {

    public LatLng mLatLng;
    public String address;

    public MapInfo() {
    }

    public MapInfo(LatLng latLng, String address) {
        this.mLatLng = latLng;
        this.address = address;
    }

    protected MapInfo(Parcel in) {
        // The leading int is a presence flag so that a null LatLng survives the trip. For the
        // point (31.2, 121.5) the parcel holds 1, 31.2, 121.5 and then the address; with no point
        // it holds 0 and then the address.
        if (in.readInt() == 1) {
            // Java evaluates arguments from left to right, so the first double read is the
            // latitude, which matches the order of writing.
            mLatLng = new LatLng(in.readDouble(), in.readDouble());
        }
        address = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (mLatLng != null) {
            dest.writeInt(1);
            dest.writeDouble(mLatLng.latitude);
            dest.writeDouble(mLatLng.longitude);
        } else {
            dest.writeInt(0);
        }
        dest.writeString(address);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MapInfo> CREATOR = new Creator<MapInfo>() {
        @Override
        public MapInfo createFromParcel(Parcel in) {
            return new MapInfo(in);
        }

        @Override
        public MapInfo[] newArray(int size) {
            return new MapInfo[size];
        }
    };
}
