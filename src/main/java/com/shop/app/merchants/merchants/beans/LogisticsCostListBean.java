/*
 * A named freight setup with id, freight_type and its hint, plus a list of AddLogisticsCostBean
 * entries in ext_list.
 */
package com.shop.app.merchants.merchants.beans;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization also writes ext_list and its elements, so those elements must be serializable
 * too, or writing fails.
 */
public class LogisticsCostListBean implements Serializable {
    private String id;
    private String freight_name;
    private String freight_type;
    private String freight_type_hint;
    private List<AddLogisticsCostBean> ext_list;

    public String getId() {
        return id;
    }

    public String getFreight_name() {
        return freight_name;
    }

    public String getFreight_type() {
        return freight_type;
    }

    public String getFreight_type_hint() {
        return freight_type_hint;
    }

    public List<AddLogisticsCostBean> getExt_list() {
        return ext_list;
    }
}
