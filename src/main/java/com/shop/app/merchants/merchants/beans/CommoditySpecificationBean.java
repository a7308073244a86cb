/*
 * Names a specification with id and name and holds its child options as
 * CommoditySpecificationChildBean entries; name is the only field with a setter.
 */
package com.shop.app.merchants.merchants.beans;

import java.util.List;

public class CommoditySpecificationBean {
    private String id;
    private String name;
    private List<CommoditySpecificationChildBean> child;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CommoditySpecificationChildBean> getChild() {
        return child;
    }
}
