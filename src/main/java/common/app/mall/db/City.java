/*
 * Holds one node of a region hierarchy (numeric code, name, index letter, type and parent code)
 * with an optional list of child nodes, and carries it across Android Parcels. Fields are public
 * and are also reachable through getters and setters. The string-based constructor and setId parse
 * the code through BigDecimal. writeToParcel and the Parcel constructor must keep the same field
 * order, with the child list written and read recursively through CREATOR.
 */
package common.app.mall.db;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.List;

public class City implements Parcelable {

    public int code;

    public String name;

    public String sortLetters;

    public String type;

    public int pcode;

    public List<City> child;

    public List<City> getChild() {
        return child;
    }

    public int getCode() {
        return code;
    }

    public String getId() {
        return String.valueOf(code);
    }

    public String getName() {
        return name;
    }

    public int getPcode() {
        return pcode;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    /**
     * Replaces a null index letter with "#" and stores it in the field, so getSortLetters also
     * returns "#" after this call.
     */
    public String getSortLetters2() {
        if (sortLetters == null)
            sortLetters = "#";

        return sortLetters;
    }

    public String getType() {
        return type;
    }

    public void setChild(List<City> child) {
        this.child = child;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Parses through BigDecimal and truncates to int, so "110100" gives 110100 and "12.9" gives
     * 12; a non-numeric string throws NumberFormatException.
     */
    public void setId(String areaId) {
        this.code = new BigDecimal(areaId).intValue();
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPcode(int pcode) {
        this.pcode = pcode;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public void setType(String type) {
        this.type = type;
    }

    public City(String areaId, String areaName) {
        super();
        this.name = areaName;
        this.code = new BigDecimal(areaId).intValue();
    }

    /**
     * The second argument fills both type and sortLetters, while pcode and child stay at their
     * defaults of 0 and null.
     */
    public City(String areaName, String sortLetters, int areaId) {
        super();
        this.name = areaName;
        this.code = areaId;

        this.type = sortLetters;
        this.sortLetters = sortLetters;
    }

    /**
     * Reads in exactly the order writeToParcel writes: an int, three strings, an int, then the
     * typed child list; changing either side alone shifts every later field.
     */
    public City(Parcel in) {
        code = in.readInt();
        name = in.readString();
        sortLetters = in.readString();
        type = in.readString();
        pcode = in.readInt();
        child = in.createTypedArrayList(City.CREATOR);
    }

    public City() {
    }

    public static final Creator<City> CREATOR = new Creator<City>() {
        @Override
        public City createFromParcel(Parcel in) {
            return new City(in);
        }

        @Override
        public City[] newArray(int size) {
            return new City[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(code);
        parcel.writeString(name);
        parcel.writeString(sortLetters);
        parcel.writeString(type);
        parcel.writeInt(pcode);
        parcel.writeTypedList(child);
    }
}
