/*
 * Holds two ProductEntity values, youLikeList and youLikeList1, each with a setter. Despite the
 * names, each field is one entity, not a list.
 */
package com.shop.app.mall.bean;

import common.app.base.fragment.mall.model.ProductEntity;

public class MallDataListBean {
    private ProductEntity youLikeList;
    private ProductEntity youLikeList1;

    public ProductEntity getYouLikeList() {
        return youLikeList;
    }

    public void setYouLikeList(ProductEntity youLikeList) {
        this.youLikeList = youLikeList;
    }

    public ProductEntity getYouLikeList1() {
        return youLikeList1;
    }

    public void setYouLikeList1(ProductEntity youLikeList1) {
        this.youLikeList1 = youLikeList1;
    }
}
