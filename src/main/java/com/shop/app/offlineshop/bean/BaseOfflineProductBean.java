/*
 * Wraps a data list of OfflineProductBean rows, which is null until filled.
 */
package com.shop.app.offlineshop.bean;

import java.util.List;

public class BaseOfflineProductBean {
    private List<OfflineProductBean> data;

    public List<OfflineProductBean> getData() {
        return data;
    }
}
