/*
 * Describes one product row as String fields for ids, name, images, price, counts, stock and time,
 * all read-only here, plus a select flag that is the only writable field.
 */
package com.shop.app.merchants.merchants.beans;

/**
 * Java serialization writes every non-transient field, including select, and derives a default
 * version id from the class shape, so adding or removing fields can stop older serialized copies
 * from reading back.
 */
public class CommodityManagementFragmentDataBean implements java.io.Serializable {
    private String product_id;
    private String product_name;
    private String image;
    private String image_list;
    /**
     * Prices and counts are kept as Strings, so any arithmetic or comparison needs parsing first,
     * and a non-numeric value fails at that point rather than here.
     */
    private String sell_price;
    private String sell_num;
    private String stock_num;
    private String w_time;
    private String category_id;
    private String category_supply_id;
    private String logistics_type;
    private String freight_id;
    /**
     * Defaults to false; setSelect is the only mutator in the class.
     */
    private boolean select;

    public String getProduct_id() {
        return product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getImage() {
        return image;
    }

    public String getImage_list() {
        return image_list;
    }

    public String getSell_price() {
        return sell_price;
    }

    public String getSell_num() {
        return sell_num;
    }

    public String getStock_num() {
        return stock_num;
    }

    public String getW_time() {
        return w_time;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getCategory_supply_id() {
        return category_supply_id;
    }

    public String getLogistics_type() {
        return logistics_type;
    }

    public String getFreight_id() {
        return freight_id;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
