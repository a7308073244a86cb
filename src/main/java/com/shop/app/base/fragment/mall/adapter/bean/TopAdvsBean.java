/*
 * Holds three adverts in public fields named for their slots: leftTop, rightTop and rightDown.
 */
package com.shop.app.base.fragment.mall.adapter.bean;

import common.app.base.fragment.mall.model.AdvertEntity;

public class TopAdvsBean {
    public AdvertEntity leftTop;
    public AdvertEntity rightTop;
    public AdvertEntity rightDown;
}
