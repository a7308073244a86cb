/*
 * Wraps the list of FreightTypeBean entries held under freight_type.
 */
package com.shop.app.merchants.merchants.beans;

import java.util.List;

public class LogisticsCostconfigBean {
    private List<FreightTypeBean> freight_type;

    public List<FreightTypeBean> getFreight_type() {
        return freight_type;
    }
}
