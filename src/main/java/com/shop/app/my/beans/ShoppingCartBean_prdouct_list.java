/*
 * Holds one product line of a shopping cart: unit prices, cart totals, spec data and seller
 * details, mostly as text, plus a local checked flag. Each field has a getter and a setter. Most
 * of them pass values through unchanged, but getSymbol_price falls back to "¥" and getScore fills
 * in "0". Gson binds the stock field to the JSON key "stock".
 */
package com.shop.app.my.beans;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.shop.app.mall.bean.ProductSpecBean;

import java.util.List;

public class ShoppingCartBean_prdouct_list {

    /**
     * Starts false for every new instance and is a plain flag with no default logic in its
     * accessors.
     */
    boolean childIsChecked=false;//当前节点自己的选中状态

    /**
     * Prices, weights and ids are kept as strings, so callers must parse them before doing any
     * arithmetic.
     */
    private String market_price; //单属原价"
    private String product_name; //"名称",
    private String product_no; //"编号,
    private String product_weight; //"重量
    private String pv;   ////"绩分",
    private String score; //"赠送积分",
    private String sell_price; //"单属现价到今天为止的时价",
    private String supply_price; //"供货价",
    private String tel; //"电话",
    private String sup_name; //"商家名称",
    private String image; //"商品图片",
    /**
     * Null until it is set; getSpec returns the stored list itself.
     */
    private List<ProductSpecBean> spec;
    private String coupon;
    private String is_cod; //"N",
    private String logistics_type; //"E",
    private String active; //"Y",
    private String spec_name; //"颜色/规格",
    private String spec_value; //"红色。200*200*20",
    private String user_id; //1,
    private String username;
    private String product_ext_id; //1,
    private String product_id; //1,
    /**
     * As an int it reads 0 when never set, which is none of the codes 1 to 3.
     */
    private int sell_type; //1//商品类型 1=普通 2=拼团 3=秒杀
    private String total_score; //"购物车总积分",
    private String total_market_price; //"购物车总原价",
    private String total_sell_price; //"购物车总售价",
    private String total_supply_price; //"购物车总供货价", 供货价
    private String total_pv; //"购物车总绩分",
    private String total_coupon; //"购物车总优惠券"
    private String total_product_weight; //"购物车总重量",
    private String total_num;
    private String symbol_price;
    /**
     * Gson reads and writes this field under the JSON key "stock", while the Java accessors keep
     * the stock_virtual name.
     */
    @SerializedName("stock")
    private String stock_virtual; //库存


    /**
     * Returns the "stock" value as text, or null if the key was absent.
     */
    public String getStock_virtual() {
        return stock_virtual;
    }

    public void setStock_virtual(String stock_virtual) {
        this.stock_virtual = stock_virtual;
    }

    public String getSymbol_price() {
        // Null and empty both fall back to "¥" without changing the stored field, so after
        // setSymbol_price("") this still returns "¥".
        return TextUtils.isEmpty(symbol_price) ? "¥" : symbol_price;
    }

    public void setSymbol_price(String symbol_price) {
        this.symbol_price = symbol_price;
    }

    public boolean isChildIsChecked() {
        return childIsChecked;
    }

    public void setChildIsChecked(boolean b) {
        childIsChecked=b;
    }

    public String getTotal_num() {
        // total_num is text like the totals, not an int count.
        return total_num;
    }

    public void setTotal_num(String total_num) {
        this.total_num = total_num;
    }

    public String getMarket_price() {
        return market_price;
    }

    public void setMarket_price(String p){
        this.market_price=p;

    }

    public String getProduct_name() {
        return product_name;
    }
    public void setProduct_name(String p){
        this.product_name=p;

    }
    public String getProduct_no() {
        return product_no;
    }

    public void setProduct_no(String p){
        this.product_no=p;

    }

    public String getProduct_weight() {
        return product_weight;
    }

    public void setProduct_weight(String p){
        this.product_weight=p;

    }
    public String getPv() {
        return pv;
    }

    public void setPv(String p){
        this.pv=p;

    }
    public String getScore() {

        // Unlike getSymbol_price, this writes "0" into the field when it is null or empty. After
        // one call the object holds "0", and any later field-based serialization carries that
        // value.
        if (TextUtils.isEmpty(this.score)) {
            score = "0";
        }
        return score;
    }

    public void setScore(String p){
        this.score=p;

    }
    public String getSell_price() {
        return sell_price;
    }

    public void setSell_price(String p){
        this.sell_price=p;

    }

    public String getSupply_price() {
        return supply_price;
    }

    public void setSupply_price(String p){
        this.supply_price=p;

    }

    public String getTel() {
        return tel;
    }

    public void setTel(String p){
        this.tel=p;

    }

    public String getSup_name() {
        return sup_name;
    }

    public void setSup_name(String p){
        this.sup_name=p;

    }

    public String getImage() {
        return image;
    }

    public void setImage(String p){

        // The same plain assignment as the other setters, written without this.
        image=p;

    }

    public List<ProductSpecBean> getSpec() {
        return spec;
    }

    public void setSpec(List<ProductSpecBean> p){
        this.spec=p;

    }
    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String p){
        this.coupon=p;

    }
    public String getIs_cod() {
        return is_cod;
    }

    public void setIs_cod(String p){
        this.is_cod=p;

    }
    public String getLogistics_type() {
        return logistics_type;
    }

    public void setLogistics_type(String p){
        this.logistics_type=p;

    }
    public String getActive() {
        // active and is_cod are text flags, with "Y" and "N" as the samples in the field notes;
        // nothing here converts them to booleans.
        return active;
    }

    public void setActive(String p){
        this.active=p;

    }

    public String getSpec_name() {
        return spec_name;
    }

    public void setSpec_name(String p){
        this.spec_name=p;

    }
    public String getSpec_value() {
        return spec_value;
    }

    public void setSpec_value(String p){
        this.spec_value=p;

    }
    public String getUser_id() {
        // user_id, product_id and product_ext_id are kept as strings even though the notes beside
        // them show numeric samples.
        return user_id;
    }

    public void setUser_id(String p){
        this.user_id=p;

    }
    public String getUsername() {
        return username;
    }

    public void setUsername(String p){
        this.username=p;

    }

    public String getProduct_ext_id() {
        return product_ext_id;
    }

    public void setProduct_ext_id(String p){
        this.product_ext_id=p;

    }
    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String p){
        this.product_id=p;

    }
    public int getSell_type() {
        // Returns the raw code, so callers must handle the 0 default themselves.
        return sell_type;
    }

    public void setSell_type(int p){
        this.sell_type=p;

    }
    public String getTotal_score() {
        return total_score;
    }

    public void setTotal_score(String p){
        this.total_score=p;

    }

    public String getTotal_market_price() {
        return total_market_price;
    }

    public void setTotal_market_price(String p){
        this.total_market_price=p;

    }

    public String getTotal_sell_price() {
        // The cart totals are stored as given; none of them is derived from the unit prices or
        // total_num.
        return total_sell_price;
    }

    public void setTotal_sell_price(String p){
        this.total_sell_price=p;

    }


    public String getTotal_supply_price() {
        return total_supply_price;
    }

    public void setTotal_supply_price(String p){
        this.total_supply_price=p;

    }

    public String getTotal_pv() {
        return total_pv;
    }

    public void setTotal_pv(String p){
        this.total_pv=p;

    }

    public String getTotal_coupon() {
        return total_coupon;
    }

    public void setTotal_coupon(String p){
        this.total_coupon=p;

    }

    public String getTotal_product_weight() {
        return total_product_weight;
    }

    public void setTotal_product_weight(String p){
        // Like the other setters, this stores the value unchecked, including null or empty text.
        this.total_product_weight=p;

    }
}
