/*
 * Holds an int type and a name, both readable only through getters.
 */
package com.shop.app.base.fragment.mall.adapter.bean;

public class ShopCarClassBean {
    private int type;
    private String name;

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
