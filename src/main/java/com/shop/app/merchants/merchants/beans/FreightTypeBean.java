/*
 * A freight type given by name and code, with its list of FreightTypeClassBean entries; all three
 * are read-only here.
 */
package com.shop.app.merchants.merchants.beans;

import java.util.List;

public class FreightTypeBean {
    private String name;
    private String code;
    private List<FreightTypeClassBean> list;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public List<FreightTypeClassBean> getList() {
        return list;
    }
}
