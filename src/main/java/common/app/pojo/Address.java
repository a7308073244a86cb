/*
 * Fields are public and also reachable through accessors; only id, area, zipcode and is_default
 * lack setters. writeToParcel and the Parcel constructor must handle the same fields in the same
 * order: three strings, four City parcelables, three strings and one int. Any difference shifts
 * every field read after it.
 */
package common.app.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import common.app.mall.db.City;

/**
 * A delivery address of the user: receiver name and mobile, the four area levels, the area text,
 * the street detail, zip code and whether it is the default address (is_default 1).
 */
public class Address implements Parcelable {

    public String id;
    public String name;
    public String mobile;
    public City province;
    public City city;
    public City county;
    public City town;
    public String area;
    public String detail;
    public String zipcode;
    /**
     * Stored as an int and carried with writeInt, so it is 0 when never set.
     */
    public int is_default;

    public Address() {
    }

    /**
     * Read order mirrors writeToParcel exactly; a field added to one must go in the same place in
     * the other.
     */
    protected Address(Parcel in) {
        id = in.readString();
        name = in.readString();
        mobile = in.readString();
        // City's class loader lets the nested City parcelables be unmarshalled; a null written by
        // writeParcelable reads back as null.
        province = in.readParcelable(City.class.getClassLoader());
        city = in.readParcelable(City.class.getClassLoader());
        county = in.readParcelable(City.class.getClassLoader());
        town = in.readParcelable(City.class.getClassLoader());
        area = in.readString();
        detail = in.readString();
        zipcode = in.readString();
        is_default = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(mobile);
        dest.writeParcelable(province, flags);
        dest.writeParcelable(city, flags);
        dest.writeParcelable(county, flags);
        dest.writeParcelable(town, flags);
        dest.writeString(area);
        dest.writeString(detail);
        dest.writeString(zipcode);
        dest.writeInt(is_default);
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    /**
     * Android needs this static CREATOR to rebuild Address objects and arrays from a parcel.
     */
    public static final Creator<Address> CREATOR = new Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel in) {
            return new Address(in);
        }

        @Override
        public Address[] newArray(int size) {
            return new Address[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public City getProvince() {
        return province;
    }

    public void setProvince(City province) {
        this.province = province;
    }

    public City getCity() {
        return city;
    }

    public void setCity(City city) {
        this.city = city;
    }

    public City getCounty() {
        return county;
    }

    public void setCounty(City county) {
        this.county = county;
    }

    public City getTown() {
        return town;
    }

    public void setTown(City town) {
        this.town = town;
    }

    public String getArea() {
        return area;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getZipcode() {
        return zipcode;
    }

    public int getIs_default() {
        return is_default;
    }
}
