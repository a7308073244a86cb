/*
 * Carries a product list with a sum, a category id, a position and the load and classchange flags.
 * All fields are private and have only getters, so nothing in this class sets them.
 */
package com.shop.app.base.fragment.mall.adapter.bean;

import common.app.base.fragment.mall.model.ProductEntity;
import java.util.List;

public class BaseMallViewpageProductBean {
    private List<ProductEntity> list;
    private int sum;
    private String categoryId;
    private int position;
    private boolean load;
    private boolean classchange;

    public List<ProductEntity> getList() {
        return list;
    }

    public int getSum() {
        return sum;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public int getPosition() {
        return position;
    }

    public boolean isLoad() {
        return load;
    }

    public boolean isClasschange() {
        return classchange;
    }
}
