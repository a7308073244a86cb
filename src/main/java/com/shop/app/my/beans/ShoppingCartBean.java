/*
 * A cart as a list of per-supplier groups; getProducts is null when unfilled.
 */
package com.shop.app.my.beans;

import java.util.List;

public class ShoppingCartBean {
    private List<ShoppingCartBean_products> products;

    public List<ShoppingCartBean_products> getProducts() {
        return products;
    }
}
