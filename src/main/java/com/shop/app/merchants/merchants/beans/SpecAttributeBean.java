/*
 * Holds one specification's values, from spec_value and spec_group through prices, stock and
 * weight, all as Strings, and passes between Android components as a Parcelable. writeToParcel
 * writes the twelve fields in a fixed order, and the Parcel constructor reads them back in exactly
 * that order, with CREATOR linking the two on the receiving side. Only spec_value and spec_group
 * have setters.
 */
package com.shop.app.merchants.merchants.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class SpecAttributeBean implements Parcelable {
    private String spec_value;
    private String spec_group;
    private String product_no;
    private String supply_price;
    private String sell_price;
    private String market_price;
    private String pv;
    private String coupon;
    private String product_weight;
    private String asset_price;
    private String stock;
    private String delivery_price;

    /**
     * Leaves all fields null; afterwards only the two setters can fill any of them.
     */
    public SpecAttributeBean() {
    }

    /**
     * Reads must follow the exact order of writeToParcel, since a Parcel carries no field names;
     * swapping two lines would put each value into the wrong field.
     */
    protected SpecAttributeBean(Parcel in) {
        spec_value = in.readString();
        spec_group = in.readString();
        product_no = in.readString();
        supply_price = in.readString();
        sell_price = in.readString();
        market_price = in.readString();
        pv = in.readString();
        coupon = in.readString();
        product_weight = in.readString();
        asset_price = in.readString();
        stock = in.readString();
        delivery_price = in.readString();
    }

    /**
     * writeString accepts null and readString returns it as null, so unset fields round-trip
     * unchanged.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(spec_value);
        dest.writeString(spec_group);
        dest.writeString(product_no);
        dest.writeString(supply_price);
        dest.writeString(sell_price);
        dest.writeString(market_price);
        dest.writeString(pv);
        dest.writeString(coupon);
        dest.writeString(product_weight);
        dest.writeString(asset_price);
        dest.writeString(stock);
        dest.writeString(delivery_price);
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this public static final field by the name CREATOR to rebuild instances, so
     * renaming it breaks unparceling.
     */
    public static final Creator<SpecAttributeBean> CREATOR = new Creator<SpecAttributeBean>() {
        @Override
        public SpecAttributeBean createFromParcel(Parcel in) {
            return new SpecAttributeBean(in);
        }
    
        // Returns an array of the requested size with every slot null.
        @Override
        public SpecAttributeBean[] newArray(int size) {
            return new SpecAttributeBean[size];
        }
    };

    public String getSpec_value() {
        return spec_value;
    }

    public void setSpec_value(String spec_value) {
        this.spec_value = spec_value;
    }

    public String getSpec_group() {
        return spec_group;
    }

    public void setSpec_group(String spec_group) {
        this.spec_group = spec_group;
    }

    public String getProduct_no() {
        return product_no;
    }

    public String getSupply_price() {
        return supply_price;
    }

    public String getSell_price() {
        return sell_price;
    }

    public String getMarket_price() {
        return market_price;
    }

    public String getPv() {
        return pv;
    }

    public String getCoupon() {
        return coupon;
    }

    public String getProduct_weight() {
        return product_weight;
    }

    public String getAsset_price() {
        return asset_price;
    }

    public String getStock() {
        return stock;
    }

    public String getDelivery_price() {
        return delivery_price;
    }
}
