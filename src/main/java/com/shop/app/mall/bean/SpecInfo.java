/*
 * Maps string keys to SpecProduct records through one read-only getter.
 */
package com.shop.app.mall.bean;

import java.util.Map;

public class SpecInfo {
    private Map<String, SpecProduct> product_map;

    public Map<String, SpecProduct> getProduct_map() {
        return product_map;
    }
}
