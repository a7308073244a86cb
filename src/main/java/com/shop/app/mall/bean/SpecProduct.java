/*
 * Holds one product specification as decoded from JSON, pairing price, stock, reward and booking
 * values with the spec's name and value. Gson fills the fields by matching JSON keys to field
 * names, except for the key stock, which the annotation routes into stock_virtual. The getters and
 * setters only read and write the same public fields and add no checks, so field access and
 * accessor calls can be used interchangeably.
 */
package com.shop.app.mall.bean;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

/**
 * Every field is public, so any caller can change a value without a setter. Gson builds the object
 * through the implicit no-argument constructor before filling it. Keys absent from the JSON
 * therefore leave int and double fields at 0 and reference fields null.
 */
public class SpecProduct {

    public String bonus_percent;
    public int book_end_time;
    public int book_isbook;
    public int book_start_time;
    /**
     * This value is a double, so Gson parses it as a binary floating value and stores decimal
     * amounts such as 0.1 only approximately. A missing key leaves 0.0.
     */
    public double coupon;
    /**
     * Most price and percentage values are kept as the raw JSON text rather than as numbers.
     * Callers must parse them and handle null or non-numeric text themselves.
     */
    public String delivery_price;
    public String market_price;
    public String origin_price;
    /**
     * Because the field is typed as Object, Gson's default handling stores whatever JSON shape
     * arrives: a number becomes a Double, a string a String, an object a map and an array a list.
     * Callers must check the runtime type before casting.
     */
    public Object other_account_type;
    public String other_percent;
    public String product_ext_id;
    public String product_id;
    public String product_no;
    public String product_weight;
    public String pv;
    public String reward_coupon;
    public String reward_score;
    public String rrp;
    public String score;
    public String score_percent;
    /**
     * BigDecimal keeps the decimal digits of the JSON value exactly, so 19.90 stays 19.90 instead
     * of becoming a nearby double. A missing key leaves null, not zero.
     */
    public BigDecimal sell_price;
    public int sell_type;
    public int source;
    public String spec_category_value;
    /**
     * The field is untyped, so a numeric id arrives as a Double (7 becomes 7.0) while a quoted id
     * stays a String. Comparisons with other ids must allow for both forms.
     */
    public Object spec_id;
    public String spec_name;
    public String spec_value;
    /**
     * Gson reads and writes this field under the JSON key stock, so a response with stock 12 sets
     * stock_virtual to 12. The Java name matters only to code that touches the field or its
     * accessors directly.
     */
    @SerializedName("stock")
    public int stock_virtual;
    public String supply_price;
    public int user_id;
    public String username;

    public String getBonus_percent() {
        return this.bonus_percent;
    }

    public int getBook_end_time() {
        return this.book_end_time;
    }

    public int getBook_isbook() {
        return this.book_isbook;
    }

    public int getBook_start_time() {
        return this.book_start_time;
    }

    public double getCoupon() {
        return this.coupon;
    }

    public String getDelivery_price() {
        return this.delivery_price;
    }

    public String getMarket_price() {
        return this.market_price;
    }

    public String getOrigin_price() {
        return this.origin_price;
    }

    public Object getOther_account_type() {
        return this.other_account_type;
    }

    public String getOther_percent() {
        return this.other_percent;
    }

    public String getProduct_ext_id() {
        return this.product_ext_id;
    }

    public String getProduct_id() {
        return this.product_id;
    }

    public String getProduct_no() {
        return this.product_no;
    }

    public String getProduct_weight() {
        return this.product_weight;
    }

    public String getPv() {
        return this.pv;
    }

    public String getReward_coupon() {
        return this.reward_coupon;
    }

    public String getReward_score() {
        return this.reward_score;
    }

    public String getRrp() {
        return this.rrp;
    }

    public String getScore() {
        return this.score;
    }

    public String getScore_percent() {
        return this.score_percent;
    }

    public BigDecimal getSell_price() {
        return this.sell_price;
    }

    public int getSell_type() {
        return this.sell_type;
    }

    public int getSource() {
        return this.source;
    }

    public String getSpec_category_value() {
        return this.spec_category_value;
    }

    public Object getSpec_id() {
        return this.spec_id;
    }

    public String getSpec_name() {
        return this.spec_name;
    }

    public String getSpec_value() {
        return this.spec_value;
    }

    public int getStock_virtual() {
        return this.stock_virtual;
    }

    public String getSupply_price() {
        return this.supply_price;
    }

    public int getUser_id() {
        return this.user_id;
    }

    public String getUsername() {
        return this.username;
    }

    public void setBonus_percent(String bonus_percent) {
        this.bonus_percent = bonus_percent;
    }

    public void setBook_end_time(int book_end_time) {
        this.book_end_time = book_end_time;
    }

    public void setBook_isbook(int book_isbook) {
        this.book_isbook = book_isbook;
    }

    public void setBook_start_time(int book_start_time) {
        this.book_start_time = book_start_time;
    }

    public void setCoupon(double coupon) {
        this.coupon = coupon;
    }

    public void setDelivery_price(String delivery_price) {
        this.delivery_price = delivery_price;
    }

    public void setMarket_price(String market_price) {
        this.market_price = market_price;
    }

    public void setOrigin_price(String origin_price) {
        this.origin_price = origin_price;
    }

    public void setOther_account_type(Object other_account_type) {
        this.other_account_type = other_account_type;
    }

    public void setOther_percent(String other_percent) {
        this.other_percent = other_percent;
    }

    public void setProduct_ext_id(String product_ext_id) {
        this.product_ext_id = product_ext_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setProduct_no(String product_no) {
        this.product_no = product_no;
    }

    public void setProduct_weight(String product_weight) {
        this.product_weight = product_weight;
    }

    public void setPv(String pv) {
        this.pv = pv;
    }

    public void setReward_coupon(String reward_coupon) {
        this.reward_coupon = reward_coupon;
    }

    public void setReward_score(String reward_score) {
        this.reward_score = reward_score;
    }

    public void setRrp(String rrp) {
        this.rrp = rrp;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setScore_percent(String score_percent) {
        this.score_percent = score_percent;
    }

    public void setSell_price(BigDecimal sell_price) {
        this.sell_price = sell_price;
    }

    public void setSell_type(int sell_type) {
        this.sell_type = sell_type;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setSpec_category_value(String spec_category_value) {
        this.spec_category_value = spec_category_value;
    }

    public void setSpec_id(Object spec_id) {
        this.spec_id = spec_id;
    }

    public void setSpec_name(String spec_name) {
        this.spec_name = spec_name;
    }

    public void setSpec_value(String spec_value) {
        this.spec_value = spec_value;
    }

    /**
     * A value written here is what Gson emits under the key stock when this object is serialized.
     */
    public void setStock_virtual(int stock_virtual) {
        this.stock_virtual = stock_virtual;
    }

    public void setSupply_price(String supply_price) {
        this.supply_price = supply_price;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
