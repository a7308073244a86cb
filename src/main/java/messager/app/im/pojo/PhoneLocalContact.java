/*
 * Carries one contact read from the phone (id, photo id, lookup key, display name, phone-number
 * flag, account type and number) and lets it be passed between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the fields in the same order and with the
 * same types, ints and strings as listed. CREATOR is the static entry point Android uses to
 * rebuild instances from that stream.
 */
package messager.app.im.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class PhoneLocalContact implements Parcelable {

    public int id;
    public int photo_id;
    public String lookup_key;
    public String display_name;
    public int has_phone_number;
    public String account_type;
    public String phone_number;

    /**
     * Declared explicitly because adding the Parcel constructor removes the implicit no-argument
     * one, which is needed to build an empty contact and fill its fields directly.
     */
    public PhoneLocalContact() {
    }

    @Override
    public String toString() {
        return "LocalContact{" +
                "id=" + id +
                ", photo_id=" + photo_id +
                ", lookup_key='" + lookup_key + '\'' +
                ", display_name='" + display_name + '\'' +
                ", has_phone_number=" + has_phone_number +
                ", account_type='" + account_type + '\'' +
                ", phone_number='" + phone_number + '\'' +
                '}';
    }

    /**
     * Reads in exactly the order writeToParcel writes; adding a field means adding it at the same
     * position in both methods.
     */
    public PhoneLocalContact(Parcel in) {
        id = in.readInt();
        photo_id = in.readInt();
        lookup_key = in.readString();
        display_name = in.readString();
        has_phone_number = in.readInt();
        account_type = in.readString();
        phone_number = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(photo_id);
        dest.writeString(lookup_key);
        dest.writeString(display_name);
        dest.writeInt(has_phone_number);
        dest.writeString(account_type);
        dest.writeString(phone_number);
    }

    /**
     * 0 means none of the flattened fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PhoneLocalContact> CREATOR = new Creator<PhoneLocalContact>() {
        @Override
        public PhoneLocalContact createFromParcel(Parcel in) {
            return new PhoneLocalContact(in);
        }

        @Override
        public PhoneLocalContact[] newArray(int size) {
            return new PhoneLocalContact[size];
        }
    };
}
