/*
 * Wraps a read-only list of SpecificationsFieldBean entries under field.
 */
package com.shop.app.merchants.merchants.beans;

import java.util.List;

public class SpecificationsTiXiBean {
    private List<SpecificationsFieldBean> field;

    public List<SpecificationsFieldBean> getField() {
        return field;
    }
}
