/*
 * Carries sell type, prices, score, virtual stock and spec_colorimg. sell_type and stock_virtual
 * are ints that read 0 when unset, while the prices and score are strings that must be parsed
 * before arithmetic.
 */
package com.shop.app.mall.bean;

public class AttributeBean {
    private int sell_type;
    private String sell_price;
    private String score;
    private String symbol_price;
    private int stock_virtual;
    private String spec_colorimg;

    public int getSell_type() {
        return sell_type;
    }

    public String getSell_price() {
        return sell_price;
    }

    public String getScore() {
        return score;
    }

    public String getSymbol_price() {
        return symbol_price;
    }

    public int getStock_virtual() {
        return stock_virtual;
    }

    public String getSpec_colorimg() {
        return spec_colorimg;
    }
}
