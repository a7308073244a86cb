/*
 * One product line of an order: ext id, name, image, spec name, stock, total_num and prices, all
 * kept as strings. stock and total_num must be parsed before they are compared or multiplied.
 */
package com.shop.app.mall.bean;

public class ConfirmOrderBean_list_products_product_list {
    private String product_ext_id;
    private String product_name;
    private String image;
    private String spec_name;
    /**
     * Stock is a String here, unlike the int stock_virtual of AttributeBean.
     */
    private String stock;
    private String total_num;
    private String sell_price;
    private String total_score_price;
    private String symbol_price;

    public String getProduct_ext_id() {
        return product_ext_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getImage() {
        return image;
    }

    public String getSpec_name() {
        return spec_name;
    }

    public String getStock() {
        return stock;
    }

    public String getTotal_num() {
        return total_num;
    }

    public String getSell_price() {
        return sell_price;
    }

    public String getTotal_score_price() {
        return total_score_price;
    }

    public String getSymbol_price() {
        return symbol_price;
    }
}
