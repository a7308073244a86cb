/*
 * Holds a count, a price string and a product list, with getters that never return null. getList
 * creates and keeps an empty list on first use, so items added to its result stay in the bean;
 * getPrice turns null or empty into "".
 */
package com.shop.app.base.fragment.mall.adapter.bean;

import android.text.TextUtils;

import common.app.base.fragment.mall.model.ProductEntity;

import java.util.ArrayList;
import java.util.List;

public class BaseMallNewProductBean {

    public int num;
    public String price;
    public List<ProductEntity> list;

    public List<ProductEntity> getList() {
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    public int getNum() {
        return num;
    }

    public String getPrice() {
        return TextUtils.isEmpty(price) ? "" : price;
    }

    public void setList(List<ProductEntity> list) {
        this.list = list;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setPrice(String price) {
        this.price = price;
    }

}
