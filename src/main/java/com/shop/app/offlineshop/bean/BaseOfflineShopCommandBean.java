/*
 * Wraps the data list of shop reviews; ZenmeLixDetails skips it when it is null.
 */
package com.shop.app.offlineshop.bean;

import java.util.List;

public class BaseOfflineShopCommandBean {
    private List<OfflineShopCommandBean> data;

    public List<OfflineShopCommandBean> getData() {
        return data;
    }
}
