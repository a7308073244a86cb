/*
 * Wraps a data list of IndustryDataBean entries, each an id and name.
 */
package com.shop.app.merchants.merchants.beans;

import java.util.List;

public class IndustryBean {
    private List<IndustryDataBean> data;

    public List<IndustryDataBean> getData() {
        return data;
    }
}
