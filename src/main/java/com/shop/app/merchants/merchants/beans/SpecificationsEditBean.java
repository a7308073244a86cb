/*
 * Holds what an edit of one product's specification needs: product_id and product_name,
 * spec_group_id and spec_group_name, and a field list of SpecificationsFieldBean entries, each of
 * which can be set.
 */
package com.shop.app.merchants.merchants.beans;

import java.util.List;

public class SpecificationsEditBean {
    private String product_id;
    private String product_name;
    private String spec_group_id;
    private String spec_group_name;
    private List<SpecificationsFieldBean> field;

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getSpec_group_id() {
        return spec_group_id;
    }

    public void setSpec_group_id(String spec_group_id) {
        this.spec_group_id = spec_group_id;
    }

    public void setSpec_group_name(String spec_group_name) {
        this.spec_group_name = spec_group_name;
    }

    public List<SpecificationsFieldBean> getField() {
        return field;
    }

    /**
     * Stores the given list reference as is, so later changes the caller makes to that list show
     * up here.
     */
    public void setField(List<SpecificationsFieldBean> field) {
        this.field = field;
    }
}
