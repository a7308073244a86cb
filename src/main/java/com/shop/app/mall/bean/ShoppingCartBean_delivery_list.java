/*
 * Groups a uid with its list of ShoppingCartBean_prdouct_list entries from the my.beans package,
 * both read through getters.
 */
package com.shop.app.mall.bean;

import com.shop.app.my.beans.ShoppingCartBean_prdouct_list;
import java.util.List;

public class ShoppingCartBean_delivery_list {
    private String uid;
    private List<ShoppingCartBean_prdouct_list> product_list;

    public String getUid() {
        return uid;
    }

    public List<ShoppingCartBean_prdouct_list> getProduct_list() {
        return product_list;
    }
}
