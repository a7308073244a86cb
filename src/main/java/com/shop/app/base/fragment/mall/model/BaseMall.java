/*
 * Combines a list of MallBean categories with a ProductCountBean of product totals, read through
 * getters only.
 */
package com.shop.app.base.fragment.mall.model;

import java.util.List;

public class BaseMall {
    private List<MallBean> list_category;
    private ProductCountBean product_count;

    public List<MallBean> getList_category() {
        return list_category;
    }

    public ProductCountBean getProduct_count() {
        return product_count;
    }
}
